package app.dallaren.online.model.cartcount;

import d.c.b.v.c_2;

import java.util.List;

/**
 * Holds a success code and the cart-count items. The list starts as null, so check before reading.
 */
public class CartCountResponse {
    @c_2("success")
    @d.c.b.v.a_2
    private Integer success;
    @c_2("Cart Count")
    @d.c.b.v.a_2
    private List<CartCountItem> cartCountList = null;

    public List<CartCountItem> getCartCountList() {
        return cartCountList;
    }

    public Integer getSuccess() {
        return success;
    }
}
