/*
 * Builds friend-relation URLs on demand. Every getter concatenates AppConstants.SCHEME, the
 * supplied host, ":" and PORT, the "/friend" path and one script name. One shared instance from
 * getInstance serves all callers, and its only state is that fixed path, so the getters can be
 * called in any order. The same scripts appear as prebuilt fields in AppConstants.FriendEndpoints,
 * except get_ranking_list.php, which exists only here.
 */
package unnamed;

/**
 *  好友相关
 */
public class FriendApi {
    private static FriendApi instance = new FriendApi();

    private String basePath = "/friend";

    public static FriendApi getInstance() {
        if (instance == null) {
            instance = new FriendApi();
        }
        return instance;
    }

    /**
     * 获取用户列表
     * /get_user_list.php
     */
    public String getUserListUrl(String baseUrl) {
        return AppConstants.SCHEME + baseUrl + ":" + AppConstants.PORT + basePath + "/get_user_list.php";
    }

    /**
     * 获取排行列表信息
     * /get_ranking_list.php
     */
    public String getRankingListUrl(String baseUrl) {
        // This is the one friend script without a matching field in AppConstants.FriendEndpoints,
        // so this getter is the only place its URL is built.
        return AppConstants.SCHEME + baseUrl + ":" + AppConstants.PORT + basePath + "/get_ranking_list.php";
    }

    /**
     * 关注用户
     * /follow_user.php
     */
    public String getFollowUserUrl(String baseUrl) {
        return AppConstants.SCHEME + baseUrl + ":" + AppConstants.PORT + basePath + "/follow_user.php";
    }

    /**
     * 取消关注用户
     * /cancel_followuser.php
     */
    public String getCancelFollowUserUrl(String baseUrl) {
        // The script name is cancel_followuser.php, with no underscore between follow and user;
        // the getter name does not mirror it.
        return AppConstants.SCHEME + baseUrl + ":" + AppConstants.PORT + basePath + "/cancel_followuser.php";
    }

    /**
     * 删除粉丝用户
     * /delete_followeruser.php
     */
    public String getDeleteFollowerUserUrl(String baseUrl) {
        // Likewise, delete_followeruser.php joins follower and user without a separator.
        return AppConstants.SCHEME + baseUrl + ":" + AppConstants.PORT + basePath + "/delete_followeruser.php";
    }

    /**
     * 用户评价
     * /evaluation_user.php
     */
    public String getEvaluationUserUrl(String baseUrl) {
        return AppConstants.SCHEME + baseUrl + ":" + AppConstants.PORT + basePath + "/evaluation_user.php";
    }

    /**
     * 举报用户
     * /accusation_user.php
     */
    public String getAccusationUserUrl(String baseUrl) {
        return AppConstants.SCHEME + baseUrl + ":" + AppConstants.PORT + basePath + "/accusation_user.php";
    }

    /**
     * 获取举报信息
     * /accusation_data.php
     */
    public String getAccusationDataUrl(String baseUrl) {
        return AppConstants.SCHEME + baseUrl + ":" + AppConstants.PORT + basePath + "/accusation_data.php";
    }

    /**
     * 拒绝用户
     * /denial_user.php
     */
    public String getDenialUserUrl(String baseUrl) {
        return AppConstants.SCHEME + baseUrl + ":" + AppConstants.PORT + basePath + "/denial_user.php";
    }

    /**
     * 恢复拒绝用户
     * /revert_denial.php
     */
    public String getRevertDenialUrl(String baseUrl) {
        return AppConstants.SCHEME + baseUrl + ":" + AppConstants.PORT + basePath + "/revert_denial.php";
    }

    /**
     * 关注列表
     * /get_follow_list.php
     */
    public String getFollowListUrl(String baseUrl) {
        return AppConstants.SCHEME + baseUrl + ":" + AppConstants.PORT + basePath + "/get_follow_list.php";
    }

    /**
     * 获取拒绝列表
     * /get_denial_list.php
     */
    public String getDenialListUrl(String baseUrl) {
        return AppConstants.SCHEME + baseUrl + ":" + AppConstants.PORT + basePath + "/get_denial_list.php";
    }

    /**
     * 获取访问列表
     * /get_access_list.php
     */
    public String getAccessListUrl(String baseUrl) {
        return AppConstants.SCHEME + baseUrl + ":" + AppConstants.PORT + basePath + "/get_access_list.php";
    }

    /**
     * 获取随机发送的用户列表
     * /get_randsend_users.php
     */
    public String getRandsendUsersUrl(String baseUrl) {
        return AppConstants.SCHEME + baseUrl + ":" + AppConstants.PORT + basePath + "/get_randsend_users.php";
    }

    /**
     * 设置好友备注名称
     * /set_user_memo_name.php
     */
    public String getSetUserMemoNameUrl(String baseUrl) {
        return AppConstants.SCHEME + baseUrl + ":" + AppConstants.PORT + basePath + "/set_user_memo_name.php";
    }

    /**
     * 解除对方好友关系
     * /relieve_user_friendly.php
     */
    public String getRelieveUserFriendlyUrl(String baseUrl) {
        return AppConstants.SCHEME + baseUrl + ":" + AppConstants.PORT + basePath + "/relieve_user_friendly.php";
    }
}
