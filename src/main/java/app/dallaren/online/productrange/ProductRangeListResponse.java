/*
 * Gson model for the product range reply: an Integer success and ProductRange entries under
 * "Product Range List", left null when that key is absent.
 */
package app.dallaren.online.productrange;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductRangeListResponse {

    @SerializedName("success")
    @Expose
    private Integer success;
    @SerializedName("Product Range List")
    @Expose
    private List<ProductRange> productRanges = null;

    public List<ProductRange> getProductRanges() {
        return productRanges;
    }

    public Integer getSuccess() {
        return success;
    }
}
