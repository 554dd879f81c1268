/*
 * Lets a view start QQ login through the Tencent SDK and turns the outcome into QqLoginListener
 * calls. A click calls tencent.login with uiListener, and the host activity must forward its
 * onActivityResult here so the outcome reaches that same listener. uiListener shows a toast and
 * posts a Message whose arg1 picks success, error or cancel. handlerCallback then stores the
 * returned openid and token on the Tencent instance before reporting.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class QqBindHelper {

	private String openid;
	private String access_token;
	private String expiresIn;
	private String nickname;
	private StringBuilder buffer = new StringBuilder();
	private Tencent tencent;
	private String scope = "all";

	private Activity activity;

	private Handler handler;

	private static final int MSG_SUCCESS = 1;
	private static final int MSG_ERROR = 2;
	private static final int MSG_CANCEL = 3;

	private Handler.Callback handlerCallback;

	public QqBindHelper(Activity activity, View bnQq, ThirdLoginListener thirdListener, QqLoginListener listener) {
		this.activity = activity;
		handlerCallback = new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {

				// Dispatch reads arg1 only; what is not used. Returning false lets the Handler's
				// own handleMessage run afterwards, which does nothing for a plain Handler.
				switch (msg.arg1) {
				case MSG_SUCCESS:

					JSONObject json_data = (JSONObject) msg.obj;
					try {
						openid = json_data.getString("openid").toString();
						access_token = json_data.getString("access_token").toString();

						// expires_in is read as an int and turned into text because setAccessToken
						// takes a string, so 3600 becomes "3600". A missing or non-numeric field
						// throws here and ends in onError through the catch.
						expiresIn = String.valueOf(json_data.getInt("expires_in"));

						// Openid and token are set on the Tencent instance before the listener
						// runs, so the listener receives an instance that already carries them.
						tencent.setOpenId(openid);
						tencent.setAccessToken(access_token, expiresIn);

						listener.onLoginSuccess(access_token, openid, tencent);

					} catch (Exception e) {
						e.printStackTrace();
						listener.onError();
					}

					break;
				case MSG_ERROR:
					listener.onError();
					break;
				case MSG_CANCEL:
					listener.onCancel();
					break;
				}
				return false;
			}
		};

		// Handler(Callback) binds to the calling thread's Looper, so the constructor must run on a
		// thread that has one, and listener calls then happen on that thread.
		handler = new Handler(handlerCallback);

		tencent = Tencent.createInstance(ModuleInitializer.qqAppId, activity.getApplicationContext());

		bnQq.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startLogin();
				// Unlike the other constructor, this one also tells thirdListener that a QQ login
				// began, after login has been launched.
				thirdListener.onLoginStart(true, "QQ");
			}
		});

	}

	public QqBindHelper(Activity activity, View bnQq, QqLoginListener listener) {
		this.activity = activity;
		handlerCallback = new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {

				switch (msg.arg1) {
				case MSG_SUCCESS:

					JSONObject json_data = (JSONObject) msg.obj;
					try {
						openid = json_data.getString("openid").toString();
						access_token = json_data.getString("access_token").toString();

						expiresIn = String.valueOf(json_data.getInt("expires_in"));

						tencent.setOpenId(openid);
						tencent.setAccessToken(access_token, expiresIn);

						listener.onLoginSuccess(access_token, openid, tencent);

					} catch (Exception e) {
						e.printStackTrace();
						listener.onError();
					}

					break;
				case MSG_ERROR:
					listener.onError();
					break;
				case MSG_CANCEL:
					listener.onCancel();
					break;
				}
				return false;
			}
		};

		handler = new Handler(handlerCallback);

		tencent = Tencent.createInstance(ModuleInitializer.qqAppId, activity.getApplicationContext());

		bnQq.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same flow as the first constructor, but without the onLoginStart notification.
				startLogin();
			}
		});

	}

	private void startLogin() {
		login(uiListener);
	}

	/**
	 * Callers may pass their own IUiListener here, but onActivityResult always hands the SDK
	 * uiListener, not this one.
	 */
	public void login(IUiListener listener) {
		tencent.login(activity, scope, listener);
	}

	public void logout() {
		tencent.logout(activity);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Passes the activity result to the SDK together with uiListener, which is how a login
		// started by a click reaches handlerCallback.
		Tencent.onActivityResultData(requestCode, resultCode, data, uiListener);
	}

	/**
	 * Each callback only shows a toast and posts the result to handler, keeping parsing and
	 * listener calls inside handlerCallback.
	 */
	IUiListener uiListener = new IUiListener() {

		@Override
		public void onError(UiError uiError) {
			ToastUtil.showToast(activity, "授权失败");
			Message message = new Message();
			message.arg1 = MSG_ERROR;
			handler.sendMessage(message);

		}

		@Override
		public void onComplete(Object values) {
			ToastUtil.showToast(activity, "授权成功");

			Message message = new Message();
			message.what = MSG_ERROR;
			message.arg1 = MSG_SUCCESS;
			// handlerCallback casts this object to JSONObject and reads openid, access_token and
			// expires_in from it.
			message.obj = values;
			handler.sendMessage(message);
		}

		@Override
		public void onCancel() {
			ToastUtil.showToast(activity, "取消授权");

			Message message = new Message();
			message.arg1 = MSG_CANCEL;
			handler.sendMessage(message);

		}
	};

	public boolean isSessionValid() {
		return tencent.isSessionValid();
	}

	/**
	 * If ServiceConfig names both a package and a class, the extras start that activity; otherwise
	 * they become this activity's RESULT_OK result for its caller.
	 */
	void returnResult() {
		String pkg = ServiceConfig.packageName;
		String cls = ServiceConfig.loginClassName;
		Intent intent = new Intent();
		intent.putExtra("com.tencent.tls.LOGIN_WAY", 2);
		intent.putExtra("com.tencent.tls.QQ_LOGIN", 1);
		intent.putExtra("com.tencent.tls.QQ_OPENID", openid);
		intent.putExtra("com.tencent.tls.QQ_ACCESS_TOKEN", access_token);
		intent.putExtra("com.tencent.tls.QQ_NICKNAME", nickname);

		if (pkg != null && cls != null) {
			intent.setClassName(pkg, cls);
			activity.startActivity(intent);
		} else {
			activity.setResult(Activity.RESULT_OK, intent);
		}
	}

	/**
	 * Frees the resources held by the Tencent instance; call this when the helper is no longer
	 * used.
	 */
	public void releaseResource() {
		if (tencent != null) {
			tencent.releaseResource();
		}
	}
}
