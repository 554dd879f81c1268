/*
 * Holds the app's network and form configuration: host names, a base URL built from the primary
 * host, endpoint URLs grouped by area in nested classes, cache keys, result codes and picker data
 * for profile forms. Each group's endpoint URLs are built by joining baseUrl, the group's basePath
 * and a script name when that nested class is first initialized, so they reflect baseUrl as it
 * stood at that moment. getHostForPackage picks a host from the running app's package name. The
 * decode helpers turn Base64-wrapped JSON string arrays into lists and return null when parsing
 * fails. getCategoryGroups fills a shared list that lines up by index with industryCategories.
 */
package unnamed;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 配置相关的常量
 */
public class AppConstants {

    //region 主机名相关配置
    public static String primaryHost = "api.alpha.example";
    /**
     * These two backup hosts have the same values as FALLBACK_HOST_2 and FALLBACK_HOST_3, but they
     * are non-final static fields and can be reassigned at runtime.
     */
    public static String backupShaiaiHost = "api.bravo.example";
    public static String backupShanaiHost = "api.charlie.example";

    /**
     * SCHEME and PORT are read only once, in the baseUrl initializer below, so reassigning them
     * later changes neither baseUrl nor any endpoint URL.
     */
    public static String SCHEME = "https://";
    public static int PORT = 8009;
    public static String baseUrl = SCHEME + primaryHost + ":" + PORT;
    // 启动时的主机名，loadHostConfig 之后由设置(sys_setting.currentHost)决定
    public static String INITIAL_HOST = primaryHost;
    // 支付回调/订单查询用的主机名
    public static String payHost = primaryHost;
    // 主机列表为空时的备用主机名
    public static final String FALLBACK_HOST_1 = "api.alpha.example";
    /**
     * FALLBACK_HOST_1 to FALLBACK_HOST_3 are final and equal primaryHost and the two backup hosts,
     * so they keep these values even when the mutable host fields are reassigned.
     */
    public static final String FALLBACK_HOST_2 = "api.bravo.example";
    public static final String FALLBACK_HOST_3 = "api.charlie.example";
    //endregion

    //region 各个应用的主机名相关配置
    public static String shanaiAppHost = "api.alpha.example";
    /**
     * These per-package hosts are non-final and getHostForPackage reads them at call time, so a
     * reassignment here changes what later calls return.
     */
    public static String michatHost = "api.alpha.example";
    public static String yueliaoHost = "api.alpha.example";
    public static String tchyueliaoHost = "api.delta.example";
    public static String peiliaoHost = "api.echo.example";
    public static String youliaoHost = "api.foxtrot.example";
    public static String miliaoHost = "api.golf.example";
    public static String piaoliupingHost = "api.hotel.example";
    public static String yaoyiyaoHost = "api.india.example";
    public static String leliaoHost = "api.juliet.example";
    public static String boliaoHost = "api.kilo.example";
    /**
     * getHostForPackage returns this value when the package name matches none of the listed names.
     */
    public static String fallbackHost = "api.alpha.example";

    public static String otherHost = "api.alpha.example";
    public static String shaiaiXyzHost = "api.bravo.example";
    public static String shanaiXyzHost = "api.charlie.example";
    //endregion

    //region 函数相关配置
    // 将 Json 数据解析成 List
    public static List<String> decodeStringList(String jsonData) {
        List<String> result;
        // jsonData.getBytes() runs before the try block, so a null argument throws
        // NullPointerException to the caller instead of giving null. The decoded bytes are turned
        // into a String with the platform default charset.
        String decodeJsonData = new String(Base64Util.decode(jsonData.getBytes()));
        // The result starts as an empty list, so a decoded "[]" returns an empty list, while any
        // parse or conversion failure replaces it with null; callers must handle both cases.
        result = new ArrayList<>();
        try {
            Gson gson = new Gson();
            JsonParser parser = new JsonParser();
            // getAsJsonArray throws IllegalStateException when the top-level JSON is an object or
            // a single value, and the generic catch turns that into null. For example, decoded
            // text ["a","b"] gives the list [a, b].
            JsonArray array = parser.parse(decodeJsonData).getAsJsonArray();
            for (JsonElement o : array) {
                // Each element goes through Gson's String conversion. A failure on any element
                // also throws away the items already added, because the whole result becomes null.
                result.add(gson.fromJson(o, String.class));
            }
        } catch (JsonIOException e) {
            // JsonIOException would also be caught by the Exception branch below; both branches
            // give null.
            result = null;
        } catch (Exception ex) {
            result = null;
        }
        return result;
    }

