/*
 * Keeps one app install's settings and chat data separate per user account. It does this by
 * appending the user's id, after SEPARATOR, to the shared preference file names, table names,
 * session name and chat database name that live as static fields on other classes. The active user
 * id and the first user id are stored in the package's default SharedPreferences. The database
 * directory is scanned for message databases to tell a fresh install from a used one and to build
 * the list of stored accounts. activateAccount and reInitDataBase decide whether to switch;
 * initAccountSwitch renames the files before ChatDbManager.init opens the database. fetchSysParam
 * and refreshSysParam then write server parameters into the renamed settings file and into static
 * fields of MiChatApplication and ModuleInitializer.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.bean.AccountListBean;
import com.mm.michat.personal.model.SysParamBean;

import java.io.File;
import java.util.ArrayList;

public class AccountUtils {
    private static String TAG = "AccountUtils";

    /**
     * Joins a base name to the user suffix. updateAccountSuffix and getAccountList also split the
     * suffix back off at the last SEPARATOR, so a suffix that itself contains this character would
     * be cut at its last occurrence.
     */
    public static String SEPARATOR = "_";
    public static String emptyValue = "";

    /**
     * Created lazily by getInstance; because the field is public, other code can also assign it
     * directly.
     */
    public static AccountUtils instance = null;

    /**
     * Holds the most recent system parameters parsed by either fetch callback; it is written and
     * then read back only inside those callbacks.
     */
    private SysParamBean sysParam;

    /**
     * The outer null check skips the lock once the instance exists. The inner check, under the
     * class lock, keeps two threads that both saw null from building two instances.
     */
    public static AccountUtils getInstance () {
        if (instance == null) {
            synchronized (AccountUtils.class) {
                if (instance == null) {
                    instance = new AccountUtils();
                }
            }
        }
        return instance;
    }

    /**
     * The id comes from UserSession, whose session name is renamed by updateAccountSuffix, so the
     * result follows whichever account's session was last loaded.
     */
    public String getCurrentUserId() {

        String useid = UserSession.getUserid();

        Log.i(TAG, "getOldUserId " + useid);

        return useid;
    }

    /**
     * The path follows ChatDbHelper.dbName, which setDatabaseName changes, so the answer is for
     * the currently selected account. Any exception leaves the result false.
     */
    public boolean isDatabaseExists(Context context){

        boolean isExist = false;
        try{
            String path = context.getDatabasePath(ChatDbHelper.dbName).getPath();

            File file = new File(path);
            if (file.exists())
                isExist = true;
        }catch (Exception ex){
            ex.toString();
        }

        return isExist;
    }

    public boolean isLoggedIn(){
        // Logged in means only that the current session holds a non-empty user id.
        return !StringUtils.isEmpty(getCurrentUserId());
    }

    /**
     * Both steps share one try, so if updateAccountSuffix throws, setDatabaseName is skipped and
     * the database name keeps its old value; the exception is swallowed.
     */
    public void initAccountSwitch(String suffix){
        try{
            Log.i(TAG, "accountSwitchInit = " + suffix);
            updateAccountSuffix(suffix);
            setDatabaseName(suffix);
        }catch (Exception ex){
            ex.toString();
        }
    }

    /**
     * Works in two cases, chosen by the length of isFirstPrefFile. For example, a seven-character
     * base with suffix 42 becomes base_42. A later call with 99 reads oldId 42 from after the last
     * separator and turns base_42 into base_99. The same rename is applied to all six names, then
     * the session and system parameters are reloaded. A call with the current suffix changes
     * nothing, and a name shorter than seven characters is never touched.
     */
    public void updateAccountSuffix(String suffix){
        // A length of exactly seven is treated as the name without any suffix yet, so the suffix
        // is appended rather than replaced.
        if (PreferenceStore.isFirstPrefFile.length() == 7){
            PreferenceStore.isFirstPrefFile = PreferenceStore.isFirstPrefFile + SEPARATOR + suffix;
            PreferenceStore.defaultMessage = PreferenceStore.defaultMessage + SEPARATOR + suffix;
            PreferenceStore.sysSettingFile = PreferenceStore.sysSettingFile + SEPARATOR + suffix;

            AppConstants.systemSettingTable = AppConstants.systemSettingTable + SEPARATOR + suffix;
            AppConstants.userInfoBySendCallTable = AppConstants.userInfoBySendCallTable + SEPARATOR + suffix;
            UserSession.sessionName = UserSession.sessionName + SEPARATOR + suffix;

            // Must come after sessionName is renamed so UserSession reads the new account's stored
            // session.
            UserSession.loadFromPrefs();

            // Comes after sysSettingFile is renamed because the fetch callback reads that field
            // when the response arrives, so the values land in the new account's file.
            refreshSysParam();

        }else if (PreferenceStore.isFirstPrefFile.length() > 7){
            int loc = PreferenceStore.isFirstPrefFile.lastIndexOf(SEPARATOR);

            // A separator at index 0 or absent (-1) leaves every name unchanged.
            if (loc > 0){
                String oldId = PreferenceStore.isFirstPrefFile.substring(loc + 1, PreferenceStore.isFirstPrefFile.length());

                if (!oldId.equals(suffix)){
                    // String.replace swaps every occurrence of oldId in each name, not only the
                    // trailing suffix.
                    PreferenceStore.isFirstPrefFile = PreferenceStore.isFirstPrefFile.replace(oldId, suffix);
                    PreferenceStore.defaultMessage = PreferenceStore.defaultMessage.replace(oldId, suffix);
                    PreferenceStore.sysSettingFile = PreferenceStore.sysSettingFile.replace(oldId, suffix);

                    AppConstants.systemSettingTable = AppConstants.systemSettingTable.replace(oldId, suffix);
                    AppConstants.userInfoBySendCallTable = AppConstants.userInfoBySendCallTable.replace(oldId, suffix);

                    UserSession.sessionName = UserSession.sessionName.replace(oldId, suffix);

                    UserSession.loadFromPrefs();

                    refreshSysParam();
                }
            }
        }
    }

    public void setDatabaseName(String suffix){
        // Always rebuilt from dbPrefix, so repeated calls never stack suffixes. For example,
        // prefix P, suffix 42 and dbSuffix S give P_42S.
        ChatDbHelper.dbName = ChatDbHelper.dbPrefix + SEPARATOR + suffix + ChatDbHelper.dbSuffix;
    }

    /**
     * Does anything only when a message database already exists, since isNewUserOrUninstall
     * returns false only in that case. If the stored active id differs from the session user, the
     * account switches to the active id. The database is then pointed at the active user's file
     * when one exists and no switch ran. Finally ChatDbManager is initialised with whatever name
     * was chosen.
     */
    public void reInitDataBase(Context context){
        if (!isNewUserOrUninstall(context)){
            // Becomes 1 once initAccountSwitch has set the database name, so the step below does
            // not set it again.
            int switchFlag = 0;

            // Entered when the session has no user or an active id is stored; a logged-in session
            // with no stored active id skips straight to the log below.
            if (StringUtils.isEmpty(getCurrentUserId()) || !StringUtils.isEmpty(getActivateUserId(context))){

                if (getCurrentUserId().equals(getActivateUserId(context))){
                    Log.i(TAG, "dataBaseReInit 0002");
                } else if (StringUtils.isEmpty(getCurrentUserId()) && StringUtils.isEmpty(getActivateUserId(context))){
                    Log.i(TAG, "dataBaseReInit 0003");
                    switchFlag = 1;

                    initAccountSwitch(getActivateUserId(context));
                } else if (!getCurrentUserId().equals(getActivateUserId(context))){
                    switchFlag = 1;

                    initAccountSwitch(getActivateUserId(context));
                    Log.i(TAG, "dataBaseReInit 0004");
                }
            }else {
                Log.i(TAG, "dataBaseReInit 0000");
            }

            // hasUserMessageDb is true only when the session user equals the active id and that
            // user's message database file is present.
            if (hasUserMessageDb(context)) {
                if (switchFlag == 0) {
                    Log.i(TAG, "dataBaseReInit 0005");
                    // Sets only the database name, leaving the preference and table names as they
                    // are.
                    setDatabaseName(getActivateUserId(context));
                }
            }

            // Must run after the database name is final so the manager opens the chosen account's
            // file.
            ChatDbManager.init(context);
        }
    }

    /**
     * Returns true only when the session user id and the stored active id are both non-empty and
     * equal, and some .db file in the database directory has a name containing im_message_
     * followed by that id. The match is by substring.
     */
    public boolean hasUserMessageDb(Context context){

        boolean result = false;

        if (!StringUtils.isEmpty(getCurrentUserId())) {
            if (!StringUtils.isEmpty(getActivateUserId(context))) {
                if (getCurrentUserId().equals(getActivateUserId(context))) {

                    String path = MiChatApplication.getInstance().getDatabasePath(ChatDbHelper.dbName).getPath();

                    if (!StringUtils.isEmpty(path)) {
                        // The directory is taken from the configured database path up to its last
                        // slash; the database file itself need not exist, only the directory.
                        String dbDir = path.substring(0, path.lastIndexOf("/"));

                        ArrayList<String> files = new ArrayList<String>();
                        // Non-recursive scan of that single directory.
                        files = searchFiles(dbDir, ".db", false, files);

                        for (int i = 0; i < files.size(); i++) {

                            String currentName = files.get(i);

                            if (currentName.contains("im_message_" + getActivateUserId(context))) {
                                result = true;
                                break;
                            }
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * Starts at true and flips to false only when some .db file in the database directory has
     * im_message in its name. If the directory cannot be listed, searchFiles returns null and the
     * size call throws; the catch absorbs this and the method reports true.
     */
    public boolean isNewUserOrUninstall(Context context){
        boolean result = true;

        try{
            String path = context.getDatabasePath(ChatDbHelper.dbName).getPath();

            if (!StringUtils.isEmpty(path)){
                String dbDir = path.substring(0, path.lastIndexOf("/"));

                ArrayList<String> files = new ArrayList<String>();
                files = searchFiles(dbDir, ".db", false, files);

                logMessageDatabases(files);

                for (int i =0; i< files.size(); i++){

                    String currentName = files.get(i);

                    if (currentName.contains("im_message")){
                        result = false;
                        break;
                    }
                }
            }

        }catch (Exception exc){
            exc.toString();
        }

        Log.i(TAG, "isNewUserOrUninstall result = " + result);

        return result;
    }

    /**
     * Sends only the message database names to both debug loggers; other files in the list are
     * skipped.
     */
    public void logMessageDatabases(ArrayList<String> files){
        for (int i =0; i< files.size(); i++){

            String currentName = files.get(i);

            if (currentName.contains("im_message")){
                DebugLog.e("testDatabese", "数据库名称" + currentName);

                Logger.d("testDatabese", "数据库名称" + currentName);
            }
        }
    }

    /**
     * On a fresh install (no message database yet) the account is switched to this user's suffix
     * and the database opened before the user is recorded as the first user. In every case the id
     * is then stored as the active user, which reInitDataBase reads on a later start.
     */
    public void activateAccount(Context context, String userId){

        if (isNewUserOrUninstall(context)){
            initAccountSwitch(userId);

            ChatDbManager.init(context);

            // FirstApplyUserId is written only on this fresh-install path, so later logins do not
            // overwrite it.
            setFirstApplyUserId(context, userId);
        }

        setActivateUserId(context, userId);
    }

    /**
     * Matches a file when the last fileExt.length() characters of its full path equal fileExt,
     * ignoring case. For example, /d/im_message.db with .db compares .db to .db and matches.
     * Matching paths are appended to the passed-in list, which is also returned. null is returned
     * when dir cannot be listed, such as when it is not a directory.
     */
    public ArrayList<String> searchFiles(String dir, String fileExt, boolean recursive, ArrayList<String> list) {
        File dirFile = new File(dir);
        File[] files = dirFile.listFiles();
        if(files==null) {
            return null;
        }
        for(int i=0; i<files.length;i++) {
            File currFileOrDir=files[i];
            String currExt;
            if(currFileOrDir.isFile()) {
                String path=currFileOrDir.getPath();
                int len=path.length();
                int fileExtLength= fileExt.length();
                currExt=path.substring(len-fileExtLength);
                if(fileExt.toLowerCase().equals(currExt.toLowerCase())) {
                    list.add(currFileOrDir.getPath());

                    Log.i(TAG,"searchFiles currExt = " + currFileOrDir.getPath());
                }
            } else {
                // skip hidden folders
                if( recursive && currFileOrDir.isDirectory() ) {
                    // Skips any directory whose full path contains a slash followed by a dot
                    // anywhere, including in its parent folders.
                    if (currFileOrDir.getPath().indexOf("/.")==-1) {
                        // The recursive call appends to and returns the same list, so results from
                        // all levels collect in one list.
                        list = searchFiles(currFileOrDir.getPath(), fileExt, recursive, list);
                    }
                }
            }
        }
        return list;
    }

    public String getFirstApplyUserId(Context context){
        // All four id accessors share one preference file named after the package, separate from
        // the per-account files renamed above.
        SharedPreferences sharedPref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // An id that was never stored reads as an empty string.
        String specificUserId = sharedPref.getString("FirstApplyUserId", "");

        Log.i(TAG,"FirstApplyUserId :" + specificUserId);

        return specificUserId;
    }

    public void setFirstApplyUserId(Context context, String userId){
        SharedPreferences sharedPref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("FirstApplyUserId", userId);
        // commit writes synchronously, so the value is on disk before the method returns.
        editor.commit();
    }

    public String getActivateUserId(Context context){
        SharedPreferences sharedPref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // Returns an empty string until setActivateUserId has run.
        String activeId = sharedPref.getString("ActivateUserId", "");

        Log.i(TAG,"getActivateUserId :" + activeId);

        return activeId;
    }

    public void setActivateUserId(Context context, String userId){
        SharedPreferences sharedPref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("ActivateUserId", userId);
        // Written synchronously so a following getActivateUserId in reInitDataBase sees the new
        // id.
        editor.commit();
    }

    public void logSessionInfo(){
        // credentials are masked, only their presence is logged
        Log.i(TAG, "userid = " + new PreferenceStore("user_session").getString("userid"));
        Log.i(TAG, "usersig = " + (StringUtils.isEmpty(new PreferenceStore("user_session").getString("usersig")) ? "" : "***"));
        Log.i(TAG, "password = " + (StringUtils.isEmpty(new PreferenceStore("user_session").getString("password")) ? "" : "***"));

        Log.i(TAG, "getFirstApplyUserId = " + getFirstApplyUserId(MiChatApplication.getInstance()));

        // A second session file with a fixed suffix is logged the same way, also with masked
        // credentials.
        Log.i(TAG, "userid ----= " + new PreferenceStore("user_session_4680212").getString("userid"));
        Log.i(TAG, "usersig----- = " + (StringUtils.isEmpty(new PreferenceStore("user_session_4680212").getString("usersig")) ? "" : "***"));
        Log.i(TAG, "password ----- = " + (StringUtils.isEmpty(new PreferenceStore("user_session_4680212").getString("password")) ? "" : "***"));


    }

    /**
     * Requests system parameters asynchronously and applies them in the response. callback runs
     * only after the whole apply finishes without an exception. On failure, a null response, or
     * any exception during the apply (for example a missing config, voiceadapter or
     * defaultmessage), the callback is never called and the error is dropped.
     */
    public void fetchSysParam(Context ctx, SuccessCallback callback) {

        PersonalApi api = new PersonalApi();

        api.fetchSysParams(true, new DataCallback() {
            @Override
            public void onSuccess(Object data) {
                applySysParam((SysParamBean) data);
            }

            @Override
            public void onFail(int rescode, String resmessage) {

            }

            public void applySysParam(SysParamBean sysParamBean) {
                try {
                    if (sysParamBean != null) {
                        // Each PreferenceStore below uses the value of sysSettingFile at response
                        // time. If the account switches while the request is in flight, the values
                        // go to the new account's file.
                        sysParam = sysParamBean;

                        // These keys are written even when the incoming value is empty,
                        // overwriting earlier values.
                        new PreferenceStore(PreferenceStore.sysSettingFile).putStringPref("ranking_help", sysParam.config.ranking_help);
                        new PreferenceStore(PreferenceStore.sysSettingFile).putStringPref("trends_help", sysParam.config.trends_help);
                        new PreferenceStore(PreferenceStore.sysSettingFile).putStringPref("pay_help", sysParam.config.pay_help);
                        new PreferenceStore(PreferenceStore.sysSettingFile).putStringPref("systemuser", sysParam.config.systemUser);  //系统账号
                        new PreferenceStore(PreferenceStore.sysSettingFile).putStringPref("protocol_url", sysParam.config.protocol_url);
                        new PreferenceStore(PreferenceStore.sysSettingFile).putStringPref("wxappid", sysParam.config.wx_appid);  //微信登陆
                        new PreferenceStore(PreferenceStore.sysSettingFile).putStringPref("wxappsecret", sysParam.config.wx_appsecret); //微信登陆
                        new PreferenceStore(PreferenceStore.sysSettingFile).putStringPref("qqappid", sysParam.config.qq_appid);  //QQ登陆
                        new PreferenceStore(PreferenceStore.sysSettingFile).putStringPref("qqappkey", sysParam.config.qq_appsecret); //QQ登陆

                        new PreferenceStore(PreferenceStore.sysSettingFile).putStringPref("wxtixianappid", sysParam.config.wx_tixianappid);  //微信提现
                        new PreferenceStore(PreferenceStore.sysSettingFile).putStringPref("wxtixianappsecret", sysParam.config.wx_tixianappsecret); //微信提现

                        new PreferenceStore(PreferenceStore.sysSettingFile).putStringPref(PreferenceStore.hostList, sysParam.config.dList);  //连接域名地址
                        new PreferenceStore(PreferenceStore.sysSettingFile).putStringPref(PreferenceStore.ipList, sysParam.config.iList); //连接IP地址

                        // Id and secret are kept from the server only when both are non-empty;
                        // otherwise the module's own init method is called. The same rule applies
                        // to each of the three pairs.
                        if (!StringUtils.isEmpty(sysParamBean.config.qq_appid) && !StringUtils.isEmpty(sysParamBean.config.qq_appsecret)) {
                            ModuleInitializer.qqAppId = sysParamBean.config.qq_appid;
                            ModuleInitializer.qqAppSecret = sysParamBean.config.qq_appsecret;
                        } else {
                            ModuleInitializer.initQq(MiChatApplication.getInstance());
                        }

                        if (!StringUtils.isEmpty(sysParamBean.config.wx_appid) && !StringUtils.isEmpty(sysParamBean.config.wx_appsecret)) {
                            ModuleInitializer.wxAppId = sysParamBean.config.wx_appid;
                            ModuleInitializer.wxAppSecret = sysParamBean.config.wx_appsecret;
                        } else {
                            ModuleInitializer.initWx(MiChatApplication.getInstance());
                        }

                        if (!StringUtils.isEmpty(sysParamBean.config.wx_tixianappid) && !StringUtils.isEmpty(sysParamBean.config.wx_tixianappsecret)) {
                            ModuleInitializer.wxTixianAppId = sysParamBean.config.wx_tixianappid;
                            ModuleInitializer.wxTixianAppSecret = sysParamBean.config.wx_tixianappsecret;
                        } else {
                            ModuleInitializer.initWxTixian(MiChatApplication.getInstance());
                        }

                        // voiceadapter is read without a null check; if it is absent, the
                        // exception ends the apply here and skips everything after, including the
                        // callback.
                        PreferenceStore.putSysSetting(PreferenceStore.speakAudioModeConfType, sysParamBean.voiceadapter.v3);  //对话语音模式类型
                        PreferenceStore.putSysSetting(PreferenceStore.speakAudioRoute, sysParamBean.voiceadapter.v4);  //对话语音输出路由
                        PreferenceStore.putSysSetting(PreferenceStore.insideAudioModeConfType, sysParamBean.voiceadapter.v11); //内部语音模式类型
                        PreferenceStore.putSysSetting(PreferenceStore.insideAudioRoute, sysParamBean.voiceadapter.v12); //内部语音输出路由

                        // These optional texts are written only when non-empty, so an empty server
                        // value keeps the previously stored one.
                        if (!StringUtils.isEmpty(sysParamBean.config.help_text)) {
                            new PreferenceStore(PreferenceStore.sysSettingFile).putStringPref("quickreplymessage", sysParamBean.config.help_text); //帮助信息
                        }

                        if (!StringUtils.isEmpty(sysParamBean.config.video_chat_tips)) {
                            new PreferenceStore(PreferenceStore.sysSettingFile).putStringPref("videochat_tips", sysParamBean.config.video_chat_tips); //视屏通话提示
                        }

                        if (!StringUtils.isEmpty(sysParamBean.config.print_log)) {
                            new PreferenceStore(PreferenceStore.sysSettingFile).putStringPref("print_log", sysParamBean.config.print_log); //debug日志
                        }

                        PreferenceStore pref = new PreferenceStore(PreferenceStore.defaultMessage);

                        // Every greeting is appended to pendingNames, but only the first three
                        // also get fixed keys. With five greetings, the fourth and fifth reach
                        // only pendingNames.
                        for (int i = 0; i < sysParamBean.defaultmessage.hi_message.size(); i++) {

                            MiChatApplication.pendingNames.add(sysParamBean.defaultmessage.hi_message.get(i));

                            if (i == 0) {
                                pref.putStringPref("defaultone", sysParamBean.defaultmessage.hi_message.get(i));
                            }

                            if (i == 1) {
                                pref.putStringPref("defaulttwo", sysParamBean.defaultmessage.hi_message.get(i));
                            }

                            if (i == 2) {
                                pref.putStringPref("defaultthree", sysParamBean.defaultmessage.hi_message.get(i));
                            }
                        }

                        // The refusal store has a fixed name that updateAccountSuffix never
                        // renames, so all accounts share it; again only the first three entries
                        // are kept.
                        PreferenceStore refusePref = new PreferenceStore("refusemessage");

                        for (int i = 0; i < sysParamBean.defaultmessage.refuse_message.size(); i++) {

                            if (i == 0) {
                                refusePref.putStringPref("refuseone", sysParamBean.defaultmessage.refuse_message.get(i));
                            }

                            if (i == 1) {
                                refusePref.putStringPref("refusetwo", sysParamBean.defaultmessage.refuse_message.get(i));
                            }

                            if (i == 2) {
                                refusePref.putStringPref("refusethree", sysParamBean.defaultmessage.refuse_message.get(i));
                            }
                        }

                        // An empty or missing list leaves the previously cached list in place.
                        if (sysParamBean.reportlist != null && sysParamBean.reportlist.size() > 0) {
                            MiChatApplication.cachedNames = sysParamBean.reportlist;
                        }

                        // Each label list is stored joined with a vertical bar, so ["a","b"]
                        // becomes a|b. girl and boy must be non-null when label is present.
                        if (sysParamBean.label != null) {
                            if (sysParamBean.label.girl.size() > 0) {
                                MiChatApplication.typeTwoList = sysParamBean.label.girl;
                                new PreferenceStore(PreferenceStore.sysSettingFile).putStringPref(PreferenceStore.girlLabel, StringUtils.join("|", sysParamBean.label.girl));
                            }

                            if (sysParamBean.label.boy.size() > 0) {
                                MiChatApplication.typeOneList = sysParamBean.label.boy;
                                new PreferenceStore(PreferenceStore.sysSettingFile).putStringPref(PreferenceStore.boyLabel, StringUtils.join("|", sysParamBean.label.boy));
                            }
                        }

                        if (!StringUtils.isEmpty(sysParamBean.config.goldName)) {
                            MiChatApplication.goldName = sysParamBean.config.goldName;
                        }

                        // Reached only after every write above succeeded.
                        if (callback != null)
                            callback.onSuccess();
                    }
                } catch (Exception ex) {

                }
            }
        });
    }

    /**
     * Returns the bare file names of the .db files whose names contain im_message. Each name is
     * cut at the slash position found in the configured database path. This works because
     * searchFiles lists only that directory, so every found path shares the same parent. For
     * example, /d/db/x.db gives loc 5, and /d/db/im_message_7.db becomes im_message_7.db. Any
     * exception yields whatever was collected so far, possibly an empty list.
     */
    public ArrayList listDatabaseNames(Context context){
        ArrayList allAccountDatabaseNames = new ArrayList();

        try{
            String dbPath = context.getDatabasePath(ChatDbHelper.dbName).getPath();

            if (!StringUtils.isEmpty(dbPath)){


                int loc = dbPath.lastIndexOf("/");

                String dbPathParent = dbPath.substring(0, loc);

                ArrayList<String> files = new ArrayList<String>();
                files = searchFiles(dbPathParent, ".db", false, files);

                for (int i= 0 ;i <files.size();i++){

                    if (files.get(i).contains("im_message")){
                        if (files.get(i).lastIndexOf("/") >= 0){
                            allAccountDatabaseNames.add(files.get(i).substring(loc + 1, files.get(i).length()));
                        }
                    }
                }
            }

        }catch (Exception exc){
            exc.toString();
        }

        return allAccountDatabaseNames;
    }

    /**
     * Builds one entry per stored message database whose session has a non-empty user id,
     * signature and password. The unsuffixed database maps to the user_session store with index 0.
     * Each suffixed one maps to user_session plus separator plus its suffix, with index 1. Order
     * follows the directory listing.
     */
    public ArrayList<AccountListBean> getAccountList(Context context){

        final ArrayList<String> allAccountDatabaseNames = listDatabaseNames(context);

        ArrayList<AccountListBean> accountList = new ArrayList<AccountListBean>();

        for (int i=0; i<allAccountDatabaseNames.size();i++){

            String dbName = allAccountDatabaseNames.get(i);

            // The unsuffixed database is prefix plus dbSuffix with no user part.
            if (dbName.equals(ChatDbHelper.dbPrefix + ChatDbHelper.dbSuffix)){

                // The base entry is offered only while the current session has a user id.
                if (!StringUtils.isEmpty(getCurrentUserId())){

                    String userId = new PreferenceStore("user_session").getString("userid");
                    String usersig = new PreferenceStore("user_session").getString("usersig");
                    String password = new PreferenceStore("user_session").getString("password");
                    String headpho = new PreferenceStore("user_session").getString("headpho");
                    String nickName = new PreferenceStore("user_session").getString("nickname");
                    String usernum = new PreferenceStore("user_session").getString("usernum");

                    if (!StringUtils.isEmpty(userId) && !StringUtils.isEmpty(usersig) && !StringUtils.isEmpty(password)){
                        AccountListBean bean = new AccountListBean();
                        bean.setUserid(userId);
                        bean.setUsersig(usersig);
                        bean.setPassword(password);
                        bean.setHeadphp(headpho);
                        bean.setNickname(nickName);
                        bean.setUsernum(usernum);
                        bean.setIndex("0");

                        accountList.add(bean);
                    }
                }
            } else {
                String dbKey = allAccountDatabaseNames.get(i);
                // For example, P_42S with dbSuffix S becomes P_42. The text after the last
                // separator, 42, selects the session store user_session_42.
                dbKey = dbKey.replace(ChatDbHelper.dbSuffix, "");

                int loc = dbKey.lastIndexOf(SEPARATOR);

                String suffix = "";

                if (loc >= 0){
                    suffix = dbKey.substring(loc + 1, dbKey.length());
                }

                // A name with no separator, or one ending in it, yields an empty suffix and is
                // skipped.
                if (!StringUtils.isEmpty(suffix)) {

                    String sessionId = "user_session" + SEPARATOR + suffix;

                    String userId = new PreferenceStore(sessionId).getString("userid");
                    String usersig = new PreferenceStore(sessionId).getString("usersig");
                    String password = new PreferenceStore(sessionId).getString("password");
                    String headpho = new PreferenceStore(sessionId).getString("headpho");
                    String nickName = new PreferenceStore(sessionId).getString("nickname");
                    String usernum = new PreferenceStore(sessionId).getString("usernum");

                    if (!StringUtils.isEmpty(userId) && !StringUtils.isEmpty(usersig) && !StringUtils.isEmpty(password)){
                        AccountListBean bean = new AccountListBean();
                        bean.setUserid(userId);
                        bean.setUsersig(usersig);
                        bean.setPassword(password);
                        bean.setHeadphp(headpho);
                        bean.setNickname(nickName);
                        bean.setIndex("1");
                        bean.setUsernum(usernum);

                        accountList.add(bean);
                    }
                }
            }
        }

        return accountList;
    }

    /**
     * Applies the same fields as fetchSysParam but takes no completion callback.
     * updateAccountSuffix calls it after the renames, so the values go to the new account's files.
     */
    public void refreshSysParam(){
        PersonalApi api = new PersonalApi();

        api.fetchSysParams(true, new DataCallback() {
            @Override
            public void onSuccess(Object data) {
                // Runs on the response; a failed request leaves every stored setting unchanged.
                applySysParam((SysParamBean) data);
            }

            @Override
            public void onFail(int rescode, String resmessage) {

            }

            public void applySysParam(SysParamBean sysParamBean){
                try{
                    if (sysParamBean != null) {
                        // Shares the sysParam field with fetchSysParam, so whichever response
                        // arrives last is what remains there.
                        sysParam  = sysParamBean;

                        new PreferenceStore(PreferenceStore.sysSettingFile).putStringPref("ranking_help", sysParam.config.ranking_help);
                        new PreferenceStore(PreferenceStore.sysSettingFile).putStringPref("trends_help", sysParam.config.trends_help);
                        new PreferenceStore(PreferenceStore.sysSettingFile).putStringPref("pay_help", sysParam.config.pay_help);
                        new PreferenceStore(PreferenceStore.sysSettingFile).putStringPref("systemuser", sysParam.config.systemUser);  //系统账号
                        new PreferenceStore(PreferenceStore.sysSettingFile).putStringPref("protocol_url", sysParam.config.protocol_url);
                        new PreferenceStore(PreferenceStore.sysSettingFile).putStringPref("wxappid", sysParam.config.wx_appid);  //微信登陆
                        new PreferenceStore(PreferenceStore.sysSettingFile).putStringPref("wxappsecret", sysParam.config.wx_appsecret); //微信登陆
                        new PreferenceStore(PreferenceStore.sysSettingFile).putStringPref("qqappid", sysParam.config.qq_appid);  //QQ登陆
                        new PreferenceStore(PreferenceStore.sysSettingFile).putStringPref("qqappkey", sysParam.config.qq_appsecret); //QQ登陆

                        new PreferenceStore(PreferenceStore.sysSettingFile).putStringPref("wxtixianappid", sysParam.config.wx_tixianappid);  //微信提现
                        new PreferenceStore(PreferenceStore.sysSettingFile).putStringPref("wxtixianappsecret", sysParam.config.wx_tixianappsecret); //微信提现

                        new PreferenceStore(PreferenceStore.sysSettingFile).putStringPref(PreferenceStore.hostList, sysParam.config.dList);  //连接域名地址
                        new PreferenceStore(PreferenceStore.sysSettingFile).putStringPref(PreferenceStore.ipList, sysParam.config.iList); //连接IP地址

                        // Same rule as in fetchSysParam: the server pair is used only when both
                        // parts are non-empty.
                        if (!StringUtils.isEmpty(sysParamBean.config.qq_appid) && !StringUtils.isEmpty(sysParamBean.config.qq_appsecret)){
                            ModuleInitializer.qqAppId = sysParamBean.config.qq_appid;
                            ModuleInitializer.qqAppSecret = sysParamBean.config.qq_appsecret;
                        }else {
                            ModuleInitializer.initQq(MiChatApplication.getInstance());
                        }

                        if (!StringUtils.isEmpty(sysParamBean.config.wx_appid) && !StringUtils.isEmpty(sysParamBean.config.wx_appsecret)){
                            ModuleInitializer.wxAppId = sysParamBean.config.wx_appid;
                            ModuleInitializer.wxAppSecret = sysParamBean.config.wx_appsecret;
                        }else {
                            ModuleInitializer.initWx(MiChatApplication.getInstance());
                        }

                        if (!StringUtils.isEmpty(sysParamBean.config.wx_tixianappid) && !StringUtils.isEmpty(sysParamBean.config.wx_tixianappsecret)){
                            ModuleInitializer.wxTixianAppId = sysParamBean.config.wx_tixianappid;
                            ModuleInitializer.wxTixianAppSecret = sysParamBean.config.wx_tixianappsecret;
                        }else {
                            ModuleInitializer.initWxTixian(MiChatApplication.getInstance());
                        }

                        // As in fetchSysParam, a null voiceadapter ends the apply here and the
                        // exception is swallowed.
                        PreferenceStore.putSysSetting(PreferenceStore.speakAudioModeConfType, sysParamBean.voiceadapter.v3);  //对话语音模式类型
                        PreferenceStore.putSysSetting(PreferenceStore.speakAudioRoute, sysParamBean.voiceadapter.v4);  //对话语音输出路由
                        PreferenceStore.putSysSetting(PreferenceStore.insideAudioModeConfType, sysParamBean.voiceadapter.v11); //内部语音模式类型
                        PreferenceStore.putSysSetting(PreferenceStore.insideAudioRoute, sysParamBean.voiceadapter.v12); //内部语音输出路由

                        if (!StringUtils.isEmpty(sysParamBean.config.help_text)){
                            new PreferenceStore(PreferenceStore.sysSettingFile).putStringPref("quickreplymessage", sysParamBean.config.help_text); //帮助信息
                        }

                        if (!StringUtils.isEmpty(sysParamBean.config.video_chat_tips)){
                            new PreferenceStore(PreferenceStore.sysSettingFile).putStringPref("videochat_tips", sysParamBean.config.video_chat_tips); //视屏通话提示
                        }

                        if (!StringUtils.isEmpty(sysParamBean.config.print_log)){
                            new PreferenceStore(PreferenceStore.sysSettingFile).putStringPref("print_log", sysParamBean.config.print_log); //debug日志
                        }

                        PreferenceStore pref=new PreferenceStore(PreferenceStore.defaultMessage);


                        // Greetings beyond the third reach only pendingNames.
                        for (int i = 0 ;i <sysParamBean.defaultmessage.hi_message.size();i++){

                            MiChatApplication.pendingNames.add(sysParamBean.defaultmessage.hi_message.get(i));

                            if (i == 0){
                                pref.putStringPref("defaultone",sysParamBean.defaultmessage.hi_message.get(i));
                            }

                            if (i == 1){
                                pref.putStringPref("defaulttwo",sysParamBean.defaultmessage.hi_message.get(i));
                            }

                            if (i == 2){
                                pref.putStringPref("defaultthree",sysParamBean.defaultmessage.hi_message.get(i));
                            }
                        }

                        // Fixed store name, so this list is shared by all accounts.
                        PreferenceStore refusePref=new PreferenceStore("refusemessage");

                        for (int i = 0; i<sysParamBean.defaultmessage.refuse_message.size(); i++){
                            if (i == 0){
                                refusePref.putStringPref("refuseone",sysParamBean.defaultmessage.refuse_message.get(i));
                            }

                            if (i == 1){
                                refusePref.putStringPref("refusetwo",sysParamBean.defaultmessage.refuse_message.get(i));
                            }

                            if (i == 2){
                                refusePref.putStringPref("refusethree",sysParamBean.defaultmessage.refuse_message.get(i));
                            }
                        }

                        if (sysParamBean.reportlist!=null && sysParamBean.reportlist.size()>0) {
                            MiChatApplication.cachedNames=sysParamBean.reportlist;
                        }

                        // Label lists are stored bar-joined only when non-empty, keeping older
                        // values otherwise.
                        if (sysParamBean.label != null){
                            if (sysParamBean.label.girl.size() >0){
                                MiChatApplication.typeTwoList = sysParamBean.label.girl;
                                new PreferenceStore(PreferenceStore.sysSettingFile).putStringPref(PreferenceStore.girlLabel, StringUtils.join("|",sysParamBean.label.girl));
                            }

                            if (sysParamBean.label.boy.size() > 0){
                                MiChatApplication.typeOneList = sysParamBean.label.boy;
                                new PreferenceStore(PreferenceStore.sysSettingFile).putStringPref(PreferenceStore.boyLabel, StringUtils.join("|",sysParamBean.label.boy));
                            }
                        }

                        // goldName is replaced only by a non-empty value.
                        if (!StringUtils.isEmpty(sysParamBean.config.goldName)){
                            MiChatApplication.goldName = sysParamBean.config.goldName;
                        }
                    }
                }catch (Exception ex){

                }
            }
        });
    }
}
