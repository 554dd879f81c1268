/*
 * Launch screen that asks for runtime permissions, restores the saved session and requests system
 * parameters before sending the user to the home screen, the user info guide or login. initView
 * reads the stored flags and asks for any missing permissions, then init runs either directly or
 * from onRequestPermissionsResult. init either shows the account unlock dialog or calls
 * startTimerTask, whose Timer runs pollTask until the parameter entry appears in preferences, then
 * routes through loadUserInfo on a first run or routeToMain otherwise. An UnlockAccountEvent from
 * EventBus clears the lock and restarts the flow. routeToMain, loadUserInfo and onDestroy each
 * cancel pollTask and timer and set timerStopped, so no new polling gets scheduled afterwards.
 */
package com.mm.michat.app.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.home.ui.activity.DeblockingAccountDialog;
import com.mm.michat.personal.model.SysParamBean;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppConstants;
import unnamed.ErrorResponse;
import unnamed.ILiveLoginHelper;
import unnamed.DataCallback;
import unnamed.DebugLog;
import unnamed.ActivityNavigator;
import unnamed.AppUtils;
import unnamed.UrlSchemeHandler;
import unnamed.UnlockAccountEvent;
import unnamed.PageRouter;
import unnamed.UserSession;
import unnamed.UserInfoBean;
import unnamed.PersonalApi;
import unnamed.UserInfoApi;
import unnamed.AccountUtils;
import unnamed.DeviceUtils;
import unnamed.PreferenceStore;
import unnamed.StringUtils;
import unnamed.ModuleInitializer;
import unnamed.LoginChecker;
import unnamed.Logger;

/**
 * Opening screen of the app; decides where to send the user next,
 * either the main page or login.
 */
public class SplashActivity extends MichatBaseActivity {
	/**
	 * Tag for logging
	 */
	private static final String TAG = SplashActivity.class.getSimpleName();
	/**
	 * Lock password read from the system settings file in initView.
	 */
	String storedString;

	/**
	 * Last non-null SysParamBean received by loadSysParams; its fields are copied into preferences
	 * and application statics.
	 */
	SysParamBean sysParam;

	private String pushIdOne = "YOUR_PUSH_ID_ONE";
	private String pushIdTwo = "YOUR_PUSH_ID_TWO";
	private String pushIdThree = "YOUR_PUSH_ID_THREE";
	private int successCode = 200;
	private final int initialValue = 0x000000;
	PreferenceStore prefHelper;

	UserInfoApi loginModel = new UserInfoApi();

	PersonalApi sysParamModel = new PersonalApi();
	Thread workerThread = null;
	/**
	 * init overwrites this from the session: false when a user id is present, true when id or sig
	 * is still empty after a reload. It decides whether polling ends in loadUserInfo or in
	 * routeToMain.
	 */
	boolean firstRun;//记录是否是第一次运行
	/**
	 * Read from the "SettingParam" preference; for users whose sex is "2", false sends them to the
	 * user info guide instead of the main screen.
	 */
	boolean settingParamSet;

	/**
	 * Copied from the isLock setting; when true, init shows DeblockingAccountDialog and polling
	 * waits for the unlock event.
	 */
	boolean showDeblockDialog;

	/**
	 * Replaced by a new Timer in the reconnect dialog, because a cancelled java.util.Timer refuses
	 * any further schedule call.
	 */
	Timer timer = new Timer();
	TimerTask pollTask;
	/**
	 * Set to true by routeToMain, loadUserInfo and onDestroy when they cancel the timer, so a
	 * later startTimerTask builds pollTask without scheduling it. The failure path inside pollTask
	 * cancels the timer without setting this.
	 */
	boolean timerStopped = false;
	boolean pendingFlag;
	/**
	 * Raised both in pollTask and in loadSysParams, and reset to 0 when the network failure dialog
	 * is shown.
	 */
	int retryCount = 0;
	private Looper looper;

