/*
 * Gson fills this class from the add-to-cart address endpoint's JSON reply, and only its integer
 * success code is read.
 */
package app.dallaren.online.addtocartaddress;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddToCartAddressResponse {

    @SerializedName("success")
    @Expose
    private Integer success;

    public Integer getSuccess() {
        return success;
    }
}
