package app.dallaren.online.model.addtocart;

import d.c.b.v.c_2;

/**
 * Both fields are strings, including sales_id, so compare it as text.
 */
public class AddToCartItem {
    @c_2("Message")
    @d.c.b.v.a_2
    private String message;

    @c_2("sales_id")
    @d.c.b.v.a_2
    private String salesId;

    public String getMessage() {
        return message;
    }

    public String getSalesId() {
        return salesId;
    }
}
