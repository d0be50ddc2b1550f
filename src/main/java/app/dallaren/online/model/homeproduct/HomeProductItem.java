package app.dallaren.online.model.homeproduct;

import d.c.b.v.c_2;

/**
 * name and image are plain strings, and neither is checked for presence here.
 */
public class HomeProductItem {
    @c_2("name")
    @d.c.b.v.a_2
    private String name;
    @c_2("image")
    @d.c.b.v.a_2
    private String image;

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }
}
