/*
 * Sends the paged list requests for friends, rankings, trends and recommended users as form posts.
 * On reply it stores the parsed page back into the caller's params object, which is then handed to
 * the callback. Paging state such as pagenum and lasttime lives in those params objects, so a
 * caller keeps one object per list and reads the updated values before asking for the next page.
 * setFriendHide is the one plain action, and its callback gets a String.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.personal.model.LoveRankModel;
import com.mm.michat.personal.model.RankModel;
import com.mm.michat.personal.model.TrendsModel;

import java.util.List;

/**
 * 好友列表、排行榜和动态列表的分页接口：每页的结果写回传入的参数对象
 */
public class FriendListLoader extends ApiRequest {

    /**
     * Read on every request, so the current MiChatApplication.HOST is used when the request is
     * built.
     */
    private static String host() {
        return MiChatApplication.HOST;
    }

    /**
     * 聊友 / 关注 / 粉丝列表（type 为 all、follow、follower）
     */
    public void getFriendList(final FriendListParams params, DataCallback<FriendListParams> callback) {
        // Only type and pagenum are posted; lasttime is written back from the reply but never sent
        // by this method.
        send(postForm(FriendApi.getInstance().getFollowListUrl(host()), "type", params.type,
                "pagenum", String.valueOf(params.pagenum)), new ReplyParser<FriendListParams>() {
            @Override
            public FriendListParams parse(ApiResponse response, String json) {
                // The list field is replaced with this page only; earlier pages are not kept here.
                params.alldataList = gson.fromJson(response.getData(), new TypeToken<List<UserListItem>>() {}.getType());
                if (response.getRawJson().has("lasttime") && !response.getRawJson().get("lasttime").isJsonNull()) {
                    params.lasttime = response.getRawJson().get("lasttime").getAsLong();
                }
                return params;
            }
        }, callback);
    }

    /**
     * 女神榜、富豪榜
     */
    public void getRankList(final RankData params, DataCallback<RankData> callback) {
        // getRankList and loadLoveRank post the same fields to the same ranking URL and differ
        // only in whether data is parsed as RankModel or LoveRankModel items.
        send(postForm(FriendApi.getInstance().getRankingListUrl(host()), "type", params.dataType,
                "timetype", params.timeType, "pagenum", String.valueOf(params.pagenum)), new ReplyParser<RankData>() {
            @Override
            public RankData parse(ApiResponse response, String json) {
                params.items = gson.fromJson(response.getData(), new TypeToken<List<RankModel>>() {}.getType());
                return params;
            }
        }, callback);
    }

    /**
     * 爱心榜
     */
    public void loadLoveRank(final LoveRankData params, DataCallback<LoveRankData> callback) {
        send(postForm(FriendApi.getInstance().getRankingListUrl(host()), "type", params.dataType,
                "timetype", params.timeType, "pagenum", String.valueOf(params.pagenum)), new ReplyParser<LoveRankData>() {
            @Override
            public LoveRankData parse(ApiResponse response, String json) {
                params.list = gson.fromJson(response.getData(), new TypeToken<List<LoveRankModel>>() {}.getType());
                return params;
            }
        }, callback);
    }

    /**
     * 动态列表（推荐、最新、关注，或短视频的分类）
     */
    public void requestTrends(final TrendsPage params, DataCallback<TrendsPage> callback) {
        // Trends come from TrendUrls, not FriendApi, and no lasttime is read back, so paging
        // depends on pagenum alone.
        send(postForm(TrendUrls.getInstance().getTrendsListUrl(host()), "type", params.type,
                "pagenum", String.valueOf(params.pagenum)), new ReplyParser<TrendsPage>() {
            @Override
            public TrendsPage parse(ApiResponse response, String json) {
                params.trends = gson.fromJson(response.getData(), new TypeToken<List<TrendsModel>>() {}.getType());
                return params;
            }
        }, callback);
    }

    /**
     * 隐藏或显示与该用户的亲密关系（hide 为 1 或 0），成功时回调服务器的提示文字
     */
    public void setFriendHide(String userid, String hide, DataCallback<String> callback) {
        send(postForm(UserUrls.getInstance().setUserFriendlyUrl(host()), "userid", userid, "hide", hide), content(), callback);
    }

    /**
     * 首页推荐用户：type 为首页子页的 key（没有时为 online），lasttime 为翻页位置（0 起），回复顶层的
     * lasttime 写回，作为下一页的位置
     */
    public void getUserList(final RecommendRequest params, DataCallback<RecommendRequest> callback) {
        // An empty sortKey falls back to DEFAULT_TYPE: sortKey "" with lasttime 0 asks for the
        // first page of the default type, and the reply's lasttime is then posted for the next
        // page.
        send(postForm(FriendApi.getInstance().getUserListUrl(host()), "type",
                StringUtils.isEmpty(params.sortKey) ? params.DEFAULT_TYPE : params.sortKey, "filterKey", params.filterKey,
                "lasttime", String.valueOf(params.lasttime)), new ReplyParser<RecommendRequest>() {
            @Override
            public RecommendRequest parse(ApiResponse response, String json) {
                params.userList = gson.fromJson(response.getData(), new TypeToken<List<RecommendUser>>() {}.getType());
                if (response.getRawJson().has("lasttime") && !response.getRawJson().get("lasttime").isJsonNull()) {
                    params.lasttime = response.getRawJson().get("lasttime").getAsLong();
                }
                return params;
            }
        }, callback);
    }
}
