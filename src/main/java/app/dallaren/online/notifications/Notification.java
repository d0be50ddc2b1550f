/*
 * Gson model for one notification: the message text and its date, both kept as raw strings with no
 * date parsing here.
 */
package app.dallaren.online.notifications;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Notification {

    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("message_date")
    @Expose
    private String messageDate;

    public String getMessage() {
        return message;
    }

    public String getMessageDate() {
        return messageDate;
    }
}