    // 将 Json 数据解析成 List
    public static List<String> decodeStringArray(String jsonData) {
        List<String> result;
        // Runs the same steps as decodeStringList: Base64 text in, a list of strings out, an empty
        // list for an empty array and null for any parse failure. A null argument throws before
        // the try block.
        String decodeJsonData = new String(Base64Util.decode(jsonData.getBytes()));
        result = new ArrayList<>();
        try {
            Gson gson = new Gson();
            JsonParser parser = new JsonParser();
            JsonArray array = parser.parse(decodeJsonData).getAsJsonArray();
            for (JsonElement o : array) {
                result.add(gson.fromJson(o, String.class));
            }
        } catch (JsonIOException e) {
            result = null;
        } catch (Exception ex) {
            result = null;
        }
        return result;
    }

    // 主机列表(base64 的 JSON 字符串数组)
    public static List<String> parseHostList(String data) {
        // Delegates to decodeStringList, so host lists follow the same rules: null on failure, an
        // empty list for an empty array.
        return decodeStringList(data);
    }

    // IP 列表(base64 的 JSON 字符串数组)
    public static List<String> parseIpList(String data) {
        // Decodes exactly like parseHostList; the two methods differ only in name.
        return decodeStringList(data);
    }

    // 没有设置时使用的 HOST
    public static String getDefaultHost(Context context) {
        // Reads no stored setting itself; it returns whatever getHostForPackage picks for the
        // running package.
        return getHostForPackage(context);
    }

    // 获取各个应用入口的HOST
    public static String getHostForPackage(Context context) {
        // Compares the exact package name with each listed name in order and returns the first
        // matching host field, or fallbackHost if none matches. For example, "com.mm.peiliao"
        // returns peiliaoHost, currently api.echo.example, and an unlisted package returns
        // api.alpha.example. A null context throws NullPointerException.
        return "com.mm.shanai".equals(context.getPackageName()) ? shanaiAppHost
                : "com.mm.michat".equals(context.getPackageName()) ? michatHost
                : "com.mm.yueliao".equals(context.getPackageName()) ? yueliaoHost
                : "com.mm.tchyueliao".equals(context.getPackageName()) ? tchyueliaoHost
                : "com.mm.peiliao".equals(context.getPackageName()) ? peiliaoHost
                : "com.mm.youliao".equals(context.getPackageName()) ? youliaoHost
                : "com.mm.miliao".equals(context.getPackageName()) ? miliaoHost
                : "com.mm.piaoliuping".equals(context.getPackageName()) ? piaoliupingHost
                : "com.mm.yaoyiyao".equals(context.getPackageName()) ? yaoyiyaoHost
                : "com.mm.leliao".equals(context.getPackageName()) ? leliaoHost
                : "com.mm.boliao".equals(context.getPackageName()) ? boliaoHost : fallbackHost;
    }

    //Token
    public static class TokenEndpoints {
        private static String basePath = "/user";
        public static String setUserTokenUrl = baseUrl + basePath + "/set_user_token.php";
    }

    //呼叫部分
    public static class CallEndpoints {
        /**
         * Every endpoint group uses this pattern, so moving a group to another server path means
         * changing only its basePath.
         */
        private static String basePath = "/call";
        //主叫用户判断
        public static String userCheckCallUrl = baseUrl + basePath + "/user_check_call.php";
        //呼叫通知
        public static String callNoticeUrl = baseUrl + basePath + "/call_notice.php";
    }

