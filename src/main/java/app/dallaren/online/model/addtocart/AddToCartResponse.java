package app.dallaren.online.model.addtocart;

import d.c.b.v.c_2;

import java.util.List;

/**
 * Holds a success code and the add-to-cart items. The list starts as null, so check it before use.
 */
public class AddToCartResponse {
    @c_2("success")
    @d.c.b.v.a_2
    private Integer success;
    @c_2("Add to Cart")
    @d.c.b.v.a_2
    private List<AddToCartItem> addToCartList = null;

    public List<AddToCartItem> getAddToCartList() {
        return addToCartList;
    }

    public Integer getSuccess() {
        return success;
    }
}
