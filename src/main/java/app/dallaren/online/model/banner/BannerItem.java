/*
 * Holds the image value of one banner entry, read from the JSON key "image".
 */
package app.dallaren.online.model.banner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BannerItem {
    @SerializedName("image")
    @Expose
    private String image;

    public String getImage() {
        return image;
    }
}
