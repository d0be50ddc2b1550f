package app.dallaren.online.model.deliverycharge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One delivery-charge option with its display name and master id, both strings read by Gson.
 */
public class DeliveryChargeItem {
    @SerializedName("delivery_charge_name")
    @Expose
    private String deliveryChargeName;

    /**
     * Stays null when the JSON entry has no master_delivery_charge_id.
     */
    @SerializedName("master_delivery_charge_id")
    @Expose
    private String masterDeliveryChargeId;

    public String getDeliveryChargeName() {
        return deliveryChargeName;
    }

    public String getMasterDeliveryChargeId() {
        return masterDeliveryChargeId;
    }
}
