package app.dallaren.online.model.address;

import d.c.b.v.c_2;

import java.util.List;

/**
 * Holds a success code and the last-address entries. The list starts null, so check before
 * reading.
 */
public class LastAddressResponse {
    @c_2("success")
    @d.c.b.v.a_2
    private Integer success;
    @c_2("Last Address")
    @d.c.b.v.a_2
    private List<AddressItem> lastAddressList = null;

    public List<AddressItem> getLastAddressList() {
        return lastAddressList;
    }

    public Integer getSuccess() {
        return success;
    }
}
