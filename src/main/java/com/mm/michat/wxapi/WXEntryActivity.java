/*
 * Receives the intent WeChat sends back, lets the WeChat SDK decode it and pass it to onResp, and
 * finishes straight away. Results reach the rest of the app only as posts on the default EventBus.
 * The screen that asked for the sign-in or share must be registered there to see them.
 */
package com.mm.michat.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import unnamed.ModuleInitializer;
import unnamed.ShareEvent;
import unnamed.VerifyCode;

/**
 * WeChat's answers to a sign-in or a share come here (WeChat starts <package>.wxapi.WXEntryActivity): a sign-in
 * gives its code (VerifyCode), or VerifyCode.Placeholder when cancelled or denied; a share that went out gives the
 * ShareEvent "success" under its transaction.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity finishes as soon as the intent is handed over, so it never stays on screen.
        WXAPIFactory.createWXAPI(this, ModuleInitializer.wxAppId).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            // Every non-OK code, whether cancelled, denied or another error, gives the Placeholder
            // event. A sign-in answer therefore always produces exactly one event.
            EventBus.getDefault().post(resp.errCode == BaseResp.ErrCode.ERR_OK
                    ? new VerifyCode(((SendAuth.Resp) resp).code) : new VerifyCode.Placeholder());
        } else if (resp instanceof SendMessageToWX.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(new ShareEvent("success", resp.transaction, null));
        }
    }
}