    //用户相关部分
    public static class PrefKeys {
        /**
         * Most members here are /user endpoint URLs. Only PERSONAL_INFO and userConfigInfo are
         * cache keys.
         */
        private static String basePath = "/user";
        //用户录入
        public static String userRegisterUrl = baseUrl + basePath + "/user_register.php";
        //用户摧毁
        public static String destroyUserUrl = baseUrl + basePath + "/destroy_user.php";
        //绑定用户
        public static String bindUserUrl = baseUrl + basePath + "/bind_user.php";
        //生成新的用户签名
        public static String genNewUsersigUrl = baseUrl + basePath + "/gen_new_usersig.php";
        //更新用户信息
        public static String setUserInfoUrl = baseUrl + basePath + "/set_user_info.php";
        //获取用户信息
        public static String getUserInfoBySelfUrl = baseUrl + basePath + "/get_user_info_byself.php";
        /**
         * A different script from getUserInfoBySelfUrl above, although both sit under /user.
         */
        public static String getUserInfoUrl = baseUrl + basePath + "/get_user_info.php";
        //通过第三方获取用户
        public static String getUserByThirdPartyUrl = baseUrl + basePath + "/get_user_by_third_party.php";
        //用户设置好友权限
        public static String setUserFriendlyUrl = baseUrl + basePath + "/set_user_friendly.php";
        //设置用户Token
        public static String setUserTokenUrl = baseUrl + basePath + "/set_user_token.php";

        /**
         * Unlike the static URLs around it, this is an instance field. It can only be read through
         * a PrefKeys object and is rebuilt from baseUrl each time one is constructed.
         */
        public String useridUrl = baseUrl + basePath + "/get_userid.php";
        //个人资料(get_user_info_byself 的原始返回)的缓存键
        public static final String PERSONAL_INFO = "personal_info";
        //用户参数(get_user_config 的原始返回)的缓存键
        public static final String userConfigInfo = "user_config_info";
    }

    //用户配置相关部分
    public static class UserConfigEndpoints {
        private static String basePath = "/userconfig";
        //获取用户参数
        public static String getUserConfigUrl = baseUrl + basePath + "/get_user_config.php";
        //设置用户参数
        public static String setUserConfigUrl = baseUrl + basePath + "/set_user_config.php";
        /**
         * userReturnUrl gets the /userconfig prefix because it uses this class's basePath, not the
         * /user path of PrefKeys.
         */
        public static String userReturnUrl = baseUrl + basePath + "/user_return.php";
    }

    //设置相关部分
    public static class PrefKeyNames {
        /**
         * Mixes cache-key constants with /setting URLs. The keys are compile-time constants; the
         * URLs are built when this class initializes.
         */
        private static String basePath = "/setting";
        //系统参数(get_sys_param 的原始返回)的缓存键
        public static final String SYS_PARAM = "sys_param";
        //个人页参数(get_my_param 的原始返回)的缓存键
        public static final String PERSONAL_LIST = "personal_list";
        //获取系统参数
        public static String getSysParamUrl = baseUrl + basePath + "/get_sys_param.php";
        /**
         * getHallParamUrl, getMessageParamUrl and getMyParamUrl share the /setting prefix with
         * getSysParamUrl and differ only in script name.
         */
        public static String getHallParamUrl = baseUrl + basePath + "/get_hall_param.php";
        public static String getMessageParamUrl = baseUrl + basePath + "/get_message_param.php";
        public static String getMyParamUrl = baseUrl + basePath + "/get_my_param.php";
        //获取升级信息
        public static String getUpgradeInfoUrl = baseUrl + basePath + "/get_upgrade_info.php";
    }

    //礼物部分
    public static class PrefKeyConstants {
        /**
         * Holds /gift URLs. SEND_GIFT is an upper-case name but follows the same pattern and is
         * still a mutable static field.
         */
        private static String basePath = "/gift";
        //获取所有礼物列表
        public static String getGiftsListUrl = baseUrl + basePath + "/get_gifts_list.php";
        //按模式获取礼物列表
        public static String getGiftsListByModeUrl = baseUrl + basePath + "/get_gifts_list_bymode.php";
        //获取用户的礼物
        public static String getGiftByUserUrl = baseUrl + basePath + "/get_gift_byuser.php";
        //发送礼物
        public static String SEND_GIFT = baseUrl + basePath + "/send_gift.php";
        //获取勋章列表信息
        public static String getHonorListUrl = baseUrl + basePath + "/get_honor_list.php";

    }

    //匹配部分
    public static class MatchEndpoints {
        private static String basePath = "/match";
        //获取匹配用户
        public static String getMatchUserUrl = baseUrl + basePath + "/get_match_user.php";
        //开始匹配
        public static String startMatchUrl = baseUrl + basePath + "/start_match.php";
        //停止匹配
        public static String stopMatchUrl = baseUrl + basePath + "/stop_match.php";
    }

