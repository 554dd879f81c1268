/*
 * Shares a web page link to WeChat through its open SDK. The constructor creates and registers the
 * API object, share builds a webpage message and sends it, and releaseResource detaches the object
 * and clears it, after which every share reports an error. The listener hears only of failures
 * that happen before the request leaves the app.
 */
package unnamed;

import android.app.Activity;

import com.mm.michat.common.share.interfaces.ShareType;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 分享网页到微信会话或朋友圈；结果由微信回调，这里只报告发不出去的情况
 */
public class WeChatShare {

    private IWXAPI api;

    public WeChatShare(Activity activity, String appId) {
        api = WXAPIFactory.createWXAPI(activity.getApplicationContext(), appId, true);
        api.registerApp(appId);
    }

    public void share(ShareContent content, ShareListener listener) {
        if (api == null || !api.isWXAppInstalled()) {
            listener.onError(new IllegalStateException("WeChat is not installed"));
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = content.url;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = content.title;
        message.description = content.content;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The same transaction string goes into the ShareEvent below, which pairs that event with
        // this request and its url.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        // WECHAT_FRIENDS goes to the timeline; every other share type goes to a single chat
        // session.
        req.scene = content.shareType == ShareType.WECHAT_FRIENDS ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        EventBus.getDefault().post(new ShareEvent("add", req.transaction, content.url));
        if (!api.sendReq(req)) {
            listener.onError(new IllegalStateException("WeChat refused the request"));
        }
    }

    public void releaseResource() {
        if (api != null) {
            api.detach();
            api = null;
        }
    }
}
