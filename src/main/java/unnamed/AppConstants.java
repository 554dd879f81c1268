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
    public static String backupShaiaiHost = "api.bravo.example";
    public static String backupShanaiHost = "api.charlie.example";

    public static String SCHEME = "http://";
    public static int PORT = 8009;
    public static String baseUrl = SCHEME + primaryHost + ":" + PORT;
    // 启动时的主机名，loadHostConfig 之后由设置(sys_setting.currentHost)决定
    public static String INITIAL_HOST = primaryHost;
    // 支付回调/订单查询用的主机名
    public static String payHost = primaryHost;
    // 主机列表为空时的备用主机名
    public static final String FALLBACK_HOST_1 = "api.alpha.example";
    public static final String FALLBACK_HOST_2 = "api.bravo.example";
    public static final String FALLBACK_HOST_3 = "api.charlie.example";
    //endregion

    //region 各个应用的主机名相关配置
    public static String shanaiAppHost = "api.alpha.example";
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
    public static String fallbackHost = "api.alpha.example";

    public static String otherHost = "api.alpha.example";
    public static String shaiaiXyzHost = "api.bravo.example";
    public static String shanaiXyzHost = "api.charlie.example";
    //endregion

    //region 函数相关配置
    // 将 Json 数据解析成 List
    public static List<String> decodeStringList(String jsonData) {
        List<String> result;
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

    // 将 Json 数据解析成 List
    public static List<String> decodeStringArray(String jsonData) {
        List<String> result;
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
        return decodeStringList(data);
    }

    // IP 列表(base64 的 JSON 字符串数组)
    public static List<String> parseIpList(String data) {
        return decodeStringList(data);
    }

    // 没有设置时使用的 HOST
    public static String getDefaultHost(Context context) {
        return getHostForPackage(context);
    }

    // 获取各个应用入口的HOST
    public static String getHostForPackage(Context context) {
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
        private static String basePath = "/call";
        //主叫用户判断
        public static String userCheckCallUrl = baseUrl + basePath + "/user_check_call.php";
        //呼叫通知
        public static String callNoticeUrl = baseUrl + basePath + "/call_notice.php";
    }

    //用户相关部分
    public static class PrefKeys {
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
        public static String getUserInfoUrl = baseUrl + basePath + "/get_user_info.php";
        //通过第三方获取用户
        public static String getUserByThirdPartyUrl = baseUrl + basePath + "/get_user_by_third_party.php";
        //用户设置好友权限
        public static String setUserFriendlyUrl = baseUrl + basePath + "/set_user_friendly.php";
        //设置用户Token
        public static String setUserTokenUrl = baseUrl + basePath + "/set_user_token.php";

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
        public static String userReturnUrl = baseUrl + basePath + "/user_return.php";
    }

    //设置相关部分
    public static class PrefKeyNames {
        private static String basePath = "/setting";
        //系统参数(get_sys_param 的原始返回)的缓存键
        public static final String SYS_PARAM = "sys_param";
        //个人页参数(get_my_param 的原始返回)的缓存键
        public static final String PERSONAL_LIST = "personal_list";
        //获取系统参数
        public static String getSysParamUrl = baseUrl + basePath + "/get_sys_param.php";
        public static String getHallParamUrl = baseUrl + basePath + "/get_hall_param.php";
        public static String getMessageParamUrl = baseUrl + basePath + "/get_message_param.php";
        public static String getMyParamUrl = baseUrl + basePath + "/get_my_param.php";
        //获取升级信息
        public static String getUpgradeInfoUrl = baseUrl + basePath + "/get_upgrade_info.php";
    }

    //礼物部分
    public static class PrefKeyConstants {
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

}
