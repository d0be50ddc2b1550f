/*
 * Gson model for the order status reply: an Integer success plus OrderStatusDetail entries read
 * from the key "Order Status", left null when that key is absent.
 */
package app.dallaren.online.orderstatus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderStatusResponse {
    @SerializedName("success")
    @Expose
    private Integer success;
    @SerializedName("Order Status")
    @Expose
    private List<OrderStatusDetail> orderStatuses = null;

    public List<OrderStatusDetail> getOrderStatuses() {
        return orderStatuses;
    }

    public Integer getSuccess() {
        return success;
    }

}
