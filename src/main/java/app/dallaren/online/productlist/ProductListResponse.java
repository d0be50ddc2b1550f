/*
 * Gson model for the product list reply: an Integer success and Product entries under "Product
 * List", null if that key is missing.
 */
package app.dallaren.online.productlist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductListResponse {

    @SerializedName("success")
    @Expose
    private Integer success;
    @SerializedName("Product List")
    @Expose
    private List<Product> products = null;

    public List<Product> getProducts() {
        return products;
    }

    public Integer getSuccess() {
        return success;
    }
}
