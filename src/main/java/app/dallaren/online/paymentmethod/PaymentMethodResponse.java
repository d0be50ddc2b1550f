/*
 * Gson model for the payment method reply: an Integer success and a PaymentMethod list under
 * "Payment Method List", left null when that key is absent.
 */
package app.dallaren.online.paymentmethod;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PaymentMethodResponse {

    @SerializedName("success")
    @Expose
    private Integer success;
    @SerializedName("Payment Method List")
    @Expose
    private List<PaymentMethod> paymentMethods = null;

    public List<PaymentMethod> getPaymentMethods() {
        return paymentMethods;
    }

    public Integer getSuccess() {
        return success;
    }
}
