package app.dallaren.online.model.deliverycharge;

import d.c.b.v.c_2;

import java.util.List;

/**
 * Holds a success code and the delivery-charge entries. The list starts as null, so a caller must
 * test it first.
 */
public class DeliveryChargeResponse {

    @c_2("success")
    @d.c.b.v.a_2
    private Integer success;
    @c_2("Delivery charge List")
    @d.c.b.v.a_2
    private List<DeliveryChargeItem> deliveryChargeList = null;

    public List<DeliveryChargeItem> getDeliveryChargeList() {
        return deliveryChargeList;
    }

    public Integer getSuccess() {
        return success;
    }
}
