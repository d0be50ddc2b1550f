/*
 * Gson model for the variant list reply: an Integer success and ProductVariant entries under
 * "Product Varient List". Gson matches keys literally, so the spelling in the annotation must stay
 * exact.
 */
package app.dallaren.online.productvariant;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductVariantListResponse {

    @SerializedName("success")
    @Expose
    private Integer success;
    @SerializedName("Product Varient List")
    @Expose
    private List<ProductVariant> productVariants = null;

    public List<ProductVariant> getProductVariants() {
        return productVariants;
    }

    public Integer getSuccess() {
        return success;
    }
}
