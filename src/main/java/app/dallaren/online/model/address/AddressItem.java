/*
 * Holds one shipping address as Gson fills it from the keys named in each SerializedName; any
 * field whose key is missing from the JSON stays null.
 */
package app.dallaren.online.model.address;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddressItem {
    /**
     * There are no setters, so values come only from deserialization and cannot be changed by
     * callers afterwards.
     */
    @SerializedName("shipping_name")
    @Expose
    private String shippingName;
    @SerializedName("shipping_address")
    @Expose
    private String shippingAddress;
    @SerializedName("shipping_landmark")
    @Expose
    private String shippingLandmark;
    @SerializedName("shipping_city")
    @Expose
    private String shippingCity;
    @SerializedName("shipping_mobile")
    @Expose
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
