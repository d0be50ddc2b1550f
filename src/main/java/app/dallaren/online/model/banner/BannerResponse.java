package app.dallaren.online.model.banner;

import d.c.b.v.c_2;

import java.util.List;

/**
 * Holds a success code and the banner list. The list can be null, so check before iterating.
 */
public class BannerResponse {
    @c_2("success")
    @d.c.b.v.a_2
    private Integer success;
    @c_2("Banner List")
    @d.c.b.v.a_2
    private List<BannerItem> banners = null;

    public List<BannerItem> getBanners() {
        return banners;
    }

    public Integer getSuccess() {
        return success;
    }
}
