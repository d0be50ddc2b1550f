/*
 * One product row from a search reply, decoded by Gson into string fields and read through
 * getters. Unlike ProductViewItem, it carries both a product id and a variant id, plus a variant
 * flag.
 */
package app.dallaren.online.searchlist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SearchProductItem {

    @SerializedName("product_id")
    @Expose
    private String productId;
    /**
     * The keys "product_varient_id", "varient" and "varient_flag" keep the server's spelling.
     * Renaming a Java field leaves decoding unchanged, but editing an annotation string leaves
     * that field null.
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
    @SerializedName("mrp")
    @Expose
    private String mrp;
    @SerializedName("offer_price")
    @Expose
    private String offerPrice;
    @SerializedName("image")
    @Expose
    private String image;
    /**
     * The flag is kept as a raw string, and its values are not checked here.
     */
    @SerializedName("varient_flag")
    @Expose
    private String variantFlag;

    public String getImage() {
        return image;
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

    public String getProductId() {
        return productId;
    }

    public String getProductVariantId() {
        return productVariantId;
    }

    public String getVariant() {
        return variant;
    }

    public String getVariantFlag() {
        return variantFlag;
    }
}
