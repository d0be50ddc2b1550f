/*
 * Wraps the last-address reply: a success code and a list of AddressItem under the key "Last
 * Address", space included.
 */
package app.dallaren.online.model.address;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LastAddressResponse {
    @SerializedName("success")
    @Expose
    private Integer success;
    /**
     * Stays null when the reply lacks this key.
     */
    @SerializedName("Last Address")
    @Expose
    private List<AddressItem> lastAddressList = null;

    public List<AddressItem> getLastAddressList() {
        return lastAddressList;
    }

    public Integer getSuccess() {
        return success;
    }
}
