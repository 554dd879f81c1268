/*
 * Gson model of a trend's status: its dateline string, trend id and status text.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class TrendStatus {
    @SerializedName("dateline")
    public String dateline;
    @SerializedName("trendid")
    public String trendid;
    @SerializedName("statusstr")
    public String statusStr;

}
