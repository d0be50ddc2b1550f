package app.dallaren.online.model.category;

import d.c.b.v.c_2;

/**
 * id and productRangeId are kept as strings, so compare them as text, not numbers.
 */
public class CategoryItem {
    @c_2("id")
    @d.c.b.v.a_2
    private String id;
    @c_2("name")
    @d.c.b.v.a_2
    private String name;
    @c_2("product_range_id")
    @d.c.b.v.a_2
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
