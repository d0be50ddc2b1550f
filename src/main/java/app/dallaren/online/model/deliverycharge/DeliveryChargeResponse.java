package app.dallaren.online.model.deliverycharge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Wraps the delivery-charge reply: a success code and a list of DeliveryChargeItem under the key
 * "Delivery charge List", matched with that exact casing.
 */
public class DeliveryChargeResponse {

    @SerializedName("success")
    @Expose
    private Integer success;
    /**
     * Stays null when the reply lacks this key.
     */
    @SerializedName("Delivery charge List")
    @Expose
    private List<DeliveryChargeItem> deliveryChargeList = null;

    public List<DeliveryChargeItem> getDeliveryChargeList() {
        return deliveryChargeList;
    }

    public Integer getSuccess() {
        return success;
    }
}
