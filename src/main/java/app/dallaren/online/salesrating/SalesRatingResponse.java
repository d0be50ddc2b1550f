/*
 * Reply of the sales rating endpoint, decoded by Gson, of which only the integer success code is
 * read.
 */
package app.dallaren.online.salesrating;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SalesRatingResponse {

    @SerializedName("success")
    @Expose
    private Integer success;

    public Integer getSuccess() {
        return success;
    }
}
