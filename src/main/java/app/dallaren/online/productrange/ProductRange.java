/*
 * Gson model for one product range: its id (read from the key "id" into rangeId), its name and its
 * image. All three are strings with getters only.
 */
package app.dallaren.online.productrange;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProductRange {
    @SerializedName("id")
    @Expose
    private String rangeId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("image")
    @Expose
    private String image;

    public String getRangeId() {
        return rangeId;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }
}
