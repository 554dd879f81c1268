package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.chat.model.OtherUserModel;
import com.mm.michat.common.entity.ShareInfo;
import com.mm.michat.common.share.interfaces.ContentType;
import com.mm.michat.common.share.interfaces.ShareType;
import com.mm.michat.home.entity.FastModel;
import com.mm.michat.home.entity.RandSendUserBean;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.personal.entity.InterfaceVisitBean;
import com.mm.michat.personal.entity.PayInfo;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stateless apart from the three static share fields, so every entry point is static and calls
 * from different screens share those fields.
 */
public class UrlSchemeHandler {

	static QQShare qqShare = null;
	static QZoneShare qqZoneShare = null;
	static WeChatShare wxShare = null;

	public static Boolean handleUrl(final String url1, Context context1) {
		String url = url1;
		if (StringUtils.isEmpty(url1)) {
			return false;
		}

		if(context1 == null)
			return false;

		try {
			Context context = null;
			// A MiChatContext is replaced by its base context, which assumes it is a
			// ContextWrapper; any other context, Activity or not, is used as given.
			if (context1 instanceof MiChatContext) {
				context = ((ContextWrapper) context1).getBaseContext();
			} else if (context1 instanceof Activity)
				context = context1;
			else
				context = context1;
			// Anonymous callbacks below run later and need an effectively final reference.
			final Context finalContext = context;

			if (url1.startsWith("in://")) {
				// split "in://path?query" into path and query string
				String path = "";
				String strParam = "";
				if (url1.contains("?")) {
					path = url1.substring(0, url1.indexOf("?"));
					strParam = url1.substring(url1.indexOf("?") + 1, url1.length());
				} else {
					path = url1;
				}
				// fastpay passes type 1 and fastvip type 0 to the same list screen.
				if (path.equals("in://fastpay")) {
					openFastList(finalContext, strParam,1);
				}

				if (path.equals("in://livingcheck")) {
					PageRouter.openLivingCheck(finalContext, "");
				}

				if (path.equals("in://fastvip")) {
					openFastList(finalContext, strParam,0);
				}

				if (path.equals("in://real_name_auth")) {
					PageRouter.openRealNameAuth(finalContext);
				}

				if (path.equals("in://setlike_label")) {
					PageRouter.openLikeLabelSetting(finalContext, "");
				}

				if (path.equals("in://setmyself_label")) {
					PageRouter.openSelfLabelSetting(finalContext, "");
				}

				if (path.equals("in://sendmsg")) {
					try {
						// replace removes every "userid=", so the query must hold only that key:
						// "userid=42&x=1" would yield "42&x=1".
						String userid = strParam.replace("userid=",
							"");
						OtherUserInfoReqParam paramBase=new OtherUserInfoReqParam();
						// A locally stored record is used first, which opens the chat without a
						// network round trip; only on a miss is the user fetched from the server.
						OtherUserInfoReqParam userinfodf = OtherUserInfoDb.loadOtherUserParam(userid);
						if (userinfodf != null) {
							// Chat navigation needs an Activity; a context that is neither case is
							// ignored without feedback.
							if (finalContext instanceof MiChatContext) {
								ChatIntentManager.navToChat((Activity) ((ContextWrapper) finalContext).getBaseContext(), userinfodf);
							} else if (finalContext instanceof Activity) {
								ChatIntentManager.navToChat((Activity) finalContext, userinfodf);
							}
						} else {
							OtherUserInfoReqParam param = new OtherUserInfoReqParam();
							param.userid = userid;
							// The callback casts the result to OtherUserInfoReqParam; on failure a
							// network-error toast is shown and nothing opens.
							new UserInfoApi().getOtherUserInfo(param, new DataCallback() {
								@Override
								public void onSuccess(Object object) {
									OtherUserInfoReqParam info = (OtherUserInfoReqParam) object;
									if (finalContext instanceof MiChatContext) {
										ChatIntentManager.navToChat((Activity) ((ContextWrapper) finalContext).getBaseContext(), info);
									} else if (finalContext instanceof Activity) {
										ChatIntentManager.navToChat((Activity) finalContext, info);
									}
								}

								@Override
								public void onFail(int errno, String error) {
									ToastUtil.showToast("网络错误，请稍后再试~");
									Logger.d(error);
								}
							});
						}

					} catch (Exception e) {
						// Any error in this branch is logged and routing continues with the next
						// path checks.
						Logger.e();
					}
				}

				if (path.equals("in://mytrends")) {
					PageRouter.openUserTrends(UserSession.getUserid(), finalContext);
				}

				if (path.equals("in://myphotos")) {
					PageRouter.openMyPhotos(finalContext);
				}

				if (path.equals("in://about")) {
					ActivityNavigator.startAboutActivity(finalContext);
				}

				// equals is case-sensitive, so both spellings are listed and lead to the same
				// page.
				if (path.equals("in://Feedback")) {
					PageRouter.openFeedback(finalContext);
				}

				if (path.equals("in://feedback")) {
					PageRouter.openFeedback(finalContext);
				}

				if (path.equals("in://visitorrecord")) {
					PageRouter.openVisitorRecord(finalContext);
				}

				if (path.equals("in://trendlist")) {
					ActivityNavigator.startHomeActivity(finalContext, "trends");
				}

				if (path.equals("in://ranklist")) {
					ActivityNavigator.startHomeActivity(finalContext, "rank");
				}

				if (path.equals("in://usertrend")) {
					ActivityNavigator.startTrendsActivity(finalContext,
						strParam.replace("userid=", ""));
				}

				if (path.equals("in://match")) {

				}

				if (path.equals("in://buyvip")) {
					PageRouter.openVipPage(finalContext);
				}
				if (path.equals("in://vip_pay")) {
					PageRouter.openVipPage(finalContext);
				}

				if (path.equals("in://set_price")) {
					PageRouter.openPriceSetting(finalContext, "sound");
				}

				if (path.equals("in://addtrend")) {
					// Casts to Activity; a non-Activity context throws ClassCastException, which
					// the outer catch logs before returning false.
					PageRouter.openAddTrend((Activity) finalContext,
						1);
				}

				if (path.equals("in://addphoto")) {
					PageRouter.openMyPhotos(finalContext);
				}

				if (path.equals("in://sendgift")) {
					String userid = strParam.replace("userid=", "");
					ActivityNavigator.startGiftShopActivity(
						finalContext, GiftConstants.GIFT_SHOP_TYPE,
						GiftConstants.GIFT_SHOP_SOURCE, userid, "", "", "");
				}

				if (path.equals("in://tailorgift")) {
					ActivityNavigator.startPersonalTailorGiftActivity(finalContext);
				}

				if (path.equals("in://randsend")) {
					// The random-send screen opens only after the server returns its user list; a
					// failure shows the server's error text.
					FollowRequest.getInstance().getRandSendUsers(new DataCallback<RandSendUserBean>() {
						@Override
						public void onSuccess(RandSendUserBean data) {
							ActivityNavigator.startRandSendUserActivity(finalContext, data);
						}

						@Override
						public void onFail(int errno, String error) {
							ToastUtil.showToast(error);
						}
					});
				}

				if (path.equals("in://payment")) {
					PageRouter.openPayPage(finalContext);
				}
				if (path.equals("in://money_pay")) {
					PageRouter.openPayPage(finalContext);
				}

				if (path.equals("in://ranking")) {
					// datatype and timetype default to "nvshen" and "day";
					// "datatype=x&timetype=week" gives x and week. Matching uses startsWith, so a
					// longer key beginning with either name also overwrites the value.
					String para[] = strParam.split("&");

					String tag_dataType = "nvshen";
					String tag_timetype = "day";
					for (String stag : para) {
						if (stag.startsWith("datatype")) {
							tag_dataType = stag.replace("datatype=", "");
						}
						if (stag.startsWith("timetype")) {
							tag_timetype = stag.replace("timetype=", "");
						}
					}
					ActivityNavigator.startRankActivityWithTabs(finalContext,tag_dataType, tag_timetype);
				}

				if (path.equals("in://sharelink")) {
					// The whole query is Base64 text holding "chunnels=...&url=..." pairs; only
					// the linkqrcode and linkcopy channels do anything, and any other channel is
					// ignored.
					String params = Base64Util.decodeToString(strParam);
					String strParams[] = params.split("&");
					String strChunnels = "";
					String strShareUrl = "";
					for (String stag : strParams) {
						if (stag.startsWith("chunnels")) {
							strChunnels = stag.replace("chunnels=", "");
						}
						if (stag.startsWith("url")) {
							strShareUrl = stag.replace("url=", "");
						}
					}

					if (strChunnels.equals("linkqrcode")) {

						LinkQrDialog ad = new LinkQrDialog(finalContext,
							new LinkQrDialog.ClickListener() {
								@Override
								public void onClick(Dialog d) {

								}
							}, strShareUrl);
						ad.show();
					}
					if (strChunnels.equals("linkcopy")) {
						CopyHelper.copyText(finalContext, strShareUrl);
						ToastUtil.showToastWithIcon("已复制", R.drawable.toast_success);
					}

				}


				// path is emptied after the type is chosen, so none of the later path comparisons
				// can match this link.
				if (path.equals("in://sawxpay") || path.equals("in://saalipay")) {
					String type = "";
					if (path.equals("in://saalipay")) {
						type = "alipay";
						path = path.replace("in://saalipay", "");
					} else {
						type = "wxpay";
						path = path.replace("in://sawxpay", "");
					}
					String strParams = strParam;
					String[] prarms = strParams.split("&");

					Map<String, String> urlkvs = new HashMap<String, String>();
					// Each pair is split at its first '='; a pair without '=' (including an empty
					// query) makes indexOf return -1 and substring throw, which aborts the whole
					// link via the outer catch. A repeated key keeps its last value.
					for (int i = 0; i < prarms.length; i++) {
						urlkvs.put(prarms[i].substring(0, prarms[i].indexOf("=")), prarms[i].substring(prarms[i].indexOf("=") + 1, prarms[i].length()));
					}

					String money = "";
					String money_data = "";
					String payment_id = "";
					String trans_id = "";
					if (urlkvs.containsKey("money")) {
						money = urlkvs.get("money");
					}
					if (urlkvs.containsKey("name")) {
						money_data = urlkvs.get("name");
					}
					if (urlkvs.containsKey("num")) {
						payment_id = urlkvs.get("num");
					}
					if (urlkvs.containsKey("orderid")) {
						trans_id = urlkvs.get("orderid");
					}
					// money and name are required; num and orderid default to empty strings.
					if (!StringUtils.isEmpty(money) && !StringUtils.isEmpty(money_data)) {
						// The pay app id and WxPayHelper must be set up before startPay, whose
						// WeChat path calls WxPayHelper.pay; the original context1 is passed, not
						// the unwrapped one.
						PaySdkConfig.getInstance().setAppId(ModuleInitializer.PAY_APP_ID);
						WxPayHelper.init(context1);
						startPay(context1, type, money, money_data, payment_id, trans_id);
					}

				}

				if (path.equals("in://share")) {
					ShareInfo shareInfo = new ShareInfo();
					// Pairs are read in order and the channel is checked per pair, so appids and
					// appkey are only taken if "chunnels" came earlier. A share object is rebuilt
					// for every pair after the channel is known, so the last one built carries the
					// final app id: "chunnels=wxfriend&appids=A&title=T" builds one WeChatShare
					// before A is known and two with A.
					String strParams[] = Base64Util.decodeToString(strParam).split("&");
					String tag_Channels = "";
					for (String stag : strParams) {
						if (stag.startsWith("chunnels")) {
							tag_Channels = stag.replace("chunnels=", "");
						}
						if (tag_Channels.startsWith("wxgroup") || tag_Channels.startsWith("wxfriend")) {
							if (stag.startsWith("appids")) {
								shareInfo.wx_shareappid = stag.replace("appids=", "");
							}
							if (stag.startsWith("appkey")) {
								shareInfo.wx_shareapp_key = stag.replace("appkey=", "");
							}
							wxShare = new WeChatShare((Activity) finalContext, shareInfo.wx_shareappid);
						}
						if (tag_Channels.startsWith("qqgroup") || tag_Channels.startsWith("qqzone")) {
							if (stag.startsWith("appids")) {
								shareInfo.qq_shareappid = stag.replace("appids=", "");
							}
							if (stag.startsWith("appkey")) {
								shareInfo.qq_shareapp_key = stag.replace("appkey=", "");
							}

							qqShare = new QQShare(new WeakReference<Activity>((Activity) finalContext), shareInfo.qq_shareappid);

							qqZoneShare = new QZoneShare(new WeakReference<Activity>((Activity) finalContext), shareInfo.qq_shareappid);
						}

						if (stag.startsWith("title")) {
							shareInfo.title = stag.replace("title=", "");
						}
						if (stag.startsWith("body")) {
							shareInfo.body = stag.replace("body=", "");
						}
						if (stag.startsWith("img")) {
							shareInfo.imgurl = stag.replace("img=", "");
						}
						if (stag.startsWith("url")) {
							shareInfo.url = stag.replace("url=", "");
						}
					}

					// The QQ path needs both QQ objects; otherwise the WeChat path is tried.
					// Because the fields are static, objects left over from an earlier call also
					// count here.
					if (qqShare != null && qqZoneShare != null) {

						ShareContent shareContent = new ShareContent();
						shareContent.content = shareInfo.body;
						shareContent.title = shareInfo.title;
						shareContent.url = shareInfo.url;
						shareContent.imageUrl = shareInfo.imgurl;
						if (tag_Channels.startsWith("qqgroup")) {
							// QQ answers later, after qqShare is cleared below
							final QQShare share = qqShare;
							qqShare.share(shareContent, new ShareListener() {

								@Override
								public void onComplete(Object o) {
									share.releaseResource();
								}

								@Override
								public void onError(Exception e) {
									share.releaseResource();
								}

								@Override
								public void onCancel() {
									share.releaseResource();
								}
							});

							// Nulling the field forces the next QQ group share to build a new
							// instance.
							qqShare.releaseResource();
							qqShare = null;
						}

						if (tag_Channels.startsWith("qqzone")) {
							final QZoneShare zoneShare = qqZoneShare;
							qqZoneShare.share(shareContent, new ShareListener() {
								@Override
								public void onComplete(Object o) {
									zoneShare.releaseResource();
								}

								@Override
								public void onError(Exception e) {
									zoneShare.releaseResource();
								}

								@Override
								public void onCancel() {
									zoneShare.releaseResource();
								}
							});
							qqZoneShare.releaseResource();
							qqZoneShare = null;
						}

					} else {
						// Both WeChat channels share a web page; wxgroup uses share type WECHAT
						// and wxfriend uses WECHAT_FRIENDS. wxShare is nulled after either, so a
						// following link must rebuild it.
						if (wxShare != null) {
							if (tag_Channels.startsWith("wxgroup")) {
								ShareContent shareContent = new ShareContent();
								shareContent.content = shareInfo.body;
								shareContent.title = shareInfo.title;
								shareContent.url = shareInfo.url;
								shareContent.imageUrl = shareInfo.imgurl;
								shareContent.contentType = ContentType.WEBPAG;
								shareContent.shareType = ShareType.WECHAT;
								wxShare.share(shareContent, new ShareListener() {

									@Override
									public void onComplete(Object o) {

									}

									@Override
									public void onError(Exception e) {

									}

									@Override
									public void onCancel() {

									}
								});
								wxShare = null;
							}
							if (tag_Channels.startsWith("wxfriend")) {
								ShareContent shareContent = new ShareContent();
								shareContent.content = shareInfo.body;
								shareContent.title = shareInfo.title;
								shareContent.url = shareInfo.url;
								shareContent.imageUrl = shareInfo.imgurl;
								shareContent.contentType = ContentType.WEBPAG;
								shareContent.shareType = ShareType.WECHAT_FRIENDS;
								wxShare.share(shareContent, new ShareListener() {

									@Override
									public void onComplete(Object o) {

										// Each outcome of a friend share is shown as a toast with
										// the callback's value.
										ToastUtil.showToast("onComplete -->" + o.toString());
									}

									@Override
									public void onError(Exception e) {
										ToastUtil.showToast("onError -->" + e.toString());

									}

									@Override
									public void onCancel() {
										ToastUtil.showToast("onCancel -->");
									}
								});
							}
							wxShare = null;
						}
					}
				}

				// Returning here skips every later check, including the scheme blocks below.
				if (path.equals("in://settings")) {
					PageRouter.openSettings(finalContext);
					return true;
				}
				if (path.equals("in://main")) {
					ActivityNavigator.startHomeActivity(finalContext, "first");
				}

				if (path.equals("in://message")) {
					ActivityNavigator.startHomeActivity(finalContext, "message");
				}

				if (path.equals("in://myself")) {
					ActivityNavigator.startHomeActivity(finalContext, "me");
				}

				if(path.equals("in://video_chat")) {
					ActivityNavigator.startHomeActivity(finalContext, "videochat");
				}

				// Video and voice differ only in the fourth argument ("Y" here, "N" below) and the
				// call type launched. On success the server's max call time is used, or the
				// default call duration when the reply does not parse; the other user's stored
				// JSON is passed if cached, otherwise an empty string.
				if (path.equals("in://video")) {
					final String userId = strParam.replace("userid=", "");
					new UserInfoApi().checkBeforeCall(UserSession.getUserid(), userId, "message", "Y", new DataCallback<String>() {
						@Override
						public void onSuccess(String object) {

							Logger.i("PASEJSONDATA", " remote getBeforCallCheck data = " + object);
							CallCheckResult data = MessageParser.parseCallTipInfo(object);

							if (data != null) {
								Logger.i("PASEJSONDATA", " remote max_call_time = " + data.getMaxCallTime());
							}

							String other = "";
							OtherUserModel otherInfor = OtherUserInfoDb.queryOtherUserInfo(userId);
							if (otherInfor != null) {
								other = OtherUserInfoDb.queryOtherUserInfo(userId).json;
							}

							if (data != null) {
								CallLauncher.startVideoCallWithTips(finalContext, userId, other, data.getMaxCallTime(), "", "");
							} else {
								int time = MiChatActivity.defaultCallDuration;
								CallLauncher.startVideoCallWithTips(finalContext, userId, other, time, "", "");
							}
						}

						@Override
						public void onFail(int errno, String error) {
							Logger.d(error);
							// A failure body is parsed as the same result type: without a button
							// name its content is shown as a toast, with one the supplied goto url
							// is routed through handleUrl.
							CallCheckResult data = MessageParser.parseCallTipInfo(error);
							if (data != null) {
								if (data.getButtonName() == null) {
									ToastUtil.showToast((Activity) finalContext, data.getContent());
								} else {
									// Recursion: the returned link may use any scheme this method
									// knows.
									handleUrl(data.getGotoUrl(), finalContext);
								}
							}
						}
					});
				}

				if (path.equals("in://voice")) {
					final String userId = strParam.replace("userid=", "");
					new UserInfoApi().checkBeforeCall(UserSession.getUserid(), userId, "message", "N", new DataCallback<String>() {
						@Override
						public void onSuccess(String object) {
							Logger.i("PASEJSONDATA", " remote getBeforCallCheck data = " + object);
							CallCheckResult data = MessageParser.parseCallTipInfo(object);

							if (data != null) {
								Logger.i("PASEJSONDATA", " remote max_call_time = " + data.getMaxCallTime());
							}

							String other = "";
							OtherUserModel otherInfor = OtherUserInfoDb.queryOtherUserInfo(userId);
							if (otherInfor != null) {
								other = OtherUserInfoDb.queryOtherUserInfo(userId).json;
							}

							if (data != null) {
								CallLauncher.startAudioCallWithTips(finalContext, userId, other, data.getMaxCallTime(), "", "");
							} else {
								int time = MiChatActivity.defaultCallDuration;
								CallLauncher.startAudioCallWithTips(finalContext, userId, other, time, "", "");
							}
						}

						@Override
						public void onFail(int errno, String error) {
							Logger.d(error);
							CallCheckResult data = MessageParser.parseCallTipInfo(error);
							if (data != null) {
								if (data.getButtonName() == null) {
									ToastUtil.showToast((Activity) finalContext, data.getContent());
								} else {
									handleUrl(data.getGotoUrl(), finalContext);
								}
							}
						}
					});
				}

				if (path.equals("in://userinfo")) {
					ActivityNavigator.startUserInfoActivity(finalContext, strParam.replace("userid=", ""));
				}

				if (path.equals("in://setmyinfo")) {
					PageRouter.openEditMyInfo(finalContext, true);
					return true;
				}

				if (path.equals("in://bindmobile")) {

					// No bound number opens the bind flow with "new"; an existing number opens the
					// status page showing it.
					String tel = UserSession.getBindPhonenumber();
					if (StringUtils.isEmpty(tel)) {
						ActivityNavigator.startBindPhoneActivity(finalContext, "new");
					} else {
						ActivityNavigator.startBindPhoneStatusActivity(finalContext, tel);
					}
					return true;
				}

				if (path.equals("in://power")) {
					// Only the five listed type values act; "sound" and "camera" open the same
					// media permission page, and unknown values do nothing.
					String type = strParam.replace("type=", "");
					if ("notice".equals(type)) {
						NotificationSettings.openNotificationSetting(finalContext);
					} else if ("sound".equals(type)) {
						NotificationSettings.openMediaPermission(finalContext);
					} else if ("window".equals(type)) {
						NotificationSettings.openFloatWindowSetting(finalContext);
					} else if ("camera".equals(type)) {
						NotificationSettings.openMediaPermission(finalContext);
					} else if ("start".equals(type)) {
						NotificationSettings.openAutoStartSetting(finalContext);
					}
				}

				if (path.equals("in://bindtixianid")) {
					PreferenceStore store = new PreferenceStore(
						PreferenceStore.sysSettingFile);
					// The app id comes from the system settings preferences, falling back to the
					// module default; only the helper's constructor is called and the object is
					// not kept.
					String appid = store.getString("wxtixianappid", ModuleInitializer.DEFAULT_WITHDRAW_APP_ID);
					if (!StringUtils.isEmpty(appid)) {
						WeixinBindHelper loginHelper = new WeixinBindHelper(
							finalContext, appid);
					}
				}

				if (path.equals("in://anchorsetting")) {
					PageRouter.openAnchorSetting(finalContext);
				}
				if (path.equals("in://anchorauthinfo")) {

					PageRouter.openAnchorAuthInfo(finalContext);
				}

				if (path.equals("in://setselfcoverpho")) {

					PageRouter.openSetCoverPhoto(finalContext);
				}

				if (path.equals("in://setselfcovervideo")) {

					PageRouter.openSetCoverVideo(finalContext);
				}

				if (path.equals("in://setselfmemosound")) {

					PageRouter.openSetMemoSound(finalContext);
				}

				if (path.equals("in://setselfvideohead")) {

					PageRouter.openSetVideoHead(finalContext);
				}

			}

			if (url.startsWith("goto://")) {
				Intent i = new Intent();
				i.setAction(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url.replace("goto://", "")));
				try {
					finalContext.startActivity(i);
				} catch (ActivityNotFoundException ex) {
				} catch (Exception e) {
				}

				return false;
			}

			if (url.startsWith("web://")) {
				Intent i = new Intent();
				i.setAction(MiChatApplication.getInstance().getPackageName()
					+ ".intent.action.webActivity");
				Bundle bundle = new Bundle();
				bundle.putString("URI", url);
				i.putExtras(bundle);
				try {
					finalContext.startActivity(i);
				} catch (ActivityNotFoundException ex) {
				} catch (Exception e) {
				}
				return false;
			}

			// Pay links are handed to the installed pay app; true is returned even if starting it
			// failed.
			if (url.startsWith("weixin://wap/pay?") || url.startsWith("alipays://platformapi")) {
				Intent i = new Intent();
				i.setAction(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				try {
					finalContext.startActivity(i);
				} catch (Exception e) {

				}
				return true;
			}

			if(url.startsWith("in://open_webpage")){
				// Parameters follow the first '@'; with no '@' allParmas[1] throws and the local
				// catch logs it.
				String[] allParmas= url.split("@");
				try{
					String p[] = allParmas[1].split("&");
					String timeStamp = null;
					String validity = null;
					Map<String, String> kvs = new HashMap<String, String>();
					for (int i = 0; i < p.length; i++) {
						kvs.put(p[i].substring(0,
							p[i].indexOf("=")),
							p[i].substring(
								p[i].indexOf("=") + 1,
								p[i].length()));
					}
					if (kvs.containsKey("timeStamp")) {
						timeStamp = kvs.get("timeStamp");
					}
					if (kvs.containsKey("timeStamp")) {
						timeStamp = kvs.get("timeStamp");
					}
					if (kvs.containsKey("validity")) {
						validity = kvs.get("validity");
					}
					// timeStamp is in seconds, validity is the allowed age in seconds
					if (!StringUtils.isEmpty(timeStamp) && !StringUtils.isEmpty(validity)) {
						long inputTime = Long.parseLong(timeStamp);
						long currentTime = System.currentTimeMillis() / 1000;
						if (currentTime - inputTime > Long.parseLong(validity)) {
							ToastUtil.showToast("链接已过期");
						}
					}
				}catch(Exception e){
					Logger.e(e.getMessage());
				}
			}

			if (url.startsWith("mqqwpa://")) {
				// Opening is attempted only when the QQ package is installed; otherwise a toast
				// says it is missing.
				boolean isInstallQQ = AppUtils.isAppInstalled(finalContext, "com.tencent.mobileqq");
				if(isInstallQQ) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					finalContext.startActivity(intent);
				}else{
					ToastUtil.showToast("本机未安装QQ应用");
				}
			}

			if (url.startsWith("interface://")) {
				// The remainder after the prefix is what the server is asked to visit.
				url = url.replace("interface://", "");
				new UserInfoApi().visitInterface(url, new DataCallback() {

					@Override
					public void onSuccess(Object object) {
						InterfaceVisitBean data = (InterfaceVisitBean) object;
						if (data != null) {
							if (!StringUtils.isEmpty(data.url)) {
								// A url in the reply is Base64-decoded and routed again; otherwise
								// the toast is shown only when tips is empty and toast is not.
								// Failures are ignored.
								UrlSchemeHandler.handleUrl(Base64Util.decodeToString(data.url), finalContext);
							} else if (StringUtils.isEmpty(data.tips) && !StringUtils.isEmpty(data.toast)) {
								ToastUtil.showToast(data.toast);
							}
						}
					}

					@Override
					public void onFail(int errno, String error) {
					}
				});
			}

			if (url.startsWith("in://go_to_live?data=")) {
				// context here is the same unwrapped value as finalContext.
				LiveNavigator.openLiveFromLink( context, url);
			}

		} catch (Exception e) {
			Logger.e(e.getMessage());
		}

