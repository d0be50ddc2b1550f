package app.dallaren.online.model.homeproduct;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One home-screen product entry with a name and an image, both strings read from the JSON.
 */
public class HomeProductItem {
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("image")
    @Expose
    private String image;

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }
}
