/*
 * Gson model for one entry of the product view reply. Gson fills its fields by reflection from the
 * SerializedName keys, and callers read them through getters only. Every value arrives as a
 * String, ids and prices included, so callers parse numbers themselves. A key missing from the
 * JSON leaves its field null.
 */
package app.dallaren.online.productview;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProductViewItem {

    @SerializedName("product_range_id")
    @Expose
    private String productRangeId;
    @SerializedName("product_range_name")
    @Expose
    private String productRangeName;
    @SerializedName("category_id")
    @Expose
    private String categoryId;
    @SerializedName("product_name")
    @Expose
    private String productName;
    @SerializedName("product_description")
    @Expose
    private String productDescription;
    /**
     * The JSON key is spelled "varient", and the annotation must match it exactly or the field
     * stays null.
     */
    @SerializedName("varient")
    @Expose
    private String variant;
    /**
     * mrp and offer_price are kept as text, so any arithmetic needs parsing first, and a
     * non-numeric value fails there rather than during decoding.
     */
    @SerializedName("mrp")
    @Expose
    private String mrp;
    @SerializedName("offer_price")
    @Expose
    private String offerPrice;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("offer_value")
    @Expose
    private String offerValue;
    @SerializedName("offer_type")
    @Expose
    private String offerType;

    public String getCategoryId() {
        return categoryId;
    }

    public String getImage() {
        return image;
    }

    public String getMrp() {
        return mrp;
    }

    public String getOfferPrice() {
        return offerPrice;
    }

    public String getOfferType() {
        return offerType;
    }

    public String getOfferValue() {
        return offerValue;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductRangeId() {
        return productRangeId;
    }

    public String getProductRangeName() {
        return productRangeName;
    }

    public String getVariant() {
        return variant;
    }
}
