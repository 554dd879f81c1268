/*
 * Posts the matching requests to MiChatApplication.HOST and sends each boolean option as a "Y" or
 * "N" form field. The match-user reply is parsed as a typed list, while the open and close calls
 * return raw content.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.mm.michat.app.MiChatApplication;

import java.util.List;

/**
 * 有缘聊（滑卡匹配）接口：匹配用户的卡片、开启和关闭被匹配
 */
public class MatchService extends ApiRequest {

    private static String host() {
        return MiChatApplication.HOST;
    }

    private static String yesNo(boolean flag) {
        return flag ? "Y" : "N";
    }

    public void getMatchUsers(boolean isFirstPage, boolean isRefresh, DataCallback<List<CardUser>> callback) {
        // The TypeToken keeps the List<CardUser> element type, which a plain class literal would
        // lose to erasure.
        send(postForm(MatchUrls.getInstance().getMatchUserUrl(host()), "isfirstpage", yesNo(isFirstPage),
                "isrefresh", yesNo(isRefresh)), this.<List<CardUser>>data(new TypeToken<List<CardUser>>() {}.getType()), callback);
    }

    /**
     * 开启匹配：是否接受语音、视频
     */
    public void openMatch(boolean sound, boolean video, DataCallback<String> callback) {
        send(postForm(MatchUrls.getInstance().startMatchUrl(host()), "sound", yesNo(sound), "video", yesNo(video)),
                content(), callback);
    }

    public void closeMatch(DataCallback<String> callback) {
        // Sends no form fields.
        send(postForm(MatchUrls.getInstance().stopMatchUrl(host())), content(), callback);
    }
}
