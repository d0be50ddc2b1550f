/*
 * Gson model for one payment option: a setup id and a display name, both held as strings.
 */
package app.dallaren.online.paymentmethod;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentMethod {

    /**
     * The field name differs from the JSON key, so the annotation string must stay as written.
     */
    @SerializedName("master_paymentsetup_id")
    @Expose
    private String paymentSetupId;
    @SerializedName("payment_name")
    @Expose
    private String paymentName;

    public String getPaymentSetupId() {
        return paymentSetupId;
    }

    public String getPaymentName() {
        return paymentName;
    }
}
