package app.dallaren.online.model.banner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Wraps the banner reply: a success code and a list of BannerItem under the key "Banner List".
 */
public class BannerResponse {
    /**
     * Boxed Integer, so it reads null when the key is absent.
     */
    @SerializedName("success")
    @Expose
    private Integer success;
    @SerializedName("Banner List")
    @Expose
    private List<BannerItem> banners = null;

    public List<BannerItem> getBanners() {
        return banners;
    }

    public Integer getSuccess() {
        return success;
    }
}
