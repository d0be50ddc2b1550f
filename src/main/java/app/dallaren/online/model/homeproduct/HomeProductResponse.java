package app.dallaren.online.model.homeproduct;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Wraps the home-product reply: a success code and a list of HomeProductItem under the key "Home
 * Product List".
 */
public class HomeProductResponse {
    @SerializedName("success")
    @Expose
    private Integer success;
    /**
     * Stays null when the reply lacks this key.
     */
    @SerializedName("Home Product List")
    @Expose
    private List<HomeProductItem> homeProductList = null;

    public List<HomeProductItem> getHomeProductList() {
        return homeProductList;
    }

    public Integer getSuccess() {
        return success;
    }
}
