/*
 * Each check asks RomUtils for the ROM type again and compares it with one enum value. isEnabled
 * is true when any one of the three matches.
 */
package unnamed;

/**
 * 按系统选推送通道：华为、vivo、OPPO 用各自的通道，其余用小米推送
 */
public class PushChannelSelector {

    public static boolean isHuawei() {
        return RomUtils.getRomType() == RomUtils.RomType.EMUI;
    }

    public static boolean isVivo() {
        return RomUtils.getRomType() == RomUtils.RomType.VIVO;
    }

    public static boolean isOppo() {
        return RomUtils.getRomType() == RomUtils.RomType.OPPO;
    }

    /**
     * 是否用厂商自己的通道
     */
    public static boolean isEnabled() {
        return isHuawei() || isVivo() || isOppo();
    }
}
