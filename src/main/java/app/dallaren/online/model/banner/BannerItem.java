package app.dallaren.online.model.banner;

import d.c.b.v.c_2;

/**
 * image is a plain string, and nothing here checks that it is set.
 */
public class BannerItem {
    @c_2("image")
    @d.c.b.v.a_2
    private String image;

    public String getImage() {
        return image;
    }
}
