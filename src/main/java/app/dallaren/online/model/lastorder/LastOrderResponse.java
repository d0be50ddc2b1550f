package app.dallaren.online.model.lastorder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Wraps the last-order reply: a success code and a list of LastOrderItem under the key "Last Order
 * Details".
 */
public class LastOrderResponse {
    @SerializedName("success")
    @Expose
    private Integer success;
    /**
     * Stays null when the reply lacks this key.
     */
    @SerializedName("Last Order Details")
    @Expose
    private List<LastOrderItem> lastOrderList = null;

    public List<LastOrderItem> getLastOrderList() {
        return lastOrderList;
    }

    public Integer getSuccess() {
        return success;
    }
}
