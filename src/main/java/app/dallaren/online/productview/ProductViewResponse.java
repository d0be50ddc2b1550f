/*
 * Top-level reply of the product view endpoint, holding a success code and the item list read from
 * the JSON key "Product View", space included.
 */
package app.dallaren.online.productview;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductViewResponse {

    @SerializedName("success")
    @Expose
    private Integer success;
    /**
     * This stays null when the key is missing, so callers must check for null before iterating.
     */
    @SerializedName("Product View")
    @Expose
    private List<ProductViewItem> productView = null;

    public List<ProductViewItem> getProductView() {
        return productView;
    }

    public Integer getSuccess() {
        return success;
    }

}
