/*
 * One record from the customer registration reply, giving the OTP and customer id as strings.
 * DallaRenApplication's setters take ints, so these strings must be parsed before they are stored.
 */
package app.dallaren.online.registercustomer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegisterCustomerData {

    @SerializedName("otp")
    @Expose
    private String otp;
    @SerializedName("customer_id")
    @Expose
    private String customerId;

    public String getCustomerId() {
        return customerId;
    }

    public String getOtp() {
        return otp;
    }

}
