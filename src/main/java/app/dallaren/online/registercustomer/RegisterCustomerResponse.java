/*
 * Registration reply decoded by Gson, with a success code and a list of RegisterCustomerData under
 * the JSON key "Register Customer".
 */
package app.dallaren.online.registercustomer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RegisterCustomerResponse {

    @SerializedName("success")
    @Expose
    private Integer success;
    /**
     * The customer id and OTP come from an element of this list, which is null when the key is
     * absent.
     */
    @SerializedName("Register Customer")
    @Expose
    private List<RegisterCustomerData> registerCustomer = null;

    public List<RegisterCustomerData> getRegisterCustomer() {
        return registerCustomer;
    }

    public Integer getSuccess() {
        return success;
    }

}
