package app.dallaren.online.model.category;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Wraps the category reply: a success code and a list of CategoryItem under the key "Category
 * List", which contains a space and must match exactly.
 */
public class CategoryResponse {
    @SerializedName("success")
    @Expose
    private Integer success;
    @SerializedName("Category List")
    @Expose
    private List<CategoryItem> categoryList = null;

    public List<CategoryItem> getCategoryList() {
        return categoryList;
    }

    public Integer getSuccess() {
        return success;
    }

}
