/*
 * One add-to-cart result entry carrying the server's message and a sales id, both read from the
 * JSON by Gson.
 */
package app.dallaren.online.model.addtocart;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddToCartItem {
    @SerializedName("Message")
    @Expose
    private String message;

    @SerializedName("sales_id")
    @Expose
    private String salesId;

    public String getMessage() {
        return message;
    }

    public String getSalesId() {
        return salesId;
    }
}
