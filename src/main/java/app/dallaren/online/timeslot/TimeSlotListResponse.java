/*
 * Time slot reply decoded by Gson, with a success code and the slot entries under the JSON key
 * "Time Slot List".
 */
package app.dallaren.online.timeslot;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TimeSlotListResponse {

    @SerializedName("success")
    @Expose
    private Integer success;
    /**
     * This is left null, not empty, when that key is missing.
     */
    @SerializedName("Time Slot List")
    @Expose
    private List<TimeSlotItem> timeSlotList = null;

    public Integer getSuccess() {
        return success;
    }

    public List<TimeSlotItem> getTimeSlotList() {
        return timeSlotList;
    }
}
