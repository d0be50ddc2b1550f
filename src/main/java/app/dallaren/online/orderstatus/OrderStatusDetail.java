/*
 * Gson model for one entry of an order status reply: dates, status, images, shipping details, item
 * count and client phone, all held as strings. Gson sets the private fields by reflection and the
 * class offers only getters, so an instance is read-only after parsing. Any key missing from the
 * JSON leaves its field null.
 */
package app.dallaren.online.orderstatus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderStatusDetail {
    /**
     * Raw date text; this class does no parsing or format check on it.
     */
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Stored as one string under the plural key "images"; this class does not split it.
     */
    @SerializedName("images")
    @Expose
    private String images;
    @SerializedName("delivery_date")
    @Expose
    private String deliveryDate;
    @SerializedName("delivered_date")
    @Expose
    private String deliveredDate;
    @SerializedName("shipping_name")
    @Expose
    private String shippingName;
    @SerializedName("shipping_address")
    @Expose
    private String shippingAddress;
    @SerializedName("shipping_city")
    @Expose
    private String shippingCity;
    @SerializedName("shipping_pincode")
    @Expose
    private String shippingPincode;
    /**
     * Count kept as text, so it must be parsed before any numeric use.
     */
    @SerializedName("item_count")
    @Expose
    private String itemCount;
    @SerializedName("client_phone")
    @Expose
    private String clientPhone;

    public String getClientPhone() {
        return clientPhone;
    }

    public String getDate() {
        return date;
    }

    public String getDeliveredDate() {
        return deliveredDate;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public String getImages() {
        return images;
    }

    public String getItemCount() {
        return itemCount;
    }

    public String getShippingAddress() {
        return shippingAddress;
    }

    public String getShippingCity() {
        return shippingCity;
    }

    public String getShippingName() {
        return shippingName;
    }

    public String getShippingPincode() {
        return shippingPincode;
    }

    public String getStatus() {
        return status;
    }
}
