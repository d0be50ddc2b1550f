/*
 * Gson model for one delivery location: the JSON keys location_id, location_name and pincode fill
 * the three fields, and @Expose keeps them in when Gson is limited to exposed fields.
 */
package app.dallaren.online.location;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class City {

    @SerializedName("location_id")
    @Expose
    private Integer locationId;
    @SerializedName("location_name")
    @Expose
    private String locationName;
    @SerializedName("pincode")
    @Expose
    private String pincode;

    public Integer getLocationId() {
        return locationId;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getPincode() {
        return pincode;
    }
}
