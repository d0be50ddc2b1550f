/*
 * Gson model for one row of an order view reply, combining line-item data (product, variant,
 * quantity, prices, image) with order-wide values such as totals, shipping charge, item count and
 * shipping address. All values are strings filled by Gson through reflection and exposed only
 * through getters, and absent keys leave them null. Totals are taken as received and are not
 * computed here.
 */
package app.dallaren.online.orderview;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderViewItem {

    @SerializedName("product_id")
    @Expose
    private String productId;
    /**
     * The JSON key is spelled "product_varient_id" while the field is productVariantId; the field
     * can be renamed as long as the annotation string keeps matching the key.
     */
    @SerializedName("product_varient_id")
    @Expose
    private String productVariantId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("varient")
    @Expose
    private String variant;
    /**
     * Quantity and the price fields below are strings, so comparing them as text puts "100" before
     * "20"; convert them to numbers first.
     */
    @SerializedName("quantity")
    @Expose
    private String quantity;
    @SerializedName("mrp")
    @Expose
    private String mrp;
    @SerializedName("offer_price")
    @Expose
    private String offerPrice;
    @SerializedName("offer_price_total")
    @Expose
    private String offerPriceTotal;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("shipping_charge")
    @Expose
    private String shippingCharge;
    /**
     * Grand totals arrive on each row object; nothing here sums row values into them.
     */
    @SerializedName("grandtotal_mrp")
    @Expose
    private String grandTotalMrp;
    @SerializedName("grandtotal")
    @Expose
    private String grandTotal;
    @SerializedName("item_count")
    @Expose
    private String itemCount;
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
    /**
     * The pincode is kept as a string, so any leading zeros in the received text are preserved.
     */
    @SerializedName("shipping_pincode")
    @Expose
    private String shippingPincode;

    public String getDeliveredDate() {
        return deliveredDate;
    }

    public String getGrandTotal() {
        return grandTotal;
    }

    public String getGrandTotalMrp() {
        return grandTotalMrp;
    }

    public String getImage() {
        return image;
    }

    public String getItemCount() {
        return itemCount;
    }

    public String getMrp() {
        return mrp;
    }

    public String getName() {
        return name;
    }

    public String getOfferPrice() {
        return offerPrice;
    }

    public String getOfferPriceTotal() {
        return offerPriceTotal;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductVariantId() {
        return productVariantId;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getShippingAddress() {
        return shippingAddress;
    }

    public String getShippingCharge() {
        return shippingCharge;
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

    public String getVariant() {
        return variant;
    }
}
