/*
 * Bundles the details of one gift send into a single object: the gift's URL, id, name and
 * animation type, a count, a user id and the full SendGiftBean.
 */
package unnamed;

import com.mm.michat.home.entity.SendGiftBean;

/**
 * 发送礼物
 */

public class LiveSendGiftEvent {
    public String gifturl;
    public String giftid;
    public int count;
    public String name;
    public String userId;
    public String anim_type;
    public SendGiftBean giftBean;

    /**
     * The parameter order (gifturl, count, giftid, …) differs from the field order, so callers
     * must pass count second and giftid third.
     */
    public LiveSendGiftEvent(String gifturl, int count,String giftid, String name, String userId, String anim_type,SendGiftBean giftBean) {
        this.gifturl = gifturl;
        this.count = count;
        this.giftid = giftid;
        this.name = name;
        this.userId = userId;
        this.anim_type = anim_type;
        this.giftBean = giftBean;
    }
}
