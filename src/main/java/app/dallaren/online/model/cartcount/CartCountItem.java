/*
 * One cart-count entry with a customer name and the count, which is kept as a String exactly as
 * the JSON gives it.
 */
package app.dallaren.online.model.cartcount;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CartCountItem {
    @SerializedName("customer_name")
    @Expose
    private String customerName;
    @SerializedName("count")
    @Expose
    private String count;

    public String getCount() {
        return count;
    }

    public String getCustomerName() {
        return customerName;
    }
}
