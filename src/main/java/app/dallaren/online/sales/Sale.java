/*
 * Gson model for one order in the order list: id, sale date, item count, status, images and
 * delivery dates, all held as strings. It shares several keys with the order status entries but
 * has no shipping or phone fields.
 */
package app.dallaren.online.sales;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Sale {

    @SerializedName("sales_id")
    @Expose
    private String salesId;
    @SerializedName("sales_date")
    @Expose
    private String salesDate;
    @SerializedName("item_count")
    @Expose
    private String itemCount;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("images")
    @Expose
    private String images;
    /**
     * delivery_date and delivered_date are kept as separate fields, and either one is null when
     * its key is absent.
     */
    @SerializedName("delivery_date")
    @Expose
    private String deliveryDate;
    @SerializedName("delivered_date")
    @Expose
    private String deliveredDate;

    public String getDeliveredDate() {
        return deliveredDate;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public String getImages() {
        return images;
    }

    public String getItemCount() {
        return itemCount;
    }

    public String getSalesDate() {
        return salesDate;
    }

    public String getSalesId() {
        return salesId;
    }

    public String getStatus() {
        return status;
    }
}
