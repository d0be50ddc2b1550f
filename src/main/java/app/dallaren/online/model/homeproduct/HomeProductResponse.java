package app.dallaren.online.model.homeproduct;

import d.c.b.v.c_2;

import java.util.List;

/**
 * Holds a success code and the home products. The list starts as null, so check before iterating.
 */
public class HomeProductResponse {
    @c_2("success")
    @d.c.b.v.a_2
    private Integer success;
    @c_2("Home Product List")
    @d.c.b.v.a_2
    private List<HomeProductItem> homeProductList = null;

    public List<HomeProductItem> getHomeProductList() {
        return homeProductList;
    }

    public Integer getSuccess() {
        return success;
    }
}
