package app.dallaren.online.model.address;

import d.c.b.v.c_2;

/**
 * Five shipping fields, all strings. The mobile number is kept as text, so leading zeros or a plus
 * sign survive unchanged. Any field can be null.
 */
public class AddressItem {
    @c_2("shipping_name")
    @d.c.b.v.a_2
    private String shippingName;
    @c_2("shipping_address")
    @d.c.b.v.a_2
    private String shippingAddress;
    @c_2("shipping_landmark")
    @d.c.b.v.a_2
    private String shippingLandmark;
    @c_2("shipping_city")
    @d.c.b.v.a_2
    private String shippingCity;
    @c_2("shipping_mobile")
    @d.c.b.v.a_2
    private String shippingMobile;

    public String getShippingAddress() {
        return shippingAddress;
    }

    public String getShippingCity() {
        return shippingCity;
    }

    public String getShippingLandmark() {
        return shippingLandmark;
    }

    public String getShippingMobile() {
        return shippingMobile;
    }

    public String getShippingName() {
        return shippingName;
    }


}
