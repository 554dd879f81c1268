/*
 * Gson model of a photo: its full and small image URLs and a numeric id.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class PhotoInfo {
    @SerializedName("photo")
    public String photo;
    @SerializedName("smallphoto")
    public String smallPhoto;
    @SerializedName("photoid")
    public int photoId;

}
