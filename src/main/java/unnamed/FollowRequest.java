/*
 * Sends the follow, blacklist, report, memo-name and friend-removal requests as form posts to
 * FriendApi URLs on the current MiChatApplication.HOST, and hands each reply to the caller's
 * DataCallback through send. Most actions pass content(), so their callback is typed to String.
 * The two paged lists instead fill the caller's DenialListData in place through getUserPage, and
 * getRandSendUsers is typed to RandSendUserBean.
 */
package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.home.entity.RandSendUserBean;

import java.io.File;
import java.util.List;

/**
 * 关注、拉黑、举报、好友关系相关的接口
 */
public class FollowRequest extends ApiRequest {

    /**
     * Created on the first getInstance call and shared by every later caller; the class holds no
     * other state.
     */
    private static FollowRequest instance;

    public static FollowRequest getInstance() {
        if (instance == null) {
            instance = new FollowRequest();
        }
        return instance;
    }

    private static FriendApi friend() {
        return FriendApi.getInstance();
    }

    /**
     * Read on every call, so a HOST change applies to requests built afterwards.
     */
    private static String host() {
        return MiChatApplication.HOST;
    }

    public void follow(String userid, DataCallback<String> callback) {
        send(postForm(friend().getFollowUserUrl(host()), "userid", userid), content(), callback);
    }

    public void cancelFollow(String userid, DataCallback<String> callback) {
        send(postForm(friend().getCancelFollowUserUrl(host()), "userid", userid), content(), callback);
    }

    public void removeFollower(String userid, DataCallback<String> callback) {
        send(postForm(friend().getDeleteFollowerUserUrl(host()), "userid", userid), content(), callback);
    }

    public void addBlacklist(String userid, DataCallback<String> callback) {
        send(postForm(friend().getDenialUserUrl(host()), "userid", userid), content(), callback);
    }

    public void removeFromBlacklist(String userid, DataCallback<String> callback) {
        send(postForm(friend().getRevertDenialUrl(host()), "userid", userid), content(), callback);
    }

    /**
     * 黑名单分页：data 中的用户放入 dataList，顶层的 lasttime 写回 lasttime
     */
    public void getBlacklist(DenialListData params, DataCallback<DenialListData> callback) {
        getUserPage(friend().getDenialListUrl(host()), params, callback);
    }

    /**
     * 访客分页，同黑名单
     */
    public void getAccessList(DenialListData params, DataCallback<DenialListData> callback) {
        getUserPage(friend().getAccessListUrl(host()), params, callback);
    }

    /**
     * Posts pagenum and lasttime from params, then writes the page back into the same params
     * object, which is what the callback receives.
     */
    private void getUserPage(String url, final DenialListData params, DataCallback<DenialListData> callback) {
        send(postForm(url, "pagenum", String.valueOf(params.pagenum), "lasttime", String.valueOf(params.lasttime)),
                new ReplyParser<DenialListData>() {
                    @Override
                    public DenialListData parse(ApiResponse response, String json) {
                        // dataList is replaced, not appended to, so a caller that needs earlier
                        // pages must keep them itself.
                        params.dataList = gson.fromJson(response.getData(), new TypeToken<List<UserListItem>>() {}.getType());
                        // Only a present, non-null lasttime overwrites the old value: a request
                        // sent with lasttime 0 whose reply carries lasttime 12345 leaves
                        // params.lasttime at 12345 for the next page, while a reply without it
                        // leaves 0.
                        JsonElement lasttime = response.getRawJson().get("lasttime");
                        if (lasttime != null && !lasttime.isJsonNull()) {
                            params.lasttime = lasttime.getAsLong();
                        }
                        return params;
                    }
                }, callback);
    }

    public void reportUser(String userid, String mode, String reason, DataCallback<String> callback) {
        send(postForm(friend().getAccusationUserUrl(host()), "userid", userid, "mode", mode, "reason", reason), content(), callback);
    }

    public void reportUserWithImage(String userid, String mode, String reason, File image, DataCallback<String> callback) {
        // Same URL and fields as reportUser; the only difference is the image file part added
        // below.
        PostFormBuilder request = postForm(friend().getAccusationUserUrl(host()), "userid", userid, "mode", mode, "reason", reason);
        request.addFile("image", null, image);
        send(request, content(), callback);
    }

    /**
     * Reports an item identified by type and dataid, and goes to the AccusationData URL rather
     * than the AccusationUser one.
     */
    public void report(String userid, String type, String dataid, String content, DataCallback<String> callback) {
        send(postForm(friend().getAccusationDataUrl(host()), "userid", userid, "type", type, "dataid", dataid,
                "content", content), content(), callback);
    }

    public void setMemoName(String userid, String memoname, DataCallback<String> callback) {
        send(postForm(friend().getSetUserMemoNameUrl(host()), "userid", userid, "memoname", memoname), content(), callback);
    }

    public void relieveFriend(String userid, DataCallback<String> callback) {
        send(postForm(friend().getRelieveUserFriendlyUrl(host()), "userid", userid), content(), callback);
    }

    /**
     * 一键打招呼推荐的用户与招呼内容
     */
    public void getRandSendUsers(DataCallback<RandSendUserBean> callback) {
        // Posts no form fields, and its callback is typed to RandSendUserBean through data, unlike
        // the String replies above.
        send(postForm(friend().getRandsendUsersUrl(host())), data(RandSendUserBean.class), callback);
    }
}