		// Reached by every link that did not return earlier, whether or not it was handled.
		return false;
	}

	/**
	 * Reads display fields from the query and a Base64 "data" value holding a JSON array of
	 * FastModel, then opens the list screen with type passed through. An empty query returns at
	 * once, and missing or empty data opens nothing.
	 */
	private static void openFastList(final Context finalContext,String strParam ,final int type) {
		List<FastModel> list = new ArrayList<FastModel>();
		String data = "";
		String title = "";
		String mtitle = "";
		String titleimg = "";
		String ad = "";
		String ptitle = "";
		if (StringUtils.isEmpty(strParam)) {
			return;
		}
		String strParams = strParam;
		String[] prarms = strParams.split("&");
		Map<String, String> urlkvs = new HashMap<String, String>();
		// This split runs outside the local try, so a pair without '=' throws up to handleUrl's
		// catch.
		for (int i = 0; i < prarms.length; i++) {
			urlkvs.put(prarms[i].substring(0, prarms[i].indexOf("=")), prarms[i].substring(prarms[i].indexOf("=") + 1, prarms[i].length()));
		}
		if (urlkvs.containsKey("ad")) {
			ad = urlkvs.get("ad");
		}
		if (urlkvs.containsKey("titleimg")) {
			titleimg = urlkvs.get("titleimg");
		}
		if (urlkvs.containsKey("ptitle")) {
			ptitle = urlkvs.get("ptitle");
		}
		if (urlkvs.containsKey("data")) {
			data = Base64Util.decodeToString(urlkvs.get("data"));
		}
		if (urlkvs.containsKey("title")) {
			title = urlkvs.get("title");
		}
		if (!StringUtils.isEmpty(data)) {
			try {
				Gson gson = new Gson();
				JsonParser parser = new JsonParser();
				JsonElement jsonwiki = parser.parse(data);
				if (jsonwiki != null) {
					// A non-array JSON value makes getAsJsonArray throw, which the local catch
					// prints; mtitle is read only after parsing succeeds.
					list = gson.fromJson(jsonwiki.getAsJsonArray(), new TypeToken<List<FastModel>>() {
					}.getType());
					if (urlkvs.containsKey("mtitle")) {
						mtitle = urlkvs.get("mtitle");
					}
					ActivityNavigator.startFastActivity(finalContext, list, title, mtitle,type,titleimg,ad,ptitle);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Asks the server for an order of the given type, then pays asynchronously; only "alipay" and
	 * "wxpay" are acted on, and other types receive an order but do nothing.
	 */
	public static void startPay(Context context, String type, String money, String money_data, String payment_id, String trans_id) {
			PayApi payApi = new PayApi();
			final String payType = type;
			final Context fcontext = context;
			payApi.createPayOrder(type, money, money_data, payment_id, trans_id, new DataCallback() {
				@Override
				public void onSuccess(Object object) {
					PayInfo payInfo = (PayInfo) object;
					if (payType.equals("alipay")) {

						// payInfo.data is Base64; the decoded bytes become the Alipay order string
						// using the platform default charset.
						String info = new String(Base64Util.decode(payInfo.data));

						Activity activity = null;
						// Alipay needs an Activity, taken from the top of the application's
						// activity stack; with an empty stack no payment starts and no message is
						// shown.
						if (MiChatApplication.activityStack != null && MiChatApplication.activityStack.size() > 0) {
							activity = MiChatApplication.activityStack.get(MiChatApplication.activityStack.size() - 1);
						}
						if (activity != null) {
							AlipayHelper.pay(activity, info, new AlipayListener() {
								@Override
								public void onPayResult(String s, String res) {
									ToastUtil.showToast(res);
								}
							});
						}
					} else if (payType.equals("wxpay")) {
						// An empty mweb_url means a native SDK payment; otherwise the H5 page is
						// used.
						if (StringUtils.isEmpty(payInfo.mweb_url)) {
							WxPayHelper.pay(PayInfo.getWeixinPayReq(payInfo), new WxPayListener() {
								@Override
								public void onSuccess(PayResp res) {
									ToastUtil.showToast("支付成功");
								}

								@Override
								public void onError(int errCode) {
									ToastUtil.showToast("支付失败");
								}

								@Override
								public void onCancel() {
									ToastUtil.showToast("支付取消");
								}

								@Override
								public void onNotInstalled() {
									ToastUtil.showToast("没有安装微信,或版本太低");
								}
							});
						} else {
							// H5 payment: load the pay page in an off-screen WebView with the Referer header
							WebView webPayView;
							Map<String, String> h5payhearders = new HashMap<String, String>();
							// The WebView is created from the given context and is not added to
							// any layout here.
							webPayView = new WebView(fcontext);
							WebSettings webSetting = webPayView.getSettings();
							webSetting.setJavaScriptEnabled(true);
							webSetting.setDefaultTextEncodingName("UTF-8");
							h5payhearders.put("Referer", payInfo.referrer);
							webPayView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
							webPayView.setWebChromeClient(new WebChromeClient());
							PayWebViewClient payWebViewClient = new PayWebViewClient(fcontext, h5payhearders);
							webPayView.setWebViewClient(payWebViewClient);
							webPayView.loadUrl(payInfo.mweb_url);
							// loadUrl above sends no headers; calling the client directly with a
							// non-pay URL reaches its else branch, which loads the page again with
							// the Referer header.
							payWebViewClient.shouldOverrideUrlLoading(webPayView, payInfo.mweb_url);
						}
					}
				}

				@Override
				public void onFail(int errno, String error) {
					ToastUtil.showToast("获取订单失败，请重试");
				}
			});
		}



	/**
	 * Pay-scheme URLs are handed to the system apps; every other URL is reloaded with the stored
	 * headers so each navigation carries the Referer. The superclass result is still returned.
	 */
	public static class PayWebViewClient extends WebViewClient {

		Context context;
		Map<String, String> headers;

		public PayWebViewClient(Context context, Map<String, String> headers) {
			this.context = context;
			this.headers = headers;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Logger.d("shouldOverrideUrlLoading:---------" + url);
			if (url.startsWith("weixin://wap/pay?") || url.startsWith("alipays://platformapi")) {
				Intent i = new Intent();
				i.setAction(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				try {
					context.startActivity(i);
				} catch (Exception e) {

				}
			} else {
				view.loadUrl(url, headers);
			}
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onPageCommitVisible(WebView view, String url) {
			super.onPageCommitVisible(view, url);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
									   SslError error) {
			// Any SSL error cancels the load instead of proceeding.
			handler.cancel();
		}

		@Override
		public void onReceivedError(WebView view, WebResourceRequest request,
									WebResourceError error) {
			super.onReceivedError(view, request, error);
		}
	}
}
