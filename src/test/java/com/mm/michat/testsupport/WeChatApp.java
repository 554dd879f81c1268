/*
 * Fakes WeChat's side of the open SDK in Robolectric tests. install() registers a package that the
 * SDK accepts as WeChat. answer() consumes the app's next started intent, checks that it went to
 * WeChat, and sends the filled-in response back through MMessageActV2 as if WeChat sent it.
 * serveWeChatHost() swaps the app's shared OkHttp client for a copy carrying the WECHAT_HOST
 * interceptor.
 */
package com.mm.michat.testsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.mm.michat.app.MiChatApplication;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.robolectric.util.ReflectionHelpers;

import okhttp3.Interceptor;
import okhttp3.Request;
import unnamed.AppConstants;
import unnamed.OkHttpUtils;

/**
 * Plays the WeChat app, which can't be had: install() puts it on the device as the open SDK knows it (package
 * com.tencent.mm, WeChat's signing certificate, its SDK level and pay entry); answer() takes the request the app has
 * just sent to WeChat and answers it as WeChat does, with an intent to the app's wxapi screen that the app's manifest
 * exports, carrying WeChat's token and the checksum the SDK checks. The start also sends WeChat's server host to the
 * server replacement (serveWeChatHost).
 */
public final class WeChatApp {

    private static final String PACKAGE = "com.tencent.mm";

    /** Sends the requests for api.weixin.qq.com to the server replacement, on the app's host setting. */
    private static final Interceptor WECHAT_HOST = chain -> {
        Request request = chain.request();
        if (request.url().host().equals("api.weixin.qq.com")) {
            request = request.newBuilder().url(request.url().newBuilder().scheme("http")
                    .host(MiChatApplication.HOST).port(AppConstants.PORT).build()).build();
        }
        return chain.proceed(request);
    };

    private WeChatApp() {
    }

    /** Adds the WeChat host redirect to the app's HTTP client, whichever client the app built first, once. */
    static void serveWeChatHost() {
        OkHttpUtils http = OkHttpUtils.getInstance();
        // The check finds this very constant, so repeated calls never stack a second redirect.
        if (!http.getOkHttpClient().interceptors().contains(WECHAT_HOST)) {
            // newBuilder() copies the current client's settings and interceptors; the copy then
            // replaces the private mOkHttpClient field by reflection.
            ReflectionHelpers.setField(http, "mOkHttpClient",
                    http.getOkHttpClient().newBuilder().addInterceptor(WECHAT_HOST).build());
        }
    }

    public static void install() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = PACKAGE;
        // Taken from the SDK's own WX_APP_SIGNATURE constant, so the SDK's signature check finds
        // what it expects.
        weChat.signatures = new Signature[] {new Signature(ReflectionHelpers.<String>getStaticField(
                ReflectionHelpers.loadClass(WeChatApp.class.getClassLoader(),
                        "com.tencent.mm.opensdk.openapi.WXApiImplComm"), "WX_APP_SIGNATURE"))};
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = PACKAGE;
        weChat.applicationInfo.metaData = new Bundle();
        // Build.SDK_INT is the bundled SDK's own level, so the level the SDK reads back from
        // WeChat's metadata matches its own.
        weChat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", Build.SDK_INT);
        weChat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME",
                "com.tencent.mm.plugin.base.stub.WXPayEntryActivity");
        shadowOf(AppRule.app().getPackageManager()).installPackage(weChat);
    }

    /**
     * Waits for the app's request to WeChat and answers it with this (its transaction is the request's); returns the
     * request's extras. The app's wxapi screen starts at the next settle.
     */
    public static Bundle answer(BaseResp resp) {
        Intent[] sent = new Intent[1];
        // The one-element array lets the lambda keep the intent it found. getNextStartedActivity
        // consumes the intent, so any earlier activity start by the app would be taken here and
        // fail the package check.
        assertTrue(AppRule.waitFor(() -> (sent[0] = shadowOf(AppRule.app()).getNextStartedActivity()) != null));
        assertEquals(PACKAGE, sent[0].getComponent().getPackageName());
        Bundle request = sent[0].getExtras();
        // The response carries the request's transaction, which is how the app pairs it with its
        // request.
        resp.transaction = request.getString("_wxapi_basereq_transaction");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = request.getString("_mmessage_appPackage");
        // A PayResp goes to the pay entry and everything else to the generic one; for target
        // package com.example that is com.example.wxapi.WXEntryActivity.
        args.targetClassName = args.targetPkgName
                + (resp instanceof PayResp ? ".wxapi.WXPayEntryActivity" : ".wxapi.WXEntryActivity");
        ResolveInfo entry = AppRule.app().getPackageManager()
                .resolveActivity(new Intent().setClassName(args.targetPkgName, args.targetClassName), 0);
        // Fails with the class name when the manifest declares no such activity or does not export
        // it.
        assertTrue(args.targetClassName, entry != null && entry.activityInfo.exported);
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        // The wrapper reports WeChat's package name, so the intent MMessageActV2 builds names
        // WeChat as its sender.
        Context weChat = new ContextWrapper(AppRule.app()) {
            @Override
            public String getPackageName() {
                return PACKAGE;
            }
        };
        assertTrue(MMessageActV2.send(weChat, args));
        // The test gets back the request's extras, not the response.
        return request;
    }
}
