package app.dallaren.online.model.cartcount;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Wraps the cart-count reply: a success code and a list of CartCountItem under the key "Cart
 * Count".
 */
public class CartCountResponse {
    @SerializedName("success")
    @Expose
    private Integer success;
    /**
     * Stays null when the reply lacks this key.
     */
    @SerializedName("Cart Count")
    @Expose
    private List<CartCountItem> cartCountList = null;

    public List<CartCountItem> getCartCountList() {
        return cartCountList;
    }

    public Integer getSuccess() {
        return success;
    }
}
