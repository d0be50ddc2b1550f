/*
 * Wraps the add-to-cart reply: a success code and a list of AddToCartItem under the key "Add to
 * Cart".
 */
package app.dallaren.online.model.addtocart;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AddToCartResponse {
    @SerializedName("success")
    @Expose
    private Integer success;
    /**
     * Stays null when the reply lacks this key.
     */
    @SerializedName("Add to Cart")
    @Expose
    private List<AddToCartItem> addToCartList = null;

    public List<AddToCartItem> getAddToCartList() {
        return addToCartList;
    }

    public Integer getSuccess() {
        return success;
    }
}
