/*
 * Gson model for the order list reply: an Integer success and Sale entries under "Order List",
 * which stay null if that key is missing.
 */
package app.dallaren.online.sales;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderListResponse {

    @SerializedName("success")
    @Expose
    private Integer success;
    @SerializedName("Order List")
    @Expose
    private List<Sale> orders = null;

    public List<Sale> getOrders() {
        return orders;
    }

    public Integer getSuccess() {
        return success;
    }

}
