/*
 * Gson model wrapping the notification count reply: an Integer success and a list of
 * NotificationCount entries.
 */
package app.dallaren.online.notificationcount;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationCountResponse {

    @SerializedName("success")
    @Expose
    private Integer success;
    @SerializedName("Notification Count")
    @Expose
    private List<NotificationCount> notificationCounts = null;

    public List<NotificationCount> getNotificationCounts() {
        return notificationCounts;
    }

    public Integer getSuccess() {
        return success;
    }
}
