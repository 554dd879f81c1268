/*
 * Client for the WeChat OAuth endpoints and for submitting a third-party login to the app server.
 * Each OAuth method builds a GET with query parameters, enqueues it, and routes the body through
 * parseResponse. parseResponse turns a nonzero errcode into onFail and anything else into the
 * requested entity, while transport errors become onFail(-2, ...). submitUserInfo collects device
 * identifiers, makes sure a UDID exists, posts the profile as a form, and maps the server reply
 * onto an AccountInfo or a failure.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.login.entity.WxOpenInfo;
import com.mm.michat.login.entity.WxUserInfo;
import com.mm.michat.utils.FileUtil;

import okhttp3.Call;

public class WxApiClient extends ApiRequest {
    public void requestAccessToken(final String code, final DataCallback<WxOpenInfo> dataCallback) {

        // Exchanges an authorization code for tokens, using the app id and secret held in
        // ModuleInitializer; the reply is parsed into WxOpenInfo.
        OkHttpUtils.get().url("https://api.weixin.qq.com/sns/oauth2/access_token").addParam("appid", ModuleInitializer.wxAppId).addParam("secret", ModuleInitializer.wxAppSecret).addParam("code", code).addParam("grant_type", "authorization_code").build().enqueue(new HttpCallback() {
            @Override
            public void onError(final Call call, final Exception ex, final long id) {
                Logger.i("exception=" + ex.toString());
                dataCallback.onFail(-2, ex.toString());
            }

            public void handleResponse(final String response, final long id) {
                Logger.i("response=" + response);
                WxApiClient.this.parseResponse(response, WxOpenInfo.class, dataCallback);
            }

            @Override
            public void onResponse(Object response, long id) {
                // Assumes the HTTP callback delivers the body as a String; every handler in this
                // class casts the same way.
                handleResponse((String) response, id);
            }
        });
    }

    /**
     * Performs the same exchange as requestAccessToken, but sends the app id and secret chosen by
     * the caller instead of those in ModuleInitializer.
     */
    public void requestAccessTokenWithAppId(final String code, final String appId, final String appSecret, final DataCallback<WxOpenInfo> dataCallback) {

        OkHttpUtils.get().url("https://api.weixin.qq.com/sns/oauth2/access_token").addParam("appid", appId).addParam("secret", appSecret).addParam("code", code).addParam("grant_type", "authorization_code").build().enqueue(new HttpCallback() {
            @Override
            public void onError(final Call call, final Exception ex, final long id) {
                Logger.i("exception=" + ex.toString());
                dataCallback.onFail(-2, ex.toString());
            }

            public void handleResponse(final String response, final long id) {
                Logger.i("response=" + response);
                WxApiClient.this.parseResponse(response, WxOpenInfo.class, dataCallback);
            }

            @Override
            public void onResponse(Object response, long id) {
                handleResponse((String) response, id);
            }
        });
    }

    public void refreshAccessToken(final String refreshToken, final DataCallback<WxOpenInfo> dataCallback) {
        // Sends the app id, the grant type and the refresh token, and parses the refreshed token
        // data into WxOpenInfo like the initial exchange.
        OkHttpUtils.get().url("https://api.weixin.qq.com/sns/oauth2/refresh_token").addParam("appid", ModuleInitializer.wxAppId).addParam("grant_type", "refresh_token").addParam("refresh_token", refreshToken).build().enqueue(new HttpCallback() {
            @Override
            public void onError(final Call call, final Exception ex, final long id) {
                Logger.i("exception=" + ex.toString());
                dataCallback.onFail(-2, ex.toString());
            }

            public void handleResponse(final String response, final long id) {
                Logger.i("response=" + response);
                WxApiClient.this.parseResponse(response, WxOpenInfo.class, dataCallback);
            }

            @Override
            public void onResponse(Object response, long id) {
                handleResponse((String) response, id);
            }
        });
    }

    public void checkAccessToken(final String openid, final String accessToken, final DataCallback<WxOpenInfo> dataCallback) {
        // Checks an access token for an openid. When errcode is 0 or absent, the JSON is still
        // mapped to WxOpenInfo and passed to onSuccess, so success here means the token passed the
        // check.
        OkHttpUtils.get().url("https://api.weixin.qq.com/sns/auth").addParam("openid", openid).addParam("access_token", accessToken).build().enqueue(new HttpCallback() {
            @Override
            public void onError(final Call call, final Exception ex, final long id) {
                Logger.i("exception=" + ex.toString());
                dataCallback.onFail(-2, ex.toString());
            }

            public void handleResponse(final String response, final long id) {
                Logger.i("response=" + response);
                WxApiClient.this.parseResponse(response, WxOpenInfo.class, dataCallback);
            }

            @Override
            public void onResponse(Object response, long id) {
                handleResponse((String) response, id);
            }
        });
    }

    public void getUserInfo(final String openid, final String accessToken, final DataCallback<WxUserInfo> dataCallback) {
        // Requests the profile text in zh_CN and maps the reply onto WxUserInfo.
        OkHttpUtils.get().url("https://api.weixin.qq.com/sns/userinfo").addParam("openid", openid).addParam("lang", "zh_CN").addParam("access_token", accessToken).build().enqueue(new HttpCallback() {
            @Override
            public void onError(final Call call, final Exception ex, final long id) {
                Logger.i("exception=" + ex.toString());
                dataCallback.onFail(-2, ex.toString());
            }

            public void handleResponse(final String response, final long id) {
                Logger.i("response=" + response);
                WxApiClient.this.parseResponse(response, WxUserInfo.class, dataCallback);
            }

            @Override
            public void onResponse(Object response, long id) {
                handleResponse((String) response, id);
            }
        });
    }

    /**
     * Shared decoder for the OAuth replies. An empty body or any parse or mapping exception gives
     * onFail(-3, ...), a nonzero errcode gives onFail(errcode, errmsg), and otherwise Gson maps
     * the whole object onto clazz. Example: {"errcode":40029,"errmsg":"invalid code"} calls
     * onFail(40029, "invalid code"), while a body with access_token and openid and no errcode
     * calls onSuccess with the mapped entity.
     */
    private void parseResponse(final String json, final Class clazz, final DataCallback dataCallback) {
        if (TextUtils.isEmpty(json)) {
            dataCallback.onFail(-3, "数据错误");
        } else {
            try {
                final JsonParser jsonParser = new JsonParser();
                final JsonObject asJsonObject = jsonParser.parse(json).getAsJsonObject();
                // An absent errcode counts as 0 and an absent errmsg as "", so the success branch
                // is taken whenever errcode is missing.
                int asInt = 0;
                String asString = "";
                if (asJsonObject.has("errcode")) {
                    asInt = asJsonObject.get("errcode").getAsInt();
                }
                if (asJsonObject.has("errmsg")) {
                    asString = asJsonObject.get("errmsg").getAsString();
                }
                if (asInt != 0) {
                    dataCallback.onFail(asInt, asString);
                } else {
                    final Object fromJson = new Gson().fromJson(asJsonObject, clazz);
                    dataCallback.onSuccess(fromJson);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                dataCallback.onFail(-3, "数据错误");
            }
        }
    }

    /**
     * type, openid and token describe the third-party account, and sex, pwd and inviteNum are the
     * registration choices. All of them are posted together with the encoded device info and the
     * device identifiers.
     */
    public void submitUserInfo(final String type, final String sex, final String area, final String headpho, final String token, final String openid, final String nickname, final String pwd, final String inviteNum, final DataCallback<AccountInfo> dataCallback) {
        // Device info is Base64-encoded before posting, and an empty result is normalised to "".
        String encode = Base64Util.encode(DeviceInfoUtil.getDeviceInfo().getBytes());
        if (StringUtils.isEmpty(encode)) {
            encode = "";
        }
        String deviceUuid = DeviceInfoUtil.getDeviceUuid();
        final String iMEI = PhoneInfoUtil.getIMEI();
        final String macAddress = DeviceInfoUtil.getMacAddress();
        final String imsi = PhoneInfoUtil.getImsi();

        // Without any device identifier, fall back to a stored UDID or generate and store a new one
        if (StringUtils.isEmpty(deviceUuid) && StringUtils.isEmpty(macAddress) && StringUtils.isEmpty(iMEI) && StringUtils.isEmpty(imsi) && StringUtils.isEmpty(deviceUuid)) {
            // The UDID is looked up in order: first the value FileUtil.readUdid returns, then the
            // UDID key of the systemsetting store. A new one is generated only when both are
            // empty.
            final PreferenceStore preferenceStore = new PreferenceStore("systemsetting");
            if (StringUtils.isEmpty(FileUtil.readUdid())) {
                if (StringUtils.isEmpty(preferenceStore.getString("UDID"))) {
                    // A new UDID is a fixed prefix plus 12 random characters from
                    // StringUtils.randomString. It is saved to both the file and the systemsetting
                    // store, so later calls find it first in the file.
                    deviceUuid = "8B8B8B8B-8B8B-8B8B-8B8B-" + StringUtils.randomString(12);
                    FileUtil.saveUdid(deviceUuid);
                    new PreferenceStore("systemsetting").putStringPref("UDID", deviceUuid);
                } else {
                    deviceUuid = preferenceStore.getString("UDID");
                }
            } else {
                deviceUuid = FileUtil.readUdid();
            }
        }

        // The request starts from applyAuthHeaders on a form post to UserUrls' third-party login
        // URL for MiChatApplication.HOST, and the fourteen form fields follow in one chain.
        this.applyAuthHeaders(OkHttpUtils.postForm(), UserUrls.getInstance().getUserByThirdPartyUrl(MiChatApplication.HOST))
                .addParam("userinfo", encode).addParam("type", type).addParam("sex", sex).addParam("area", area).
                addParam("headpho", headpho).addParam("nickname", nickname).addParam("token", token).
                addParam("openid", openid).addParam("udid", deviceUuid).addParam("imei", iMEI).
                addParam("mac", macAddress).addParam("imsi", imsi).addParam("pwd", pwd).addParam("invite_num", inviteNum).build().enqueue(new HttpCallback() {
            @Override
            public void onError(final Call call, final Exception ex, final long id) {
                Logger.i("exception=" + ex.toString());
                // Transport failures here use -1, while the OAuth calls use -2, so the code
                // differs between the two paths.
                dataCallback.onFail(-1, ex.toString());
            }

            public void handleResponse(final String response, final long id) {
                Logger.i("response=" + response);
                final ApiResponse parseResponse = ApiRequest.parseResponse(response);
                try {
                    // If the success flag is set but Gson cannot map the body, the stack trace is
                    // printed and control falls through to the failure branch below with the
                    // response's errno.
                    if (parseResponse.isSuccess()) {
                        final AccountInfo fromJson = WxApiClient.this.gson.fromJson(parseResponse.getRawJson(), AccountInfo.class);
                        dataCallback.onSuccess(fromJson);
                        return;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Errno 612 reports the data payload as text instead of the content message; every
                // other errno reports getContent.
                if (parseResponse.getErrno() == 612) {
                    dataCallback.onFail(parseResponse.getErrno(), parseResponse.getData().toString());
                } else {
                    dataCallback.onFail(parseResponse.getErrno(), parseResponse.getContent());
                }
            }

            @Override
            public void onResponse(Object response, long id) {
                handleResponse((String) response, id);
            }
        });
    }
}
