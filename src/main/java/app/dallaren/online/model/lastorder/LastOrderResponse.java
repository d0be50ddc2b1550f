package app.dallaren.online.model.lastorder;

import d.c.b.v.c_2;

import java.util.List;

/**
 * Holds a success code and the last-order entries. The list starts null, so check before use.
 */
public class LastOrderResponse {
    @c_2("success")
    @d.c.b.v.a_2
    private Integer success;
    @c_2("Last Order Details")
    @d.c.b.v.a_2
    private List<LastOrderItem> lastOrderList = null;

    public List<LastOrderItem> getLastOrderList() {
        return lastOrderList;
    }

    public Integer getSuccess() {
        return success;
    }
}
