/*
 * Gson model for the partner address reply, holding an Integer success and PartnerAddress entries
 * under "Partner Address". Both fields stay null when their keys are absent.
 */
package app.dallaren.online.partneraddress;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PartnerAddressResponse {

    @SerializedName("success")
    @Expose
    private Integer success;
    @SerializedName("Partner Address")
    @Expose
    private List<PartnerAddress> partnerAddresses = null;

    public List<PartnerAddress> getPartnerAddresses() {
        return partnerAddresses;
    }

    public Integer getSuccess() {
        return success;
    }
}
