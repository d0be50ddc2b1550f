package app.dallaren.online.model.lastorder;

import d.c.b.v.c_2;

/**
 * date is a plain String that is not parsed here, so any sorting or formatting by date must parse
 * it first.
 */
public class LastOrderItem {
    @c_2("sales_id")
    @d.c.b.v.a_2
    private String salesId;
    @c_2("name")
    @d.c.b.v.a_2
    private String name;
    @c_2("image")
    @d.c.b.v.a_2
    private String image;
    @c_2("date")
    @d.c.b.v.a_2
    private String date;

    public String getDate() {
        return date;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getSalesId() {
        return salesId;
    }
}
