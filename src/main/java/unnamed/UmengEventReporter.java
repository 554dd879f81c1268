/*
 * Sends analytics events through Umeng's MobclickAgent, each under an id held in one of the static
 * event-name fields and mostly with a map of string attributes. Most report methods fill a common
 * base set (userid from UserSession, a formatted timestamp, network type, device model and Android
 * API level) before adding keys of their own. They then call onEvent with the MiChatApplication
 * instance as context. Callers go through the lazily created shared instance, which has no fields
 * of its own. Most methods catch exceptions and print or discard them, but four have no try block
 * and let failures reach the caller.
 */
package unnamed;

import android.os.Build;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.utils.NetworkUtil;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UmengEventReporter {

	public static UmengEventReporter instance = null;
	/**
	 * Creates the reporter on the first call and returns the same object afterwards; because the
	 * field is public, callers can also replace it directly.
	 */
	public static UmengEventReporter getInstance(){
		if(null == instance){
			instance = new UmengEventReporter();
		}
		return instance;
	}
	
	/**
	 * Sends the bare event id with no attribute map; any exception from the SDK is printed and
	 * swallowed.
	 */
	public void reportEvent(String eventId){
		try {
			MobclickAgent.onEvent(MiChatApplication.getInstance(), eventId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Event ids passed to MobclickAgent.onEvent; all but CHAT_PAGE are non-final, so reassigning
	 * one changes the id used by every later report that reads it.
	 */
	public static String callBusyEvent = "umeng_call_busy";
	public static String getPushTokenEvent = "umeng_get_push_token";
	public static String iliveLoginFailedEvent = "umeng_ilive_login_failed";
	public static String recordPcmFailedEvent = "umeng_record_pcm_failed";
	public static String voiceFileDownloadFailedEvent = "umeng_voicefile_download_failed";
	public static String adapterIsNullEvent = "umeng_michat_adapter_isnull";
	public static String httpErrorEvent = "umeng_httperror";
	public static String httpErrorRequestEvent = "umeng_httperror_request";
	public static String sendRecommendEvent = "umeng_sendrecommend";
	public static String cancelRecommendEvent = "umeng_canclerecommend";
	public static final String CHAT_PAGE = "umeng_chat_page";
	public static String recommendFailedEvent = "umeng_recommendfailed";
	public static String liveTakeTwoVideoAcceptEvent = "live_take_two_video_accept";
	public static String liveTakeTwoMainTabEvent = "live_take_two_main_tab";
	public static String liveTakeTwoStartClickEvent = "live_take_two_start_click";
	public static String sendCallFailedEvent = "umeng_sendcall_failed";
	public static String sendMessageFailedEvent = "umeng_sendmessage_failed";
	public static String liveVideoFailedEvent = "umeng_livevideo_failed";
	public static String showChatVideoNumEvent = "show_chat_video_num";
	public static String endCallResultEvent = "umeng_endcall_result";
	public static String entryLiveCoverUseridEvent = "entry_live_cover_userid";
	public static String liveEntryEvent = "live_entry_event";
	public static String avRootViewOrientationRegisterFailedEvent = "umeng_AvrootViewOrientationListener_registerfailed";

	//统计tab切换
	public static String mainTabSubPageSwitchCountEvent = "main_tab_sub_page_switch_count";
	public static String mainMessageTabSwitchCountEvent = "main_message_tab_switch_count";
	public static String mainMessageTabChatFriendSubSwitchCountEvent = "main_message_tab_chat_friend_sub_switch_count";
	public static String mainTrendsTabSwitchEvent = "main_trends_tab_switch";
	public static String entryChatPageCountEvent = "entry_chat_page_count";
	public static String otherPersonInfoEvent = "other_person_info";
	public static String minePageEvent = "mine_tab_page";
	public static String giftMenuEvent = "gift_menu";


    /**
     * Has no try block, so an exception from UserSession, TimeUtil or the SDK reaches the caller;
     * the timestamp is formatted from milliseconds, whereas most methods here divide by 1000
     * first.
     */
    public void reportLiveTakeTwoMainTab(){
        Map<String, String> extra = new HashMap<String, String>();
        extra.put("userid", UserSession.getUserid());
        extra.put("sex", UserSession.getSex());
        // Build.VERSION.SDK is the API level as a decimal string, so it can go straight into the
        // String-valued map.
        extra.put("android OS", Build.VERSION.SDK);

		extra.put("timestamp", TimeUtil.formatTime(System.currentTimeMillis()));
        // Appending an empty string turns the network type value into text, since the map only
        // holds strings.
        extra.put("netType",NetworkUtil.getNetworkType()+"");

        MobclickAgent.onEvent(MiChatApplication.getInstance(),liveTakeTwoMainTabEvent,extra);
    }



	/**
	 * Builds the full attribute map but sends it only for the three codes in the check below; for
	 * example, errcode 101 is reported under callBusyEvent, while errcode 0 sends nothing.
	 */
	public void reportCallEnd(int errcode, String errorInfo, int CallType){
		try {
			Map<String, String> extra = new HashMap<String, String>();
			extra.put("userid", UserSession.getUserid());
			extra.put("timestamp", TimeUtil.formatTime(System.currentTimeMillis()/1000));
			extra.put("netType",NetworkUtil.getNetworkType()+"");
			extra.put("phoneType",DeviceInfoUtil.getModel());
			extra.put("android OS", Build.VERSION.SDK);
			extra.put("callType",CallType+"");
			extra.put("endInfo",errorInfo);
			extra.put("endResult",errcode+"");

			if(errcode == 8008||errcode == 101||errcode == 5){//我忙
				MobclickAgent.onEvent(MiChatApplication.getInstance(), callBusyEvent, extra);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void reportPushToken(String pushToken,String defaultBrand, String fadeBrand){
		try {
			Map<String, String> extra = new HashMap<String, String>();
			extra.put("userid", UserSession.getUserid());
			extra.put("timestamp", TimeUtil.formatTime(System.currentTimeMillis()/1000));
			extra.put("netType",NetworkUtil.getNetworkType()+"");
			extra.put("phoneType",DeviceInfoUtil.getModel());
			extra.put("android OS", Build.VERSION.SDK);
			// arg1 joins the token and the device model into one value, and the model is also
			// stored separately under phoneType.
			extra.put("arg1",pushToken + "---手机类型"+ DeviceInfoUtil.getModel());
			extra.put("arg2",defaultBrand);
			extra.put("arg3",fadeBrand);
			MobclickAgent.onEvent(MiChatApplication.getInstance(), getPushTokenEvent, extra);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The code is stored as a decimal string under errorcode, and the description goes unchanged
	 * under errormessage.
	 */
	public void reportIliveLoginFailed(int code, String description, String module){
		try {
			Map<String, String> extra = new HashMap<String, String>();
			extra.put("userid", UserSession.getUserid());
			extra.put("timestamp", TimeUtil.formatTime(System.currentTimeMillis()/1000));
			extra.put("netType",NetworkUtil.getNetworkType()+"");
			extra.put("phoneType",DeviceInfoUtil.getModel());
			extra.put("errorcode",code+"");
			extra.put("errormessage",description);
			extra.put("android OS", Build.VERSION.SDK);
			extra.put("module",module);//在哪个模块走进登录失败的
			MobclickAgent.onEvent(MiChatApplication.getInstance(), iliveLoginFailedEvent, extra);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Base attributes plus the description under errormessage; the three methods that follow use
	 * the same layout and differ only in event id.
	 */
	public void reportRecordPcmFailed( String description){
		try {
			Map<String, String> extra = new HashMap<String, String>();
			extra.put("userid", UserSession.getUserid());
			extra.put("timestamp", TimeUtil.formatTime(System.currentTimeMillis()/1000));
			extra.put("netType",NetworkUtil.getNetworkType()+"");
			extra.put("phoneType",DeviceInfoUtil.getModel());
			extra.put("android OS", Build.VERSION.SDK);
			extra.put("errormessage",description);

			MobclickAgent.onEvent(MiChatApplication.getInstance(), recordPcmFailedEvent, extra);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void reportVoiceFileDownloadFailed( String description){
		try {
			Map<String, String> extra = new HashMap<String, String>();
			extra.put("userid", UserSession.getUserid());
			extra.put("timestamp", TimeUtil.formatTime(System.currentTimeMillis()/1000));
			extra.put("netType",NetworkUtil.getNetworkType()+"");
			extra.put("phoneType",DeviceInfoUtil.getModel());
			extra.put("android OS", Build.VERSION.SDK);
			extra.put("errormessage",description);

			MobclickAgent.onEvent(MiChatApplication.getInstance(), voiceFileDownloadFailedEvent, extra);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void reportAdapterIsNull( String description){
		try {
			Map<String, String> extra = new HashMap<String, String>();
			extra.put("userid", UserSession.getUserid());
			extra.put("timestamp", TimeUtil.formatTime(System.currentTimeMillis()/1000));
			extra.put("netType",NetworkUtil.getNetworkType()+"");
			extra.put("phoneType",DeviceInfoUtil.getModel());
			extra.put("android OS", Build.VERSION.SDK);
			extra.put("errormessage",description);

			MobclickAgent.onEvent(MiChatApplication.getInstance(), adapterIsNullEvent, extra);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void reportHttpError( String description){
		try {
			Map<String, String> extra = new HashMap<String, String>();
			extra.put("userid", UserSession.getUserid());
			extra.put("timestamp", TimeUtil.formatTime(System.currentTimeMillis()/1000));
			extra.put("netType",NetworkUtil.getNetworkType()+"");
			extra.put("phoneType",DeviceInfoUtil.getModel());
			extra.put("android OS", Build.VERSION.SDK);
			extra.put("errormessage",description);

			MobclickAgent.onEvent(MiChatApplication.getInstance(), httpErrorEvent, extra);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The url appears twice: alone under errorurl, and inside the combined erroeMessage text with
	 * the description, code and userid; the keys keep the spellings erroeMessage and erroecode.
	 */
	public void reportHttpErrorRequest( String url,String description,String erroecode){
		try {
			Map<String, String> extra = new HashMap<String, String>();
			extra.put("userid", UserSession.getUserid());
			extra.put("timestamp", TimeUtil.formatTime(System.currentTimeMillis()/1000));
			extra.put("netType",NetworkUtil.getNetworkType()+"");
			extra.put("phoneType",DeviceInfoUtil.getModel());
			extra.put("errorurl",url);
			extra.put("erroeMessage","错误内容="+description+"--错误码"+erroecode+"---错误url"+url+"-错误的userid="+UserSession.getUserid());
			extra.put("android OS", Build.VERSION.SDK);
			extra.put("erroecode",erroecode);

			MobclickAgent.onEvent(MiChatApplication.getInstance(), httpErrorRequestEvent, extra);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Generic variant for any event id: failedReason is added only when StringUtils.isEmpty says
	 * it has content, so an empty reason yields just the base attributes.
	 */
	public void reportEventWithFailure(String eventId, String failedReason){
		try {
			Map<String, String> extra = new HashMap<String, String>();
			extra.put("userid", UserSession.getUserid());
			extra.put("timestamp", TimeUtil.formatTime(System.currentTimeMillis()/1000));
			extra.put("netType",NetworkUtil.getNetworkType()+"");
			extra.put("phoneType",DeviceInfoUtil.getModel());
			extra.put("android OS", Build.VERSION.SDK);
			
			if(!StringUtils.isEmpty(failedReason)){
				extra.put("failedReason", failedReason);
			}
			MobclickAgent.onEvent(MiChatApplication.getInstance(), eventId, extra);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends only the base attributes, with nothing about the failed call itself.
	 */
	public void reportSendCallFailed(){
		try {
			Map<String, String> extra = new HashMap<String, String>();
			extra.put("userid", UserSession.getUserid());
			extra.put("timestamp", TimeUtil.formatTime(System.currentTimeMillis()/1000));
			extra.put("netType",NetworkUtil.getNetworkType()+"");
			extra.put("phoneType",DeviceInfoUtil.getModel());
			extra.put("android OS", Build.VERSION.SDK);

			MobclickAgent.onEvent(MiChatApplication.getInstance(), sendCallFailedEvent, extra);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The error code is prefixed into userid, receiveUserid, errmessage and msgcontent as well as
	 * stored under errcode, so each value carries its code when read alone; errmessage also
	 * records the ILive login state and the package name.
	 */
	public void reportSendMessageFailed(String errcode,String errmessage,String msgcontent,String receiver){
		try {
			Map<String, String> extra = new HashMap<String, String>();
			extra.put("userid", "错误码="+errcode+"发送者"+UserSession.getUserid());
			extra.put("receiveUserid", "错误码="+errcode+"--接收者="+receiver);
			extra.put("timestamp", TimeUtil.formatTime(System.currentTimeMillis()/1000));
			extra.put("netType",NetworkUtil.getNetworkType()+"");
			extra.put("phoneType",DeviceInfoUtil.getModel());
			extra.put("errcode",errcode);
			extra.put("android OS", Build.VERSION.SDK);
			extra.put("errmessage","错误码="+errcode+"--错误信息="+errmessage+"--ilivelogin="+ ILiveLoginManager.getInstance().isLogin() +
					"--错误包"+ MiChatApplication.getInstance().getPackageName());
			extra.put("msgcontent", "错误码="+errcode+"--内容信息="+msgcontent);

			MobclickAgent.onEvent(MiChatApplication.getInstance(), sendMessageFailedEvent, extra);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds errcode, errMessage and the module name to the base attributes, each as passed in.
	 */
	public void reportLiveVideoFailed(String errcode,String errMessage,String module){
		try {
			Map<String, String> extra = new HashMap<String, String>();
			extra.put("userid", UserSession.getUserid());
			extra.put("timestamp", TimeUtil.formatTime(System.currentTimeMillis()/1000));
			extra.put("netType",NetworkUtil.getNetworkType()+"");
			extra.put("phoneType",DeviceInfoUtil.getModel());
			extra.put("errcode",errcode);
			extra.put("errmessage",errMessage);
			extra.put("android OS", Build.VERSION.SDK);
			extra.put("module",module);

			MobclickAgent.onEvent(MiChatApplication.getInstance(), liveVideoFailedEvent, extra);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The module name is stored under errmessage; there is no separate module key.
	 */
	public void reportAvRootViewOrientationRegisterFailed(String module){
		try {
			Map<String, String> extra = new HashMap<String, String>();
			extra.put("userid", UserSession.getUserid());
			extra.put("timestamp", TimeUtil.formatTime(System.currentTimeMillis()/1000));
			extra.put("netType",NetworkUtil.getNetworkType()+"");
			extra.put("phoneType",DeviceInfoUtil.getModel());
			extra.put("errmessage",module);
			extra.put("android OS", Build.VERSION.SDK);

			MobclickAgent.onEvent(MiChatApplication.getInstance(), avRootViewOrientationRegisterFailedEvent, extra);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Has no try block and no phoneType or OS keys; the flag becomes the text YES or NO, and the
	 * timestamp is formatted from milliseconds, as in reportLiveTakeTwoMainTab.
	 */
	public void reportVideoChatSupport(boolean isSupport){

		Map<String, String> extra = new HashMap<String, String>();
		extra.put("userid", UserSession.getUserid());
		if(isSupport) {
			extra.put("support_video_chat", "YES");
		}else{
			extra.put("support_video_chat", "NO");
		}
		extra.put("sex", UserSession.getSex());
		extra.put("timestamp", TimeUtil.formatTime(System.currentTimeMillis()));
		extra.put("netType",NetworkUtil.getNetworkType()+"");
		MobclickAgent.onEvent(MiChatApplication.getInstance(), showChatVideoNumEvent,extra);
	}

	/**
	 * Has no try block; caller, callee, room, end reason and the current user as the hanging-up
	 * side are joined with -- into one endcallresult value, while the statistics string is stored
	 * as given.
	 */
	public void reportEndCallResult(String peer,String audience,String roomnum,String endlivetype,String endcallresultstatistics){

		Map<String, String> extra = new HashMap<String, String>();
		extra.put("userid", UserSession.getUserid());
		extra.put("timestamp", TimeUtil.formatTime(System.currentTimeMillis()/1000));
		extra.put("netType",NetworkUtil.getNetworkType()+"");
		extra.put("phoneType",DeviceInfoUtil.getModel());
		extra.put("android OS", Build.VERSION.SDK);
		extra.put("endcallresult", "主叫="+peer+"--"+"被叫="+audience+"--"+"房间号="+roomnum+"--"+"通话结束原因="+endlivetype+"--"+"挂断方--"+UserSession.getUserid());
		extra.put("endcallresultstatistics", endcallresultstatistics);


		MobclickAgent.onEvent(MiChatApplication.getInstance(), endCallResultEvent,extra);
	}

	/**
	 * Sends only the base attributes under entryLiveCoverUseridEvent.
	 */
	public void reportEntryLiveCoverUserid(){
		try {
			Map<String, String> extra = new HashMap<String, String>();
			extra.put("userid", UserSession.getUserid());
			extra.put("timestamp", TimeUtil.formatTime(System.currentTimeMillis()/1000));
			extra.put("netType",NetworkUtil.getNetworkType()+"");
			extra.put("phoneType",DeviceInfoUtil.getModel());
			extra.put("android OS", Build.VERSION.SDK);

			MobclickAgent.onEvent(MiChatApplication.getInstance(), entryLiveCoverUseridEvent, extra);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Besides the base attributes, errCode is converted to text, and isHost is written as a digit
	 * string rather than a boolean.
	 */
	public void reportLiveEntry(boolean isHost,int errCode){
		try {
			Map<String, String> extra = new HashMap<String, String>();
			extra.put("userid", UserSession.getUserid());
			extra.put("timestamp", TimeUtil.formatTime(System.currentTimeMillis()/1000));
			extra.put("netType",NetworkUtil.getNetworkType()+"");
			extra.put("phoneType",DeviceInfoUtil.getModel());
			extra.put("android OS", Build.VERSION.SDK);
			extra.put("errCode",errCode+"");
			if(isHost) {
				extra.put("isHost", "1");// 1为主播  0为观众
			}else{
				extra.put("isHost", "0");
			}

			MobclickAgent.onEvent(MiChatApplication.getInstance(), liveEntryEvent, extra);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the same message to DebugLog first and then sends it as errormessage; there is no try
	 * block, so an exception from either step reaches the caller.
	 */
	public void reportGetAuthCodeFailed(int code,String message){
		DebugLog.writeLog("GETAUTHORCODEFAILED","错误的userid="+UserSession.getUserid()+
				"---获取验证码失败 错误码="+code+"---错误信息= "+message);

		Map<String, String> extra = new HashMap<String, String>();
		extra.put("userid", UserSession.getUserid());
		extra.put("timestamp", TimeUtil.formatTime(System.currentTimeMillis()/1000));
		extra.put("netType",NetworkUtil.getNetworkType()+"");
		extra.put("phoneType",DeviceInfoUtil.getModel());
		extra.put("android OS", Build.VERSION.SDK);
		extra.put("errormessage", "错误的userid="+UserSession.getUserid()+
				"---获取验证码失败 错误码="+code+"---错误信息= "+message);


		MobclickAgent.onEvent(MiChatApplication.getInstance(), endCallResultEvent,extra);

	}

	/**
	 * An empty list returns before any work, and a null list throws from size() outside the try;
	 * with ["a","b"] and tab_index 1 the event carries sub_page_type "b", while tab_index 2 throws
	 * inside the try and nothing is sent.
	 */
	public void reportMainTabSubPageSwitch( List<String> subPageTypes,int tab_index){
		if(subPageTypes.size() == 0) return;

		try{
			Map<String, String> extra = new HashMap<String, String>();
			extra.put("sub_page_type", subPageTypes.get(tab_index));
			MobclickAgent.onEvent(MiChatApplication.getInstance(), mainTabSubPageSwitchCountEvent,extra);
		}catch (Exception e){
			// The exception is converted to a string and discarded, so nothing is logged or
			// rethrown.
			e.toString();
		}

	}
	/**
	 * Same logic as reportMainTabSubPageSwitch, sent under the message-tab event id.
	 */
	public void reportMainMessageTabSwitch( List<String> subPageTypes,int tab_index){
		if(subPageTypes.size() == 0) return;

		try{
			Map<String, String> extra = new HashMap<String, String>();
			extra.put("sub_page_type", subPageTypes.get(tab_index));
			MobclickAgent.onEvent(MiChatApplication.getInstance(), mainMessageTabSwitchCountEvent,extra);
		}catch (Exception e){
			e.toString();
		}

	}

	/**
	 * Uses the type field of the SumMenu at tab_index; an out-of-range index or a null element
	 * ends in the silent catch.
	 */
	public void reportMainMessageTabChatFriendSubSwitch( List<SysParamBean.MenuBean.SumMenu> sum,int tab_index){
		if(sum.size() == 0) return;

		try{
			Map<String, String> extra = new HashMap<String, String>();
			extra.put("sub_page_type", sum.get(tab_index).type );
			MobclickAgent.onEvent(MiChatApplication.getInstance(), mainMessageTabChatFriendSubSwitchCountEvent,extra);
		}catch (Exception e){
			e.toString();
		}
	}
	/**
	 * Same as the method above, but reported under mainTrendsTabSwitchEvent.
	 */
	public void reportMainTrendsTabSwitch( List<SysParamBean.MenuBean.SumMenu> sum,int tab_index){
		if(sum.size() == 0) return;

		try{
			Map<String, String> extra = new HashMap<String, String>();
			extra.put("sub_page_type", sum.get(tab_index).type );
			MobclickAgent.onEvent(MiChatApplication.getInstance(), mainTrendsTabSwitchEvent,extra);
		}catch (Exception e){
			e.toString();
		}
	}

	/**
	 * Reports a trends sub page by name instead of by list index; names that StringUtils.isEmpty
	 * treats as empty are dropped.
	 */
	public void reportTrendsTabSwitchByName( String menuName){
		if(StringUtils.isEmpty(menuName)) return;

		try{
			Map<String, String> extra = new HashMap<String, String>();
			extra.put("sub_page_type", menuName );
			MobclickAgent.onEvent(MiChatApplication.getInstance(), mainTrendsTabSwitchEvent,extra);
		}catch (Exception e){
			e.toString();
		}
	}

	/**
	 * Same name-based pattern under otherPersonInfoEvent; the next two methods differ only in
	 * event id.
	 */
	public void reportOtherPersonInfo( String menuName){
		if(StringUtils.isEmpty(menuName)) return;

		try{
			Map<String, String> extra = new HashMap<String, String>();
			extra.put("sub_page_type", menuName );
			MobclickAgent.onEvent(MiChatApplication.getInstance(), otherPersonInfoEvent,extra);
		}catch (Exception e){
			e.toString();
		}
	}

	public void reportMinePageTab( String menuName){
		if(StringUtils.isEmpty(menuName)) return;

		try{
			Map<String, String> extra = new HashMap<String, String>();
			extra.put("sub_page_type", menuName );
			MobclickAgent.onEvent(MiChatApplication.getInstance(), minePageEvent,extra);
		}catch (Exception e){
			e.toString();
		}
	}


	/**
	 * Last of the name-based reports; the name is still sent under the sub_page_type key.
	 */
	public void reportGiftMenu( String menuName){
		if(StringUtils.isEmpty(menuName)) return;

		try{
			Map<String, String> extra = new HashMap<String, String>();
			extra.put("sub_page_type", menuName );
			MobclickAgent.onEvent(MiChatApplication.getInstance(), giftMenuEvent,extra);
		}catch (Exception e){
			e.toString();
		}
	}

}
