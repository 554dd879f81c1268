/*
 * Holds a host's certification data as public strings, each starting empty rather than null. Even
 * the crop position, size and ratio are kept as text.
 */
package unnamed;

/**
 * The host certification state (/user/get_anchor_info.php): checks passed, the photos on file and
 * how an ID card photo is to be cut.
 */
public class AnchorVerifyInfo {

    public String verify = "";
    public String is_certified = "";
    public String headpho = "";
    public String living_photo = "";
    public String frontIdPhoto = "";
    public String backIdPhoto = "";
    public String cropFlag = "";
    public String cropWidth = "";
    public String cropHeight = "";
    public String cropX = "";
    public String cropY = "";
    public String cropRatioW = "";
    public String cropRatioH = "";
}