    //用户相册相关部分
    public static class PhotoEndpoints {
        /**
         * Every photo operation is its own script under /photo. Deleting, unlocking and setting a
         * cover each use a separate URL.
         */
        private static String basePath = "/photo";
        //获取照片列表
        public static String getPhotoListUrl = baseUrl + basePath + "/get_photo_list.php";
        //添加照片信息
        public static String addPhotoUrl = baseUrl + basePath + "/add_photo.php";
        //照片评价信息
        public static String evaluationPhotoUrl = baseUrl + basePath + "/evaluation_photo.php";
        //删除照片
        public static String deletePhotoUrl = baseUrl + basePath + "/delete_photo.php";
        //解锁照片信息
        public static String unlockPhotoUrl = baseUrl + basePath + "/unlock_photo.php";
        //设置封面照片
        public static String coverPhotoUrl = baseUrl + basePath + "/cover_photo.php";
    }

    //文件部分
    public static class FileEndpoints {
        private static String basePath = "/file";
        public static String UPLOAD = baseUrl + basePath + "/upload.php";
    }

    //支付部分
    public static class PayEndpoints {
        /**
         * These URLs are built from baseUrl, not payHost, so reassigning payHost does not move
         * them.
         */
        private static String basePath = "/pay";
        //获取支付列表
        public static String getPayListUrl = baseUrl + basePath + "/get_pay_list.php";
        //获取订单信息
        public static String getOrderInfoUrl = baseUrl + basePath + "/get_order_info.php";
        //获取VIP列表
        public static String getVipPayListUrl = baseUrl + basePath + "/get_vip_pay_list.php";
        //获取VIP订单信息
        public static String getVipOrderInfoUrl = baseUrl + basePath + "/get_vip_order_info.php";
    }

    //动态部分
    public static class TrendEndpoints {
        /**
         * The path segment is /trends with an s, while the script names use both trend and trends
         * forms.
         */
        private static String basePath = "/trends";
        //添加动态
        public static String addTrendUrl = baseUrl + basePath + "/add_trend.php";
        //获取动态按用户
        public static String getTrendsByUserUrl = baseUrl + basePath + "/get_trends_byuser.php";
        //删除动态
        public static String deleteTrendUrl = baseUrl + basePath + "/delete_trend.php";
        //动态评价
        public static String evaluationTrendUrl = baseUrl + basePath + "/evaluation_trend.php";
        //解锁动态
        public static String unlockTrendUrl = baseUrl + basePath + "/unlock_trend.php";
        //获取动态列表
        public static String getTrendsListUrl = baseUrl + basePath + "/get_trends_list.php";
    }


    //好友部分
    public static class FriendEndpoints {
        private static String basePath = "/friend";
        //获取用户列表
        public static String getUserListUrl = baseUrl + basePath + "/get_user_list.php";
        //关注用户
        public static String followUserUrl = baseUrl + basePath + "/follow_user.php";
        //取消关注
        public static String cancelFollowUserUrl = baseUrl + basePath + "/cancel_followuser.php";
        //删除粉丝
        public static String deleteFollowerUserUrl = baseUrl + basePath + "/delete_followeruser.php";
        //评价用户
        public static String evaluationUserUrl = baseUrl + basePath + "/evaluation_user.php";
        //举报用户
        public static String accusationUserUrl = baseUrl + basePath + "/accusation_user.php";
        //获取举报信息
        public static String accusationDataUrl = baseUrl + basePath + "/accusation_data.php";
        //拒绝用户
        public static String denialUserUrl = baseUrl + basePath + "/denial_user.php";
        //恢复拒绝用户
        public static String revertDenialUrl = baseUrl + basePath + "/revert_denial.php";
        //获取关注列表
        public static String getFollowListUrl = baseUrl + basePath + "/get_follow_list.php";
        //拒绝列表
        public static String getDenialListUrl = baseUrl + basePath + "/get_denial_list.php";
        //访问列表
        public static String getAccessListUrl = baseUrl + basePath + "/get_access_list.php";
        //随机发送的用户列表
        public static String getRandsendUsersUrl = baseUrl + basePath + "/get_randsend_users.php";
        //设置好友备注名称
        public static String setUserMemoNameUrl = baseUrl + basePath + "/set_user_memo_name.php";
        //解除好友关系
        public static String relieveUserFriendlyUrl = baseUrl + basePath + "/relieve_user_friendly.php";
    }

