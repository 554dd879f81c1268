/*
 * Caches other users' profile JSON in a local DBFlow table keyed by user id and reads it back in
 * several forms. Reads go through queryOtherUserInfo. On a cache miss it starts a network fetch
 * unless one for that id is already pending. userIdList tracks those pending ids, and both request
 * paths remove the id in their success and failure callbacks. Writers parse the stored JSON into
 * OtherUserInfoReqParam, change one field and write the reserialized JSON back. The readers and
 * writers catch their own exceptions and fall back to null, "" or false.
 */
package unnamed;

import android.util.Log;

import com.google.gson.Gson;
import com.mm.michat.chat.model.OtherUserModel;
import com.mm.michat.chat.model.OtherUserModel_Table;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OtherUserInfoDb {
    private static String TAG = "OtherUserInfoDB";
    /**
     * Ids with a network request in flight. It is a plain list: fetchOtherUserInfo adds without
     * checking, so an id can appear twice, and each remove takes out one occurrence.
     */
    private static List<String> userIdList = new ArrayList<>();

    /**
     * 保存其他用户信息
     */
    public static void saveOtherUserInfo(String userid, String json, int isbanned) {
        try {
            OtherUserModel data = new OtherUserModel();
            data.userid = userid;
            data.json = json;
            // Stored in whole seconds; for example 12,345 ms becomes 12 by integer division.
            data.timestamp = System.currentTimeMillis() / 1000;
            data.isbanned = isbanned;
            // Any failure is logged and swallowed, so the caller gets no signal that the row was
            // not written.
            data.save();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "saveOtherUserInfo error");
        }
    }


    /**
     * Returns the cached row, or null for an empty id, a miss or an error. A miss only starts a
     * background request and does not wait, so the caller still gets null this time.
     */
    public static OtherUserModel queryOtherUserInfo(String userId) {
        OtherUserModel data = null;
        try {
            if (!StringUtils.isEmpty(userId)) {
                data = new Select().from(OtherUserModel.class).where(OtherUserModel_Table.userid.eq(userId)).querySingle();
                if (data == null) {
                    // Skips the request when one for this id is already pending, so repeated
                    // misses while a fetch runs do not start more fetches.
                    if (!userIdList.contains(userId)) {
                        requestOtherUserInfo(userId);
                        Logger.d(TAG, "不包含userId = " + userId);
                    } else {
                        Logger.d(TAG, "包含userId = " + userId);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "queryOtherUserInfo error");
            data = null;
        }

        return data;
    }

    public static void requestOtherUserInfo(final String userId) {
        // Added before the request so that queryOtherUserInfo calls made meanwhile do not start a
        // duplicate.
        userIdList.add(userId);
        OtherUserInfoReqParam param = new OtherUserInfoReqParam();
        param.userid = userId;
        // Asks only for the friendliness data; the photo, trend, honor and gift headers are all
        // turned off with "N".
        param.getfriendly = "Y";
        param.getphotoheader = "N";
        param.gettrendheader = "N";
        param.gethonorheader = "N";
        param.getgiftheader = "N";
        new UserInfoApi().getOtherUserInfo(param, new DataCallback<OtherUserInfoReqParam>() {
            @Override
            public void onSuccess(OtherUserInfoReqParam obj) {
                handleSuccess(obj);
            }

            public void handleSuccess(OtherUserInfoReqParam data) {
                // The response is not used here; the only effect is clearing the pending id so a
                // later miss can request again.
                userIdList.remove(userId);
            }

            @Override
            public void onFail(int code, String msg) {
                Logger.d(msg + " userId = " + userId);
                // Cleared on failure too; otherwise the id would stay pending and no later miss
                // would request it.
                userIdList.remove(userId);
            }
        });
    }


    /**
     * Same request as requestOtherUserInfo, but the result or error is passed to the optional
     * callback.
     */
    public static void fetchOtherUserInfo(final String userId, final UserInfoCallback callback) {
        userIdList.add(userId);
        OtherUserInfoReqParam param = new OtherUserInfoReqParam();
        param.userid = userId;
        param.getfriendly = "Y";
        param.getphotoheader = "N";
        param.gettrendheader = "N";
        param.gethonorheader = "N";
        param.getgiftheader = "N";
        new UserInfoApi().getOtherUserInfo(param, new DataCallback<OtherUserInfoReqParam>() {
            @Override
            public void onSuccess(OtherUserInfoReqParam obj) {
                handleSuccess(obj);
            }

            public void handleSuccess(OtherUserInfoReqParam data) {
                if(callback != null){
                    // The callback runs before the id is removed, so a queryOtherUserInfo miss
                    // inside the callback does not start another request.
                    callback.onLoaded(data);
                }
                userIdList.remove(userId);
            }

            @Override
            public void onFail(int code, String msg) {
                Logger.d(msg + " userId = " + userId);
                if (callback != null) {
                    callback.onFail(code, msg);
                }
                userIdList.remove(userId);
            }
        });
    }


    /**
     * 解析用户信息
     */
    public static OtherUserInfoReqParam loadOtherUserParam(String userid) {
        // Unlike queryOtherUserInfo, a miss here starts no network request; it returns null for an
        // empty id, no row, or JSON that Gson cannot parse.
        OtherUserInfoReqParam data = null;
        try {
            if (StringUtils.isEmpty(userid)) {
                return null;
            }
            OtherUserModel otherUserModel = new Select().from(OtherUserModel.class).where(OtherUserModel_Table.userid.eq(userid)).querySingle();
            if (otherUserModel != null) {
                data = new Gson().fromJson(otherUserModel.json, OtherUserInfoReqParam.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
            data = null;
        }

        return data;
    }


    /**
     * Reads three keys with org.json instead of Gson; a missing key leaves that field at its
     * default, and the stored "is_msg_top" lands in istop. Any exception leaves the result null,
     * and a miss can start a background request through queryOtherUserInfo.
     */
    public static OtherUserProfile getOtherUserProfile(String userId) {
        OtherUserProfile userInfo = null;
        if (!StringUtils.isEmpty(userId)) {
            try {
                OtherUserModel userModel = queryOtherUserInfo(userId);
                if (userModel != null) {
                    JSONObject userJsonObj = new JSONObject(userModel.json);
                    OtherUserProfile info = new OtherUserProfile();
                    if (userJsonObj.has("nickname")) {
                        info.nickname = userJsonObj.getString("nickname");
                    }
                    if (userJsonObj.has("headpho")) {
                        info.headpho = userJsonObj.getString("headpho");
                    }
                    if (userJsonObj.has("is_msg_top")) {
                        info.istop = userJsonObj.getString("is_msg_top");
                    }
                    userInfo = info;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return userInfo;
    }

    public static String getNickname(String userid) {
        // "" is returned for an empty id, a cache miss or any error.
        String nickname = "";
        if (StringUtils.isEmpty(userid)) {
            return nickname;
        }
        try {
            OtherUserModel userModel = queryOtherUserInfo(userid);
            if (userModel != null) {
                OtherUserInfoReqParam otherUserInfoReqParam = new Gson().fromJson(userModel.json, OtherUserInfoReqParam.class);
                nickname = otherUserInfoReqParam.nickname;
            }
        } catch (Exception e) {
            e.printStackTrace();
            nickname = "";
        }

        return nickname;
    }


    /*****
     * 更新数据的方法都要重写 否则存在userinfo中的json拼接全部丢失 只剩下修改的数据
     */
    public static void updateFollow(String userid, String isfollow) {
        // Does nothing when no row is cached, and the change is not kept for later. Because the
        // row is rebuilt from the parsed object, stored JSON keys with no matching field in
        // OtherUserInfoReqParam are not kept.
        if (StringUtils.isEmpty(userid)) {
            return;
        }

        try {
            OtherUserModel userModel = queryOtherUserInfo(userid);
            if (userModel != null) {
                OtherUserInfoReqParam otherUserInfoReqParam = new Gson().fromJson(userModel.json, OtherUserInfoReqParam.class);
                Log.i(TAG, "before data = " + otherUserInfoReqParam.toString());
                otherUserInfoReqParam.isfollow = isfollow;
                userModel.userid = userid;
                userModel.json = MessageParser.toJsonString(otherUserInfoReqParam);
                Log.i(TAG, "after data = " + otherUserInfoReqParam.toString());
                // update writes the existing row back with the new JSON.
                userModel.update();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same read-modify-write as updateFollow, changing only isblack.
     */
    public static void updateBlack(String userid, String isblack) {
        if (StringUtils.isEmpty(userid)) {
            return;
        }

        try {
            OtherUserModel userModel = queryOtherUserInfo(userid);
            if (userModel != null) {
                OtherUserInfoReqParam otherUserInfoReqParam = new Gson().fromJson(userModel.json, OtherUserInfoReqParam.class);
                Log.i(TAG, "before data = " + otherUserInfoReqParam.toString());
                otherUserInfoReqParam.isblack = isblack;
                userModel.userid = userid;
                userModel.json = MessageParser.toJsonString(otherUserInfoReqParam);
                Log.i(TAG, "after data = " + otherUserInfoReqParam.toString());
                userModel.update();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same read-modify-write as updateFollow, changing only is_msg_top.
     */
    public static void updateMsgTop(String userid, String is_msg_top) {
        if (StringUtils.isEmpty(userid)) {
            return;
        }
        try {
            OtherUserModel userModel = queryOtherUserInfo(userid);
            if (userModel != null) {
                OtherUserInfoReqParam param = new Gson().fromJson(userModel.json, OtherUserInfoReqParam.class);
                Log.i(TAG, "before data = " + param.toString());
                param.is_msg_top = is_msg_top;
                userModel.userid = userid;
                userModel.json = MessageParser.toJsonString(param);
                Log.i(TAG, "after data = " + param.toString());
                userModel.update();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static boolean isFollowed(String userId) {
        try {
            OtherUserModel userModel= queryOtherUserInfo(userId);
            if (userModel != null) {
                OtherUserInfoReqParam param= new Gson().fromJson(userModel.json, OtherUserInfoReqParam.class);
                // Only the exact string "Y" counts as followed; a null isfollow throws, the
                // exception is caught and the method returns false, and a cache miss also returns
                // false.
                return param.isfollow.equals("Y")?true:false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
