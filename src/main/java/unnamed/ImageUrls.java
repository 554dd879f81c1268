/*
 * Gson model of an image's middle, small and full URLs plus a message timestamp.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class ImageUrls {
    @SerializedName("midleurl")
    public String middleUrl;
    @SerializedName("smallurl")
    public String smallUrl;
    @SerializedName("msgTimestamp")
    public long timestamp;
    @SerializedName("url")
    public String url;
}
