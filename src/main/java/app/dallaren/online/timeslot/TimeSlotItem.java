/*
 * One entry of the time slot reply, holding the time_slot_id and pickup_name strings exactly as
 * Gson reads them from the JSON keys.
 */
package app.dallaren.online.timeslot;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TimeSlotItem {

    @SerializedName("time_slot_id")
    @Expose
    private String timeSlotId;
    @SerializedName("pickup_name")
    @Expose
    private String pickupName;

    public String getPickupName() {
        return pickupName;
    }

    public String getTimeSlotId() {
        return timeSlotId;
    }

}
