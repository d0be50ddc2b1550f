package app.dallaren.online.model.category;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One category entry with its id, name and product range id, all kept as strings taken straight
 * from the JSON.
 */
public class CategoryItem {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Read from the key product_range_id and left null when an entry lacks it.
     */
    @SerializedName("product_range_id")
    @Expose
    private String productRangeId;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }


    public String getProductRangeId() {
        return productRangeId;
    }

}
