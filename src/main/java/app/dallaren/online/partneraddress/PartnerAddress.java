/*
 * Gson model for one partner address record: street address, city, pincode and mobile number, all
 * strings set by Gson and read through getters.
 */
package app.dallaren.online.partneraddress;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PartnerAddress {

    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("pincode")
    @Expose
    private String pincode;
    /**
     * Kept as text, so a leading plus sign or zero survives.
     */
    @SerializedName("mobile")
    @Expose
    private String mobile;

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPincode() {
        return pincode;
    }
}