	@Override
	protected boolean hasTitleBar() {
		return false;
	}

	@Override
	protected void beforeCreate(Bundle savedInstanceState) {
		// requestWindowFeature only takes effect before any content view is set, so both window
		// changes belong in this pre-create hook.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		MobclickAgent.openActivityDurationTrack(false);

		// Registration lets onEventBus receive UnlockAccountEvent; onDestroy removes it again.
		EventBus.getDefault().register(this);

		finishIfHomePressed();


	}

	void finishIfHomePressed() {
		// When the launcher brings an existing task to the front, this instance closes at once, so
		// the task's current top activity shows instead of the startup flow running again.
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			Log.i("callvideo", "splash--pressHomeNoExit" + "taskId" + getTaskId());
			finish();
			return;
		}
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_splash;
	}

	@Override
	protected void initView() {
		// The key is spelled "isfrist" everywhere it is read or written, and init and loadUserInfo
		// both write the same key.
		firstRun = PreferenceStore.getBooleanPref("isfrist");
		settingParamSet = PreferenceStore.getBooleanPref("SettingParam");
		showDeblockDialog = new PreferenceStore(PreferenceStore.sysSettingFile).getBoolean(PreferenceStore.isLock, false);
		storedString = new PreferenceStore(PreferenceStore.sysSettingFile).getString(PreferenceStore.lockPassword, "");
		MiChatApplication.ensureUserLists("0");

		// On API 23 and later, only the missing ones of the three permissions are requested, all
		// under request code 0. If none are missing, init runs immediately; otherwise it runs from
		// onRequestPermissionsResult.
		List<String> permissionsList = new ArrayList<>();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

			if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
				permissionsList.add(Manifest.permission.READ_PHONE_STATE);
			}
			if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				permissionsList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
			}
			if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			}
			if (permissionsList.size() == 0) {
				init();
			} else {
				requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), 0);
			}

		} else {
			init();
		}

	}

	private void init() {
		// The print_log value is written by loadSysParams, which runs later, so a server change
		// takes effect on the next launch.
		if ("Y".equals(new PreferenceStore(PreferenceStore.sysSettingFile).getString("print_log", "N"))) {
			DeviceUtils.enableLogPrint();
		}
		UserSession.loadFromPrefs();

		// The two checks can disagree. For example, with an id present but an empty sig, the first
		// check clears the first-run flag and the second, after reloading the session, sets it
		// back to true.
		if (!TextUtils.isEmpty(UserSession.getUserid())) {
			PreferenceStore.putBooleanPref("isfrist", false);
			firstRun = false;
		}
		if (TextUtils.isEmpty(UserSession.getUserid()) || TextUtils.isEmpty(UserSession.getUsersig())) {
			UserSession.loadFromPrefs();
			if (TextUtils.isEmpty(UserSession.getUserid()) || TextUtils.isEmpty(UserSession.getUsersig())) {
				PreferenceStore.putBooleanPref("isfrist", true);
				firstRun = true;
			}
		}

		// A locked account blocks all routing until onEventBus handles an unlock event.
		if (showDeblockDialog) {
			DeblockingAccountDialog accountFragment = new DeblockingAccountDialog();
			accountFragment.show(getSupportFragmentManager());
		} else {
			startTimerTask();
		}
	}

	private void startTimerTask() {
		// With a session already saved, parameters are requested once and routing happens
		// immediately. routeToMain cancels the timer and sets timerStopped, so the pollTask built
		// below is never scheduled on this path.
		if (!firstRun) {
			loadSysParams();
			routeToMain();
		}
		// Runs on the Timer's own thread, once a second after start and then every 2 s. Each tick
		// requests parameters again until the stored entry exists.
		pollTask = new TimerTask() {
			@Override
			public void run() {
				Logger.e("task -----------------is---------------run");
				Logger.e("TimerTask", Thread.currentThread().getName() + "------" + Thread.currentThread().getId());
				retryCount++;
				loadSysParams();
				// The poll keeps going until the system parameters that loadSysParams fetches
				// have been stored.
				if (!StringUtils.isEmpty(new PreferenceStore(AppConstants.systemSettingTable).getString(AppConstants.PrefKeyNames.SYS_PARAM, ""))) {
					if (firstRun) {
						loadUserInfo();
					} else {
						routeToMain();
					}

				} else {
					Logger.e("runcount" + retryCount);
					// Starting from zero, each tick adds one here and one inside loadSysParams.
					// After two ticks with nothing stored, the count is 4, which passes this check
					// and stops polling.
					if (retryCount > 3) {
						retryCount = 0;
						if (pollTask != null) {
							pollTask.cancel();
						}
						if (timer != null) {
							timer.cancel();
						}

						// The dialog must be built on the UI thread because this code runs on the
						// Timer thread.
						runOnUiThread(new Runnable() {
							@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
							@Override
							public void run() {
								AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
								builder.setMessage("无法连接网络，请检查您的网络设置稍后尝试");
								builder.setPositiveButton("重新连接", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										try {
											Field field = null;
											field = TimerTask.class.getDeclaredField("state");
											field.setAccessible(true);
											field.set(pollTask, 0);
											// A fresh Timer is needed because the old one was
											// cancelled just above. The retry polls every 3 s
											// after a 1 s delay.
											timer = new Timer();
											timer.schedule(pollTask, 1000, 3000);
										} catch (NoSuchFieldException e) {
											e.printStackTrace();
										} catch (Exception e) {
											e.printStackTrace();
										}

									}
								});
								builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										SplashActivity.this.finish();
									}
								});
								builder.setCancelable(false);

								// isDestroyed exists only from API 17, so older versions show the
								// dialog without the lifecycle check.
								if (Build.VERSION.SDK_INT < 17) {
									builder.show();
								} else {
									if (!isFinishing() && !isDestroyed()) {

										builder.show();
									}
								}
							}
						});
					}
				}
			}
		};

		if (!timerStopped) {//之前没有停止过
			timer.schedule(pollTask, 1000, 2000);
		}
	}

	//账号解锁事件
	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventBus(UnlockAccountEvent debLockAccountEvent) {
		// On API 18 and later, the event is ignored once the activity is finishing or destroyed.
		if (Build.VERSION.SDK_INT < 18 || (!isFinishing() && !isDestroyed())) {
			if (debLockAccountEvent != null && debLockAccountEvent.isLocked()) {
				// Only an event whose isLocked() is true clears the stored lock flag and password
				// and restarts polling. startTimerTask then follows the first-run flag set by
				// init.
				MiChatApplication.getInstance().startBackgroundServices();

				new PreferenceStore(PreferenceStore.sysSettingFile).put(PreferenceStore.isLock, false);
				new PreferenceStore(PreferenceStore.sysSettingFile).putStringPref(PreferenceStore.lockPassword, "");
				startTimerTask();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering here is paired with the register call in onCreate. The cancels below are
		// wrapped so that a failure in one does not skip the other.
		EventBus.getDefault().unregister(this);
		try {
			if (pollTask != null) {
				pollTask.cancel();
			}
		} catch (Exception e) {
		}

		try {
			if (timer != null) {
				timerStopped = true;
				timer.cancel();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Stops polling, then chooses the next screen. Login only when the user id is null or
	 * LoginChecker requires login and the id or sig is empty. Otherwise users with sex "2" and no
	 * SettingParam go to the user info guide, and everyone else goes to main.
	 */
	private void routeToMain() {
		try {
			if (pollTask != null) {
				pollTask.cancel();
			}
		} catch (Exception e) {
		}

		try {
			if (timer != null) {
				timerStopped = true;
				timer.cancel();
			}
		} catch (Exception e) {
		}

		//首先 判断userid && usersig 不为空 go main
		if (UserSession.getUserid() == null || LoginChecker.getInstance().needLogin(UserSession.getUserid())) {
			if (TextUtils.isEmpty(UserSession.getUserid()) || TextUtils.isEmpty(UserSession.getUsersig())) {
				ActivityNavigator.startLoginActivity(this, "", "");
				finish();
			} else {
				if (UserSession.getSex().equals("2")) {
					if (!settingParamSet) {
						PageRouter.startUserInfoGuide(this, false);
						finish();
					} else {
						goToMain();
					}
				} else {
					goToMain();
				}
			}
		} else {
			if (UserSession.getSex().equals("2")) {
				if (!settingParamSet) {
					PageRouter.startUserInfoGuide(this, false);
					finish();
				} else {
					goToMain();
				}
			} else {
				goToMain();
			}
		}
	}

	private void loadUserInfo() {

		try {
			if (pollTask != null) {
				pollTask.cancel();
			}
		} catch (Exception e) {
		}


		try {
			if (timer != null) {
				timerStopped = true;
				timer.cancel();
			}
		} catch (Exception e) {
		}

		// Polling is stopped before the request so the timer cannot route again while the user
		// info is in flight.
		loginModel.fetchUserInfo(new DataCallback<UserInfoBean>() {
			@Override
			public void onSuccess(UserInfoBean userInfoBean) {
				Logger.d(userInfoBean.userid);
				// An empty errorCode marks a usable response. A response missing userid or usersig
				// still goes to goToLogin, which opens main if the session already holds both.
				if (StringUtils.isEmpty(userInfoBean.errorCode)) {
					if (StringUtils.isEmpty(userInfoBean.userid) || StringUtils.isEmpty(userInfoBean.usersig)) {
						goToLogin("", "");
					} else {
						// The returned account is copied into UserSession and saved before the
						// live login starts, so later screens read the new session.
						AccountUtils.getInstance().activateAccount(SplashActivity.this, userInfoBean.userid);

						UserSession.setUserid(userInfoBean.userid);
						UserSession.setSex(userInfoBean.sex);
						UserSession.setUsersig(userInfoBean.usersig);
						UserSession.setUsernum(userInfoBean.usernum);
						UserSession.savePassword(userInfoBean.pwd);
						UserSession.saveIfLoggedIn();

						ILiveLoginHelper.getInstance().loginILive();
						DebugLog.d("ILIVELoginService", "getuserid" + "正在登陆LogToILVE");

						// Only isNewUser "0" together with sex "2" leads to the guide. For
						// example, "0" with sex "1" goes to main, and "1" with sex "2" sets
						// SettingParam and goes to main. The guide branch leaves the first-run
						// flag unchanged.
						if (StringUtils.isEmpty(userInfoBean.isNewUser) || (!userInfoBean.isNewUser.equals("0") || !userInfoBean.sex.equals("2"))) {
							PreferenceStore.putBooleanPref("isfrist", false);
							if (userInfoBean.sex.equals("2")) {
								PreferenceStore.putBooleanPref("SettingParam", true);
								goToMain();
							} else {
								goToMain();
							}

						} else {
							PageRouter.startUserInfoGuide(SplashActivity.this, false);
							finish();
						}
					}
				} else {
					// Error codes "01", "10" and "11" all open login with type "11" and the
					// returned sex; any other code opens it with empty values.
					if ("01".equals(userInfoBean.errorCode)) {
						goToLogin("11", userInfoBean.sex);
					} else if ("10".equals(userInfoBean.errorCode)) {
						goToLogin("11", userInfoBean.sex);
					} else if ("11".equals(userInfoBean.errorCode)) {
						goToLogin("11", userInfoBean.sex);
					} else {
						goToLogin("", "");
					}
				}

			}

			@Override
			public void onFail(int error, String errmsg) {
				Logger.d(errmsg);
				// For error -1, errmsg is parsed as JSON into ErrorResponse and its message is
				// shown. The positive button opens serviceUrl only if a specific package is
				// installed and otherwise shows a toast; either way the activity finishes.
				if (error == -1) {

					JsonParser jsonParser = new JsonParser();
					JsonElement jsonElement = jsonParser.parse(errmsg);
					Gson gson = new Gson();
					final ErrorResponse errorResponse = gson.fromJson(jsonElement, ErrorResponse.class);


					AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
					builder.setMessage(errorResponse.message);
					builder.setPositiveButton("联系客服", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (AppUtils.isAppInstalled(SplashActivity.this, "com.tencent.mobileqq")) {
								if (errorResponse != null && !StringUtils.isEmpty(errorResponse.serviceUrl)) {
									UrlSchemeHandler.handleUrl(errorResponse.serviceUrl, SplashActivity.this);
								}
							} else {
								showShortToast("本机未安装QQ应用");
							}

							finish();
						}
					});
					builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					});
					builder.setCancelable(false);
					if (!isFinishing()) {
						builder.show();
					}

				} else if (error == 1) {
					goToLogin("", "");
				} else {


					AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
					builder.setMessage("无法连接网络，请检查您的网络设置稍后尝试");
					builder.setPositiveButton("重新连接", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							loadUserInfo();
						}
					});
					builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					});
					builder.setCancelable(false);
					if (!isFinishing()) {
						builder.show();
					}
				}

			}
		});

	}

	/**
	 * Copies the response into the system settings preferences and application statics. Any
	 * exception is swallowed, so keys written before it stay and the rest are skipped. onFail does
	 * nothing, leaving retries to pollTask.
	 */
	private void loadSysParams() {
		retryCount++;
		sysParamModel.fetchSysParams(true, new DataCallback<SysParamBean>() {
			@Override
			public void onSuccess(SysParamBean sysParamBean) {
				try {
					if (sysParamBean != null) {
						sysParam = sysParamBean;

						new PreferenceStore(PreferenceStore.sysSettingFile).putStringPref("ranking_help", sysParam.config.ranking_help);
						new PreferenceStore(PreferenceStore.sysSettingFile).putStringPref("trends_help", sysParam.config.trends_help);
						new PreferenceStore(PreferenceStore.sysSettingFile).putStringPref("pay_help", sysParam.config.pay_help);
						new PreferenceStore(PreferenceStore.sysSettingFile).putStringPref("systemuser", sysParam.config.systemUser);
						new PreferenceStore(PreferenceStore.sysSettingFile).putStringPref("protocol_url", sysParam.config.protocol_url);
						new PreferenceStore(PreferenceStore.sysSettingFile).putStringPref("wxappid", sysParam.config.wx_appid);
						new PreferenceStore(PreferenceStore.sysSettingFile).putStringPref("wxappsecret", sysParam.config.wx_appsecret);
						new PreferenceStore(PreferenceStore.sysSettingFile).putStringPref("qqappid", sysParam.config.qq_appid);
						new PreferenceStore(PreferenceStore.sysSettingFile).putStringPref("qqappkey", sysParam.config.qq_appsecret);
						new PreferenceStore(PreferenceStore.sysSettingFile).putStringPref("wxtixianappid", sysParam.config.wx_tixianappid);
						new PreferenceStore(PreferenceStore.sysSettingFile).putStringPref("wxtixianappsecret", sysParam.config.wx_tixianappsecret);
						new PreferenceStore(PreferenceStore.sysSettingFile).putStringPref(PreferenceStore.hostList, sysParam.config.dList);
						new PreferenceStore(PreferenceStore.sysSettingFile).putStringPref(PreferenceStore.ipList, sysParam.config.iList);

						//重新初始化分享参数
						if (!StringUtils.isEmpty(sysParam.config.qq_appid) && !StringUtils.isEmpty(sysParam.config.qq_appsecret)) {
							ModuleInitializer.qqAppId = sysParam.config.qq_appid;
							ModuleInitializer.qqAppSecret = sysParam.config.qq_appsecret;
						} else {
							ModuleInitializer.initQq(MiChatApplication.getInstance());
						}
						if (!StringUtils.isEmpty(sysParam.config.wx_appid) && !StringUtils.isEmpty(sysParam.config.wx_appsecret)) {
							ModuleInitializer.wxAppId = sysParam.config.wx_appid;
							ModuleInitializer.wxAppSecret = sysParam.config.wx_appsecret;
						} else {
							ModuleInitializer.initWx(MiChatApplication.getInstance());
						}

						if (!StringUtils.isEmpty(sysParam.config.wx_tixianappid) && !StringUtils.isEmpty(sysParam.config.wx_tixianappsecret)) {
							ModuleInitializer.wxTixianAppId = sysParam.config.wx_tixianappid;
							ModuleInitializer.wxTixianAppSecret = sysParam.config.wx_tixianappsecret;
						} else {
							ModuleInitializer.initWxTixian(MiChatApplication.getInstance());
						}

						PreferenceStore.putSysSetting(PreferenceStore.speakAudioModeConfType, sysParam.voiceadapter.v3);
						PreferenceStore.putSysSetting(PreferenceStore.speakAudioRoute, sysParam.voiceadapter.v4);
						PreferenceStore.putSysSetting(PreferenceStore.insideAudioModeConfType, sysParam.voiceadapter.v11);
						PreferenceStore.putSysSetting(PreferenceStore.insideAudioRoute, sysParam.voiceadapter.v12);
						if (!StringUtils.isEmpty(sysParam.config.help_text)) {
							new PreferenceStore(PreferenceStore.sysSettingFile).putStringPref("quickreplymessage", sysParam.config.help_text);
						}
						if (!StringUtils.isEmpty(sysParam.config.video_chat_tips)) {
							new PreferenceStore(PreferenceStore.sysSettingFile).putStringPref("videochat_tips", sysParam.config.video_chat_tips);
						}

						if (!StringUtils.isEmpty(sysParam.config.print_log)) {
							new PreferenceStore(PreferenceStore.sysSettingFile).putStringPref("print_log", sysParam.config.print_log);
						}

						PreferenceStore preferenceStore = new PreferenceStore(PreferenceStore.defaultMessage);
						// Every hi_message entry is appended to pendingNames on each successful
						// response, and only the first three are also stored. For example, a list
						// of five appends all five and stores indices 0 to 2 as defaultone to
						// defaultthree.
						for (int i = 0; i < sysParam.defaultmessage.hi_message.size(); i++) {
							MiChatApplication.pendingNames.add(sysParam.defaultmessage.hi_message.get(i));
							if (i == 0) {
								preferenceStore.putStringPref("defaultone", sysParam.defaultmessage.hi_message.get(i));
							}
							if (i == 1) {
								preferenceStore.putStringPref("defaulttwo", sysParam.defaultmessage.hi_message.get(i));
							}
							if (i == 2) {
								preferenceStore.putStringPref("defaultthree", sysParam.defaultmessage.hi_message.get(i));
							}
						}

						PreferenceStore refuserefStore = new PreferenceStore("refusemessage");
						// Only the first three refuse messages are stored; longer lists are cut
						// off and shorter ones leave the remaining keys untouched.
						for (int i = 0; i < sysParam.defaultmessage.refuse_message.size(); i++) {
							if (i == 0) {
								refuserefStore.putStringPref("refuseone", sysParam.defaultmessage.refuse_message.get(i));
							}
							if (i == 1) {
								refuserefStore.putStringPref("refusetwo", sysParam.defaultmessage.refuse_message.get(i));
							}
							if (i == 2) {
								refuserefStore.putStringPref("refusethree", sysParam.defaultmessage.refuse_message.get(i));
							}
						}


						// An empty or missing report list leaves the earlier cachedNames in place.
						if (sysParam.reportlist != null && sysParam.reportlist.size() > 0) {
							MiChatApplication.cachedNames = sysParam.reportlist;
						}

						if (sysParam.label != null) {

							if (sysParam.label.girl.size() > 0) {
								MiChatApplication.typeTwoList = sysParam.label.girl;
								// Labels are stored as one string joined with "|", so ["a","b"]
								// becomes "a|b". Empty lists keep the previous values.
								new PreferenceStore(PreferenceStore.sysSettingFile).putStringPref(PreferenceStore.girlLabel, StringUtils.join("|", sysParam.label.girl));
							}
							if (sysParam.label.boy.size() > 0) {
								MiChatApplication.typeOneList = sysParam.label.boy;
								new PreferenceStore(PreferenceStore.sysSettingFile).putStringPref(PreferenceStore.boyLabel, StringUtils.join("|", sysParam.label.boy));
							}

						}

						if (!StringUtils.isEmpty(sysParam.config.goldName)) {
							MiChatApplication.goldName = sysParam.config.goldName;
						}
						// the video chat's rules page (LiveTakeTwoActivity's RuleWebDialog)
						MiChatApplication.rfValue = sysParam.config.video_chat_introduce;
					}
				} catch (Exception e) {

				}

			}

			@Override
			public void onFail(int error, String errmsg) {}
		});
	}

	/**
	 * Starts the home screen with the "first" marker and closes the splash so back does not return
	 * here.
	 */
	public void goToMain() {
		ActivityNavigator.startHomeActivity(this, "first");
		finish();
	}

	/**
	 * type and sex are only passed on when the session lacks an id or sig; with both present, main
	 * opens instead of login.
	 */
	public void goToLogin(String type, String sex) {
		if (StringUtils.isEmpty(UserSession.getUserid()) || StringUtils.isEmpty(UserSession.getUsersig())) {
			ActivityNavigator.startLoginActivity(this, type, sex);
			finish();
		} else {
			goToMain();
		}
	}


	/**
	 * 这里只是一个判断当前的进程是否为主进程的方法
	 */
	private boolean isMainProcess() {
		// Returns true only when a running process has this pid and exactly the package name. A
		// process whose name adds a suffix to the package name returns false.
		ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
		List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
		String mainProcessName = getPackageName();
		int myPid = android.os.Process.myPid();
		for (ActivityManager.RunningAppProcessInfo info : processInfos) {
			if (info.pid == myPid && mainProcessName.equals(info.processName)) {
				return true;
			}
		}
		return false;
	}

	@Override
	@TargetApi(23)
	protected void onResume() {
		super.onResume();
		// Page and session analytics calls; each start here is matched by the end calls in
		// onPause.
		MobclickAgent.onPageStart(getClass().getSimpleName());
		MobclickAgent.onResume(this);// 友盟统计
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getSimpleName());
		MobclickAgent.onPause(this);// 友盟统计
	}


	@RequiresApi(api = Build.VERSION_CODES.M)
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Request code 0 is the one used in initView. init runs on both branches of the check, so
		// startup continues whether or not the permission was granted.
		switch (requestCode) {
			case 0:

				if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == -1) {
					init();
				} else {
					init();
				}
				break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
		}
	}

	/**
	 * NEW_TASK lets a non-activity context start this intent. From API 9 it opens the app details
	 * settings page for this package via a package URI, and below that it names the settings
	 * component directly.
	 */
	public static Intent getAppDetailsIntent(Context context) {
		Intent localIntent = new Intent();
		localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (Build.VERSION.SDK_INT >= 9) {
			localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
			localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
		} else if (Build.VERSION.SDK_INT <= 8) {
			localIntent.setAction(Intent.ACTION_VIEW);
			localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
			localIntent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
		}
		return localIntent;
	}


}
