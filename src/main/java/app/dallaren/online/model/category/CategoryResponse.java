package app.dallaren.online.model.category;

import d.c.b.v.c_2;

import java.util.List;

/**
 * Holds a success code and the categories. success is boxed and the list starts null, so both need
 * checks.
 */
public class CategoryResponse {
    @c_2("success")
    @d.c.b.v.a_2
    private Integer success;
    @c_2("Category List")
    @d.c.b.v.a_2
    private List<CategoryItem> categoryList = null;

    public List<CategoryItem> getCategoryList() {
        return categoryList;
    }

    public Integer getSuccess() {
        return success;
    }

}
