package app.dallaren.online.model.status;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Holds only the success code of a reply, which is null when the key is absent.
 */
public class StatusResponse {
    @SerializedName("success")
    @Expose
    private Integer success;

    public Integer getSuccess() {
        return success;
    }
}
