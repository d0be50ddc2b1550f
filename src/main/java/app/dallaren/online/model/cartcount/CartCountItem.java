package app.dallaren.online.model.cartcount;

import d.c.b.v.c_2;

/**
 * count is a String, so parse it before doing any arithmetic.
 */
public class CartCountItem {
    @c_2("customer_name")
    @d.c.b.v.a_2
    private String customerName;
    @c_2("count")
    @d.c.b.v.a_2
    private String count;

    public String getCount() {
        return count;
    }

    public String getCustomerName() {
        return customerName;
    }
}
