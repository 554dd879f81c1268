/*
 * Starts WeChat authorization through IWXAPI, either when a given view is clicked or at once from
 * the appId constructor. Each attempt creates and registers a new IWXAPI, then sends a SendAuth
 * request asking for snsapi_userinfo; no response is handled here. detach releases the most recent
 * IWXAPI, if any.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeixinBindHelper {

	private Context context;
	private IWXAPI wxApi;

	public WeixinBindHelper(Context context, View bnWx, ThirdLoginListener thirdListener) {
		this.context = context;

		bnWx.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startWxLogin();
				thirdListener.onLoginStart(true, "WX");
			}
		});
	}

	public WeixinBindHelper(Context context, View bnWx) {
		this.context = context;

		bnWx.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startWxLogin();
			}
		});
	}

	/**
	 * Starts login at once, during construction, with the given appId instead of
	 * ModuleInitializer.wxAppId.
	 */
	public WeixinBindHelper(Context context, String appId) {
		this.context = context;
		startWxLoginWithAppId(appId);
	}

	private void startWxLogin() {
		// Each click replaces wxApi with a new instance, so detach only reaches the latest one.
		wxApi = WXAPIFactory.createWXAPI(context, ModuleInitializer.wxAppId, true);
		wxApi.registerApp(ModuleInitializer.wxAppId);

		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "tencent_tls_ui_wxlogin";
		wxApi.sendReq(req);
	}

	private void startWxLoginWithAppId(String appId) {
		wxApi = WXAPIFactory.createWXAPI(context, appId, true);
		wxApi.registerApp(appId);

		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "tencent_tls_ui_wxlogin";
		wxApi.sendReq(req);
	}

	/**
	 * wxApi stays null until a login has been started, so calling detach before that does nothing.
	 */
	public void detach() {
		if (wxApi != null) {
			wxApi.detach();
		}
	}

}
