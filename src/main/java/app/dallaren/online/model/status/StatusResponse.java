package app.dallaren.online.model.status;

import d.c.b.v.c_2;

/**
 * Carries only a boxed success code, which can be null, so check before unboxing.
 */
public class StatusResponse {
    @c_2("success")
    @d.c.b.v.a_2
    private Integer success;

    public Integer getSuccess() {
        return success;
    }
}
