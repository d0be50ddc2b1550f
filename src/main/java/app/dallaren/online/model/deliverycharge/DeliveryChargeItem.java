package app.dallaren.online.model.deliverycharge;

import d.c.b.v.c_2;

/**
 * The master id is kept as a String, so compare it as text. The name is for display.
 */
public class DeliveryChargeItem {
    @c_2("delivery_charge_name")
    @d.c.b.v.a_2
    private String deliveryChargeName;

    @c_2("master_delivery_charge_id")
    @d.c.b.v.a_2
    private String masterDeliveryChargeId;

    public String getDeliveryChargeName() {
        return deliveryChargeName;
    }

    public String getMasterDeliveryChargeId() {
        return masterDeliveryChargeId;
    }
}
