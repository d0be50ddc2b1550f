/*
 * Search reply holding a success code and the matching products under the JSON key "Search List".
 */
package app.dallaren.online.searchlist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchListResponse {

    @SerializedName("success")
    @Expose
    private Integer success;
    /**
     * This is null when the key is absent rather than an empty list, so callers test for both.
     */
    @SerializedName("Search List")
    @Expose
    private List<SearchProductItem> searchList = null;

    public Integer getSuccess() {
        return success;
    }

    public List<SearchProductItem> getSearchList() {
        return searchList;
    }
}
