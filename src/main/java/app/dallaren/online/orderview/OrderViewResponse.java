/*
 * Gson model for the order view reply: an Integer success and an OrderViewItem list under the
 * spaced key "Order View", null if that key is missing.
 */
package app.dallaren.online.orderview;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderViewResponse {

    @SerializedName("success")
    @Expose
    private Integer success;
    @SerializedName("Order View")
    @Expose
    private List<OrderViewItem> orderViews = null;

    public List<OrderViewItem> getOrderViews() {
        return orderViews;
    }

    public Integer getSuccess() {
        return success;
    }
}
