/*
 * Receives WeChat's payment answer and decodes it with the SDK, using the app id from
 * PaySdkConfig. Any PayResp is passed to WxPayHelper, and the activity finishes at once.
 */
package com.mm.michat.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import unnamed.PaySdkConfig;
import unnamed.WxPayHelper;

/** WeChat's answer to a payment comes here (WeChat starts <package>.wxapi.WXPayEntryActivity), for WxPayHelper. */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, PaySdkConfig.getInstance().getAppId()).handleIntent(getIntent(), this);
        // The activity finishes right after the intent is handed over and sets no content of its
        // own.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Response types other than payment are ignored here.
        if (resp instanceof PayResp) {
            WxPayHelper.onPayResp((PayResp) resp);
        }
    }
}
