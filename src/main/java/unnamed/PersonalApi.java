/*
 * Fetches system parameters, a menu list, an agreement message, the personal list, upgrade info
 * and an upgrade message. Each method posts a form through applyAuthHeaders to a SettingUrls
 * address on MiChatApplication.HOST and answers through its DataCallback. Each parse step logs the
 * raw response, runs parseResponse and calls onFail with the response's errno and content when the
 * success check fails. fetchSysParams and fetchPersonalList also store the raw response text in
 * the system setting PreferenceStore, each under its own key.
 */
package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.personal.entity.Upgrade;
import com.mm.michat.personal.model.PersonalListBean;
import com.mm.michat.personal.model.SysParamBean;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class PersonalApi extends ApiRequest {

    private static final String TAG = PersonalApi.class.getSimpleName();

    /**
     * isFirst is sent as "Y" or "N", and a null user id is sent as an empty string, so both
     * parameters are always present.
     */
    public void fetchSysParams(boolean isFirst, DataCallback<SysParamBean> callback) {

        applyAuthHeaders(OkHttpUtils.postForm(), SettingUrls.getInstance().getSysParamUrl
                (MiChatApplication.HOST))
                .addParam("isfirst", isFirst ? "Y" : "N")
                .addParam("userid", getUserId() == null?"":getUserId())
                .build()
                .enqueue(new HttpCallback() {
            @Override
            public void onResponse(Object responseObject, long id) {
                parseSysParams((String) responseObject, id);
            }

            @Override
            public void onError(Call call, Exception e, long id) {
                // Transport failures skip parsing entirely and report -1 with the exception text.
                Logger.d("exception="+e.toString());
                callback.onFail(-1, e.toString());
            }

            public void parseSysParams(String response, long id) {
                Logger.d("response="+response);
                ApiResponse apiResponse = parseResponse(response);
                if (apiResponse.isSuccess()) {
                    SysParamBean sysParamBean = new SysParamBean();

                    // The raw response text is stored under SYS_PARAM before parsing, so it is
                    // saved even if paseSysPamData then throws.
                    PreferenceStore systemSettingStore = new PreferenceStore(AppConstants.systemSettingTable);
                    systemSettingStore.putStringPref(AppConstants.PrefKeyNames.SYS_PARAM, response);

                    // paseSysPamData receives the whole response string rather than the data
                    // element. Only isSuccess is checked on this path, so null data does not stop
                    // it.
                    sysParamBean = SysParamBean.paseSysPamData(response);

                    callback.onSuccess(sysParamBean);
                } else {
                    callback.onFail(apiResponse.getErrno(), apiResponse.getContent());
                }
            }
        });
    }

    /**
     * Returns the menu array read from the top-level menu key, mapped to MenuBean items through a
     * TypeToken.
     */
    public void fetchMenuList(DataCallback<List<SysParamBean.MenuBean>> callback){

        applyAuthHeaders(OkHttpUtils.postForm(), SettingUrls.getInstance().getHallParamUrl
                (MiChatApplication.HOST)).build().enqueue(new HttpCallback() {
            @Override
            public void onResponse(Object responseObject, long id) {
                parseMenuList((String) responseObject, id);
            }

            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.d("exception="+e.toString());

                callback.onFail(-1, e.toString());
            }

            public void parseMenuList(String response, long id) {
                Logger.d("response="+response);
                ApiResponse apiResponse = parseResponse(response);
                if (apiResponse.isSuccess()) {
                    List<SysParamBean.MenuBean> menulist = new ArrayList<>();
                    // menu sits at the top level of the raw JSON, beside data rather than inside
                    // it.
                    JsonArray jsonArray = apiResponse.getRawJson().get("menu").getAsJsonArray();

                    menulist = gson.fromJson(jsonArray, new TypeToken<List<SysParamBean.MenuBean>>() {}.getType());

                    callback.onSuccess(menulist);
                } else {
                    callback.onFail(apiResponse.getErrno(), apiResponse.getContent());
                }
            }
        });
    }

    /**
     * Hands back the entire raw response string on success and leaves its parsing to the caller.
     */
    public void fetchAgreement(DataCallback<String> callback){
        applyAuthHeaders(OkHttpUtils.postForm(), SettingUrls.getInstance().getMessageParamUrl
                (MiChatApplication.HOST)).build().enqueue(new HttpCallback() {
            @Override
            public void onResponse(Object responseObject, long id) {
                parseAgreement((String) responseObject, id);
            }

            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.d("exception="+e.toString());

                callback.onFail(-1, e.toString());

            }

            public void parseAgreement(String response, long id) {
                Logger.d("response="+response);
                ApiResponse apiResponse = parseResponse(response);
                if (apiResponse.isSuccess()) {
                    callback.onSuccess(response);
                } else {
                    callback.onFail(apiResponse.getErrno(), apiResponse.getContent());
                }
            }
        });
    }

    /**
     * Loads the personal list. onError reports 105 for an UnknownHostException, where the host
     * name could not be resolved, and -1 for any other failure, so callers can tell the two apart.
     */
    public void fetchPersonalList(DataCallback<PersonalListBean> callback){

        applyAuthHeaders(OkHttpUtils.postForm(), SettingUrls.getInstance().getMyParamUrl
                (MiChatApplication.HOST)).build().enqueue(new HttpCallback() {
            @Override
            public void onResponse(Object responseObject, long id) {
                parsePersonalList((String) responseObject, id);
            }

            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.d("exception="+e.toString());
                if (e instanceof UnknownHostException) {
                    callback.onFail(105, e.toString());
                } else {
                    callback.onFail(-1, e.toString());
                }
            }

            public void parsePersonalList(String response, long id) {
                Logger.d("response="+response);
                ApiResponse apiResponse = parseResponse(response);
                // This call needs non-null data as well as success. Only then is the raw response
                // cached under PERSONAL_LIST and parsed.
                if (apiResponse.isSuccess() && apiResponse.getData() != null) {
                    PreferenceStore systemSettingStore = new PreferenceStore(AppConstants.systemSettingTable);
                    systemSettingStore.putStringPref(AppConstants.PrefKeyNames.PERSONAL_LIST, response);

                    PersonalListBean personalListBean = new PersonalListBean();
                    // parseJsonData also takes the full response string, and its result replaces
                    // the empty bean made just above.
                    personalListBean = PersonalListBean.parseJsonData(response);

                    callback.onSuccess(personalListBean);
                } else {
                    callback.onFail(apiResponse.getErrno(), apiResponse.getContent());
                }
            }
        });

    }

    /**
     * Deserializes the whole top-level JSON object into an Upgrade, not just data, so Upgrade's
     * fields are matched against the top-level keys.
     */
    public void fetchUpgrade(DataCallback<Upgrade> callback){
        applyAuthHeaders(OkHttpUtils.postForm(), SettingUrls.getInstance().getUpgradeInfoUrl
                (MiChatApplication.HOST)).build().enqueue(new HttpCallback() {
            @Override
            public void onResponse(Object responseObject, long id) {
                parseUpgrade((String) responseObject, id);
            }

            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.d("exception="+e.toString());

                callback.onFail(-1, e.toString());
            }

            public void parseUpgrade(String response, long id) {
                Logger.d("response="+response);
                Upgrade upgrade = new Upgrade();
                ApiResponse apiResponse = parseResponse(response);
                if (apiResponse.isSuccess()) {
                    upgrade = gson.fromJson(apiResponse.getRawJson().getAsJsonObject(), Upgrade.class);
                    callback.onSuccess(upgrade);
                } else {
                    callback.onFail(apiResponse.getErrno(), apiResponse.getContent());
                }
            }
        });
    }

    /**
     * Posts to the setClientLoginUrl address with no parameters, and on success returns only the
     * response's content text.
     */
    public void fetchUpgradeMessage(DataCallback<String> callback){
        applyAuthHeaders(OkHttpUtils.postForm(), SettingUrls.getInstance().setClientLoginUrl
                (MiChatApplication.HOST)).build().enqueue(new HttpCallback() {
            @Override
            public void onResponse(Object responseObject, long id) {
                parseUpgradeMessage((String) responseObject, id);
            }

            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.d("exception="+e.toString());

                callback.onFail(-1, e.toString());

            }

            public void parseUpgradeMessage(String response, long id) {
                Logger.d("response="+response);
                Upgrade upgrade = new Upgrade();
                ApiResponse apiResponse = parseResponse(response);
                if (apiResponse.isSuccess()) {
                    // The result is getContent(), the same text a failure would pass, so success
                    // is told apart only by which callback runs.
                    callback.onSuccess(apiResponse.getContent());
                } else {
                    callback.onFail(apiResponse.getErrno(), apiResponse.getContent());
                }
            }
        });
    }


}