    //缓存键
    public static class Keys {
        //礼物列表缓存键的前缀
        public static final String GIFT_LIST = "gift_list_";
    }

    //本地数据库缓存的键
    public static class CacheKey {
        //自己的资料在 MyUserInfoForSelfModel 中的键
        public static final String USER_INFO = "userinfo";
    }

    /*
     * Shared constants: visibility labels, pay type keys, result codes, table names and picker data
     * for profile forms.
     */

    public final static String platformPublic = "平台内公开";

    /**
     * platformPublic, followingPeople and chatFriends are display text, so any code that matches
     * on them depends on the exact characters.
     */
    public final static String followingPeople = "我关注的人";

    public final static String chatFriends = "我的聊友";

    /**
     * The pay type keys are compile-time constants, so the compiler inlines them into callers;
     * changing one requires recompiling the code that uses it.
     */
    public final static String alipayType = "alipay";
    public final static String wxpayType = "wxpay";
    public final static String unionpayType = "unionpay";

    /**
     * TWO_STR and ONE_STR hold the same values as TWO_VALUE and ONE_VALUE at the end of the class.
     */
    public static final String TWO_STR = "2";
    public static final String ONE_STR = "1";


    /**
     * The result codes are compile-time int constants, so they can serve as switch case labels.
     */
    public static final int CODE_101 = 101;
    public static final int CODE_102 = 102;

    public static final int CODE_104 = 104;

    public static final int CODE_103 = 103;

    /**
     * Same value as CODE_104, so a switch cannot use both as separate case labels.
     */
    public static final int CODE_104_B = 104;
    /**
     * CODE_105 to CODE_108 continue the numbering after CODE_103, one value each.
     */
    public static final int CODE_105 = 105;
    public static final int CODE_106 = 106;
    public static final int CODE_107 = 107;
    public static final int CODE_108 = 108;

    /**
     * This table name is non-final, unlike GIFTS_PREF_NAME, so it can be reassigned at runtime.
     */
    public static String systemSettingTable = "michat_systemsetting";
    // 礼物列表缓存
    public static final String GIFTS_PREF_NAME = "michat_gifts";

    /**
     * Another mutable table name. CODE_109 to CODE_111 below continue the result codes.
     */
    public static String userInfoBySendCallTable = "userinfobysendcall";
    public static final int CODE_109 = 109;
    public static final int CODE_110 = 110;
    public static final int CODE_111 = 111;

    /**
     * Index i here matches entry i of getCategoryGroups, so the two must stay in the same order.
     */
    public static final String[] industryCategories = new String[]{
            "信息技术",
            "金融保险",
            "商业服务",
            "工程制造",
            "交通运输",
            "文化传媒",
            "娱乐体育",
            "公共事业",
            "学生"
    };

    /**
     * Filled only by getCategoryGroups; empty until that method runs.
     */
    public static final List<String[]> categoryGroups = new ArrayList<>();

    // 按 industryCategories 的顺序依次加入各行业的职业子类
    public static List<String[]> getCategoryGroups() {
        // Each call appends all nine groups again, so calling twice gives eighteen entries and
        // breaks the index match with industryCategories.
        categoryGroups.add(internetSubCategories);
        categoryGroups.add(financeSubCategories);
        categoryGroups.add(serviceSubCategories);
        categoryGroups.add(manufacturingSubCategories);
        categoryGroups.add(transportSubCategories);
        categoryGroups.add(cultureSubCategories);
        categoryGroups.add(entertainmentSubCategories);
        categoryGroups.add(publicSubCategories);
        categoryGroups.add(studentCategories);
        // Returns the shared static list itself, not a copy, so a caller that edits it changes
        // what every later caller sees.
        return categoryGroups;
    }


    /**
     * Nine sub-category arrays follow, with 5, 5, 11, 8, 5, 7, 4, 6 and 1 entries. final fixes
     * only the array reference, so their elements can still be overwritten.
     */
    public static final String[] internetSubCategories = new String[]{
            "互联网",
            "IT",
            "通讯",
            "电信运营",
            "网络游戏"
    };

