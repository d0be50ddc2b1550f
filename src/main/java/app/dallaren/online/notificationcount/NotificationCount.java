/*
 * Gson model holding one "count" value as text, so callers must parse it before doing arithmetic.
 */
package app.dallaren.online.notificationcount;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationCount {

    @SerializedName("count")
    @Expose
    private String count;

    public String getCount() {
        return count;
    }
}
