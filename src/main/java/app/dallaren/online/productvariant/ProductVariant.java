/*
 * Gson model for one variant of a product: product and variant ids, variant label, mrp, offer
 * price and image, all strings set by Gson. It uses the same key names as the product list entries
 * but has no name or variant flag.
 */
package app.dallaren.online.productvariant;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProductVariant {

    @SerializedName("product_id")
    @Expose
    private String productId;
    @SerializedName("product_varient_id")
    @Expose
    private String productVariantId;
    @SerializedName("varient")
    @Expose
    private String variant;
    @SerializedName("mrp")
    @Expose
    private String mrp;
    @SerializedName("offer_price")
    @Expose
    private String offerPrice;
    @SerializedName("image")
    @Expose
    private String image;

    public String getImage() {
        return image;
    }

    public String getMrp() {
        return mrp;
    }

    public String getOfferPrice() {
        return offerPrice;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductVariantId() {
        return productVariantId;
    }

    public String getVariant() {
        return variant;
    }
}