    public static final String[] financeSubCategories = new String[]{
            "投资",
            "股票/基金",
            "保险",
            "银行",
            "信托/担保"
    };

    /**
     * With 11 entries this is the longest group; a picker showing it needs room for the most rows.
     */
    public static final String[] serviceSubCategories = new String[]{
            "咨询",
            "个体经营",
            "美容美发",
            "旅游",
            "酒店餐饮",
            "休闲娱乐",
            "贸易",
            "汽车",
            "房地产",
            "物业管理",
            "装修/装潢"
    };

    public static final String[] manufacturingSubCategories = new String[]{
            "建筑",
            "土木工程",
            "机械制造",
            "电子",
            "生物医药",
            "食品",
            "服装",
            "能源"
    };

    public static final String[] transportSubCategories = new String[]{
            "航空",
            "铁路",
            "航运/船舶",
            "公共交通",
            "物流运输"
    };

    public static final String[] cultureSubCategories = new String[]{
            "媒体出版",
            "设计",
            "文化传播",
            "广告创意",
            "动漫",
            "公关/会展",
            "摄影"
    };

    /**
     * The shortest multi-entry group, with four entries; its position in getCategoryGroups is
     * seventh, matching the seventh industry name.
     */
    public static final String[] entertainmentSubCategories = new String[]{
            "影视",
            "运动体育",
            "音乐",
            "模特"
    };

    public static final String[] publicSubCategories = new String[]{
            "医疗",
            "法律",
            "教育",
            "政府机关",
            "科研",
            "公益"
    };

    /**
     * Its single entry equals the last industry name, so choosing that industry offers just one
     * sub-choice.
     */
    public static final String[] studentCategories = new String[]{
            "学生"
    };

    /**
     * Paired by index with loveNumberLabels; both hold 27 entries and must be edited together.
     */
    public static final String[] loveNumbers = new String[]{
            "1314",
            "1520",
            "1711",
            "3344",
            "4980",
            "5170",
            "5299",
            "7319",
            "7610",
            "7731",
            "8013",
            "8050",
            "9213",
            "10001",
            "13140",
            "25910",
            "32012",
            "52406",
            "57350",
            "57410",
            "93110",
            "510170",
            "543720",
            "584520",
            "591025",
            "732016",
            "775885"
    };

    /**
     * Display text for loveNumbers at the same index, e.g. index 0 is "1314" shown as
     * "1314（一生一世）".
     */
    public static final String[] loveNumberLabels = new String[]{
            "1314（一生一世）",
            "1520（我爱你）",
            "1711（一心一意）",
            "3344（生生世世）",
            "4980（只有为你）",
            "5170（我要娶你）",
            "5299（爱你久久）",
            "7319（天长地久）",
            "7610（快乐一点）",
            "7731（心心相印）",
            "8013（伴你一生）",
            "8050（抱你吻你）",
            "9213（钟爱一生）",
            "10001（万中挑一）",
            "13140（一生一世爱）",
            "25910（爱我久一点）",
            "32012（想念你的爱）",
            "52406（我爱死你了）",
            "57350（我只在乎你）",
            "57410（我心属于你）",
            "93110（好想见见你）",
            "510170（我一定要娶你）",
            "543720（我是真心爱你）",
            "584520（我发誓我爱你）",
            "591025（我只要你爱我）",
            "732016（今生爱你一人））",
            "775885（亲亲我抱抱我）"
    };


    /**
     * Whole hours from 00:00 to 23:00, 24 entries, so index equals the hour.
     */
    public static final String[] hourLabels = new String[]{
            "00:00",
            "01:00",
            "02:00",
            "03:00",
            "04:00",
            "05:00",
            "06:00",
            "07:00",
            "08:00",
            "09:00",
            "10:00",
            "11:00",
            "12:00",
            "13:00",
            "14:00",
            "15:00",
            "16:00",
            "17:00",
            "18:00",
            "19:00",
            "20:00",
            "21:00",
            "22:00",
            "23:00"
    };

    /**
     * These are compile-time constants like ONE_STR and TWO_STR, so callers inline "1" and "2".
     */
    public static final String ONE_VALUE = "1";
    public static final String TWO_VALUE = "2";

}
