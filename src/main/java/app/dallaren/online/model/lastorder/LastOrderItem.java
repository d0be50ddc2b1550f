package app.dallaren.online.model.lastorder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One previous-order entry with sales id, name, image and date, all strings that Gson maps from
 * the matching keys.
 */
public class LastOrderItem {
    @SerializedName("sales_id")
    @Expose
    private String salesId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("image")
    @Expose
    private String image;
    /**
     * No parsing happens here; callers get the date text just as the JSON sends it.
     */
    @SerializedName("date")
    @Expose
    private String date;

    public String getDate() {
        return date;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getSalesId() {
        return salesId;
    }
}
