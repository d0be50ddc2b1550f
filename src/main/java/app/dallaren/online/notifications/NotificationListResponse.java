/*
 * Gson model for the notification list reply, pairing an Integer success with Notification entries
 * under "Notification List".
 */
package app.dallaren.online.notifications;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationListResponse {
    @SerializedName("success")
    @Expose
    private Integer success;
    /**
     * Stays null, not an empty list, when the key is absent.
     */
    @SerializedName("Notification List")
    @Expose
    private List<Notification> notifications = null;

    public List<Notification> getNotifications() {
        return notifications;
    }

    public Integer getSuccess() {
        return success;
    }
}
