/*
 * Holds the host's work-page data as Gson fills it. The string fields default to empty, so a key
 * absent from the reply leaves "" rather than null, while carouselInfo and menuList stay null when
 * absent.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import com.mm.michat.personal.model.PersonalListBean;

import java.util.List;

/**
 * The host's work page (/user/get_anchor_info.php): profile, certification, call prices and
 * switches, the banner and the menu rows.
 */
public class AnchorInfo {

    public String nickname = "";
    public String usernum = "";
    public String headpho = "";
    public String verify = "";
    /**
     * Flags such as is_certified, canvideo and ischarcharge are strings, so callers compare text,
     * not booleans.
     */
    public String is_certified = "";
    public String verifyButtonText = "";
    public String can_set_price = "";
    public String set_price_link = "";
    public String canvideo = "";
    public String canvoice = "";
    public String videoprice = "";
    public String soundprice = "";
    public String videohinttext = "";
    public String voicehinttext = "";
    public String charhinttext = "";
    public String colorhinttext = "";
    public String ischarcharge = "";
    public String show_char_set = "";
    public String show_call_switch = "";

    @SerializedName("carousel_info")
    public PersonalListBean.CarouselInfo carouselInfo;

    @SerializedName("menu")
    public List<MenuItem> menuList;

    /**
     * Each menu row has a main name and url and a right-side pair, and all four default to empty.
     */
    public static class MenuItem {
        public String name = "";
        public String url = "";
        public String right_name = "";
        public String right_url = "";
    }
}
