/*
 * Gson model for a reply carrying an Integer success value and a list of City entries under the
 * key "Location List"; absent keys leave fields null.
 */
package app.dallaren.online.location;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LocationResponse {

    @SerializedName("success")
    @Expose
    private Integer success;
    @SerializedName("Location List")
    @Expose
    private List<City> locations = null;

    public List<City> getLocations() {
        return locations;
    }

    public Integer getSuccess() {
        return success;
    }
}
