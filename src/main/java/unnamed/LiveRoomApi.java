/*
 * Wraps the live-room HTTP endpoints. Each method builds a form POST with applyAuthHeaders on a
 * LiveUrls address for MiChatApplication.HOST, adds its own fields and enqueues it with an
 * HttpCallback. That callback reports transport errors as onFail(-1, message) and passes the body
 * to an inner handleResponse, where parseResponse separates success from failure. Plain calls
 * return the raw JSON or the response content as a String. List calls decode the data array with
 * Gson into the caller's request-param object, copy extra counters and the next cursor into it,
 * and hand back that same object.
 */
package unnamed;

import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.liveroom.model.DevoteTopMemberInfo;
import com.mm.michat.liveroom.model.DevoteTopMemberInfoReqParam;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.liveroom.model.LiveListReqParam;
import com.mm.michat.liveroom.model.LiveNoSpeakAndRemoveInfo;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntity;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntityReqParam;
import com.mm.michat.liveroom.model.LiveRemoveMemberReqParam;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;

public class LiveRoomApi extends ApiRequest {
    /**
     * Held in a public static field, so code that assigns it directly replaces the object
     * getInstance returns.
     */
    public static LiveRoomApi instance = null;

    public LiveRoomApi() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call
     * while the field stays non-null.
     */
    public static LiveRoomApi getInstance() {

        if (instance == null) {
            instance = new LiveRoomApi();
        }
        return instance;
    }

    private static final String TAG = LiveRoomApi.class.getSimpleName();

    /**
     * 获得单个直播间信息
     * @param anchorId
     * @param callback
     */
    public void getRoomInfo(final String anchorId,
                            final DataCallback<String> callback) {
        PostFormBuilder request = OkHttpUtils.postForm();
        // Posts anchorId as room_id to the address from startLiveUrl; on success the whole raw
        // JSON, not just the content, goes to onSuccess.
        applyAuthHeaders(request, LiveUrls.getInstance().startLiveUrl(MiChatApplication.HOST))
                .addParam("room_id", anchorId).build().enqueue(new HttpCallback() {
            @Override
            public void onResponse(Object rawJson, long id) {
                handleResponse((String) rawJson, id);
            }

            // Transport failures never reach handleResponse; the callback gets -1 and the
            // exception text in place of a server error number and message.
            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.d("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            // A server-side failure passes errno and content to onFail; if parsing or the callback
            // throws, the trace is printed and nothing further is delivered, so the caller may get
            // no answer at all.
            public void handleResponse(String json, long id) {
                try {
                    ApiResponse mResponse = parseResponse(json);
                    if (mResponse.isSuccess()) {
                        callback.onSuccess(json);
                    } else {
                        callback.onFail(mResponse.getErrno(), mResponse.getContent());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    public void getRoomAnchorFlag(final String anchorId,final String  room_id,
                            final DataCallback<String> callback) {
        PostFormBuilder request = OkHttpUtils.postForm();
        // Uses the addLiveMemberUrl address with room_id and anchor fields; reply handling matches
        // getRoomInfo and returns the raw JSON on success.
        applyAuthHeaders(request, LiveUrls.getInstance().addLiveMemberUrl(MiChatApplication.HOST))
                .addParam("room_id",room_id ).addParam("anchor",anchorId ).build().enqueue(new HttpCallback() {
            @Override
            public void onResponse(Object rawJson, long id) {
                handleResponse((String) rawJson, id);
            }

            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.d("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            public void handleResponse(String json, long id) {
                try {
                    ApiResponse mResponse = parseResponse(json);
                    if (mResponse.isSuccess()) {
                        callback.onSuccess(json);
                    } else {
                        callback.onFail(mResponse.getErrno(), mResponse.getContent());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获得单个聊天间信息
     * @param anchorId
     * @param callback
     */
    public void getRoomAnchorDetail(final String anchorId , final String
            room_id,
                                    final DataCallback<String> callback) {
        PostFormBuilder request = OkHttpUtils.postForm();
        // Same room_id and anchor pair as getRoomAnchorFlag, but posted to the endLiveUrl address;
        // success again returns the raw JSON.
        applyAuthHeaders(request, LiveUrls.getInstance().endLiveUrl(MiChatApplication.HOST))
                .addParam("room_id",room_id ).addParam("anchor",anchorId ).build().enqueue(new HttpCallback() {
            @Override
            public void onResponse(Object rawJson, long id) {
                handleResponse((String) rawJson, id);
            }

            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.d("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            public void handleResponse(String json, long id) {
                try {
                    ApiResponse mResponse = parseResponse(json);
                    if (mResponse.isSuccess()) {
                        callback.onSuccess(json);
                    } else {
                        callback.onFail(mResponse.getErrno(), mResponse.getContent());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }
    /**
     * 创建聊天间
     * @param file
     * @param callback
     */
    public void uploadAttachment(File file,String title,final DataCallback<String> callback) {
        // Two request shapes share one address: with a file, it is sent as multipart part
        // attachment[] under its own file name, along with the title; with null, only the title is
        // posted. Both branches return the response content, not the raw JSON, on success.
        if(file!=null){
            PostFormBuilder request = OkHttpUtils.postForm();
            applyAuthHeaders(request, LiveUrls.getInstance().addLiveInfoUrl(MiChatApplication.HOST))
                    .addFile("attachment[]", file.getName(), file).addParam("title",title).build().enqueue(new HttpCallback() {
                @Override
                public void onResponse(Object rawJson, long id) {
                    handleResponse((String) rawJson, id);
                }

                @Override
                public void onError(Call call, Exception e, long id) {
                    Logger.d("exception=" + e.toString());
                    callback.onFail(-1, e.toString());
                }

                public void handleResponse(String json, long id) {
                    try {
                        ApiResponse mResponse = parseResponse(json);
                        if (mResponse.isSuccess()) {
                            callback.onSuccess(mResponse.getContent());
                        } else {
                            callback.onFail(mResponse.getErrno(), mResponse.getContent());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }else{
            // No file: the same addLiveInfoUrl request carries only the title field, with
            // identical reply handling.
            PostFormBuilder request = OkHttpUtils.postForm();
            applyAuthHeaders(request, LiveUrls.getInstance().addLiveInfoUrl(MiChatApplication.HOST))
                    .addParam("title",title).build().enqueue(new HttpCallback() {
                @Override
                public void onResponse(Object rawJson, long id) {
                    handleResponse((String) rawJson, id);
                }

                @Override
                public void onError(Call call, Exception e, long id) {
                    Logger.d("exception=" + e.toString());
                    callback.onFail(-1, e.toString());
                }

                public void handleResponse(String json, long id) {
                    try {
                        ApiResponse mResponse = parseResponse(json);
                        if (mResponse.isSuccess()) {
                            callback.onSuccess(mResponse.getContent());
                        } else {
                            callback.onFail(mResponse.getErrno(), mResponse.getContent());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }
    /**
     * 所有聊天话题
     * @param callback
     */
    public void getLiveType(final DataCallback<String> callback) {

        PostFormBuilder request = OkHttpUtils.postForm();
        // Posts only type=1, with no title, to the addLiveInfoUrl address that uploadAttachment
        // also uses; success returns the raw JSON.
        applyAuthHeaders(request, LiveUrls.getInstance().addLiveInfoUrl(MiChatApplication.HOST))
                .addParam("type","1").build().enqueue(new HttpCallback() {
            @Override
            public void onResponse(Object rawJson, long id) {
                handleResponse((String) rawJson, id);
            }

            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.d("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            public void handleResponse(String json, long id) {
                try {
                    ApiResponse mResponse = parseResponse(json);
                    if (mResponse.isSuccess()) {
                        callback.onSuccess(json);
                    } else {
                        callback.onFail(mResponse.getErrno(), mResponse.getContent());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 获取聊天间记录
     *
     * @param liveListReqParam
     * @param callback
     */
    public void getLiveList(final LiveListReqParam liveListReqParam, final DataCallback<LiveListReqParam> callback) {

        PostFormBuilder request = OkHttpUtils.postForm();
        // pagenum is sent as a string and, after a successful reply, overwritten with the server's
        // lasttime value. For example, pagenum 0 goes out, a reply with lasttime 1520 sets pagenum
        // to 1520, and passing the same object again sends 1520.
        applyAuthHeaders(request, LiveUrls.getInstance().liveListUrl(MiChatApplication.HOST))
                .addParam("pagenum", "" + liveListReqParam.pagenum)
                .build().enqueue(new HttpCallback() {
            @Override
            public void onResponse(Object rawJson, long id) {
                handleResponse((String) rawJson, id);
            }

            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.d("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            public void handleResponse(String json, long id) {
                // parseResponse runs outside the try, so anything it throws leaves handleResponse
                // without calling the callback.
                ApiResponse apiResponse = parseResponse(json);
                try {
                    // A success reply whose data element is null counts as failure and falls
                    // through to onFail.
                    if (apiResponse.isSuccess() && apiResponse.getData() != null) {
                        Type listType = new TypeToken<List<LiveListInfo>>() {
                        }.getType();
                        // Gson decodes the data array into LiveListInfo objects; the list replaces
                        // alldataList outright, so earlier pages are not kept in the param object.
                        List<LiveListInfo> needRemove = gson.fromJson(apiResponse.getData(), listType);
                        liveListReqParam.alldataList = needRemove;

                        // lasttime is optional; when it is absent, pagenum keeps the value that
                        // was sent.
                        if (apiResponse.getRawJson() != null && apiResponse.getRawJson().has("lasttime"))
                            liveListReqParam.pagenum = (apiResponse.getRawJson().get("lasttime")).getAsInt();

                        callback.onSuccess(liveListReqParam);
                        return;
                    }
                } catch (Exception e) {
                    // A decode error or a non-integer lasttime lands here and then ends in onFail
                    // below. An exception thrown by onSuccess itself is caught too, so the caller
                    // then gets onFail after onSuccess.
                    e.printStackTrace();
                }
                // Reached on every outcome except a clean success, because the success path
                // returns early.
                callback.onFail(apiResponse.getErrno(), apiResponse.getContent());
            }
        });


    }

    /**
     * 获取被移除房间名单
     *
     * @param liveRemoveMemberReqParam
     * @param revoke_uid
     * @param callback
     */
    public void getRemovedMemberList(final LiveRemoveMemberReqParam liveRemoveMemberReqParam,
                                     final String revoke_uid, final String room_id, String type, final DataCallback<LiveRemoveMemberReqParam> callback) {
        PostFormBuilder request = OkHttpUtils.postForm();
        // Uses the same cursor scheme as getLiveList: pagenum goes out, lasttime comes back. The
        // revoke_uid argument is sent as anchor, and type is passed through unchanged.
        applyAuthHeaders(request, LiveUrls.getInstance().getLiveRemoveUrl(MiChatApplication.HOST))
                .addParam("pagenum", "" + liveRemoveMemberReqParam.pagenum)
                .addParam("room_id", room_id)
                .addParam("anchor", revoke_uid)
                .addParam("type", type)

                .build().enqueue(new HttpCallback() {
            @Override
            public void onResponse(Object rawJson, long id) {
                handleResponse((String) rawJson, id);
            }

            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.d("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            public void handleResponse(String json, long id) {
                ApiResponse apiResponse = parseResponse(json);
                try {
                    if (apiResponse.isSuccess() && apiResponse.getData() != null) {
                        Type listType = new TypeToken<List<LiveNoSpeakAndRemoveInfo>>() {
                        }.getType();
                        // Entries decode as LiveNoSpeakAndRemoveInfo and replace alldataList; the
                        // failure path matches getLiveList.
                        List<LiveNoSpeakAndRemoveInfo> needRemove = gson.fromJson(apiResponse.getData(), listType);
                        liveRemoveMemberReqParam.alldataList = needRemove;

                        if (apiResponse.getRawJson() != null && apiResponse.getRawJson().has("lasttime"))
                            liveRemoveMemberReqParam.pagenum = (apiResponse.getRawJson().get("lasttime")).getAsInt();

                        callback.onSuccess(liveRemoveMemberReqParam);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.onFail(apiResponse.getErrno(), apiResponse.getContent());
            }
        });
    }

    /**
     * 取消禁言某人
     *
     * @param revoke_uid
     * @param callback
     */
    public void revokeNoSpeak(String revoke_uid, String room_id, String type, String uid, final DataCallback<String> callback) {
        PostFormBuilder request = OkHttpUtils.postForm();
        // The field mapping differs from the parameter names: uid goes out as revoke_uid and the
        // revoke_uid argument as anchor. Success returns the response content.
        applyAuthHeaders(request, LiveUrls.getInstance().liveRevokeUrl(MiChatApplication.HOST))
                .addParam("revoke_uid", uid)
                .addParam("room_id", room_id)
                .addParam("anchor", revoke_uid)
                .addParam("type", type)
                .build().enqueue(new HttpCallback() {
            @Override
            public void onResponse(Object rawJson, long id) {
                handleResponse((String) rawJson, id);
            }

            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.d("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            public void handleResponse(String json, long id) {
                try {
                    ApiResponse mResponse = parseResponse(json);
                    if (mResponse.isSuccess()) {
                        callback.onSuccess(mResponse.getContent());
                    } else {
                        callback.onFail(mResponse.getErrno(), mResponse.getContent());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 禁言某人、移除某人
     *
     * @param revoke_uid
     * @param callback
     */
    public void removeMember(String revoke_uid, String room_id, String type, String uid, String reason, final DataCallback<String> callback) {
        PostFormBuilder request = OkHttpUtils.postForm();
        // remove_uid carries uid, anchor carries revoke_uid, and reason and type are passed
        // through. The response content is returned on success, and a parse exception leaves the
        // callback uncalled.
        applyAuthHeaders(request, LiveUrls.getInstance().removeLiveUrl(MiChatApplication.HOST))
                .addParam("room_id", room_id)
                .addParam("anchor", revoke_uid)
                .addParam("remove_uid", uid)
                .addParam("reason", reason)
                .addParam("type", type)
                .build().enqueue(new HttpCallback() {
            @Override
            public void onResponse(Object rawJson, long id) {
                handleResponse((String) rawJson, id);
            }

            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.d("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            public void handleResponse(String json, long id) {
                try {
                    ApiResponse mResponse = parseResponse(json);
                    if (mResponse.isSuccess()) {
                        callback.onSuccess(mResponse.getContent());
                    } else {
                        callback.onFail(mResponse.getErrno(), mResponse.getContent());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取top贡献成员排名
     *
     * @param devoteTopMemberInfoReqParam
     * @param callback
     */
    public void getDevoteTopMembers(final DevoteTopMemberInfoReqParam devoteTopMemberInfoReqParam, final String revoke_uid,
                                    final String room_id, final DataCallback<DevoteTopMemberInfoReqParam> callback) {
        PostFormBuilder request = OkHttpUtils.postForm();
        // Ranking page request with the same pagenum cursor as the other lists, plus room_id and
        // the revoke_uid argument as anchor.
        applyAuthHeaders(request, LiveUrls.getInstance().rankListUrl(MiChatApplication.HOST))
                .addParam("pagenum", "" + devoteTopMemberInfoReqParam.pagenum)
                .addParam("room_id", room_id)
                .addParam("anchor", revoke_uid)
                .build().enqueue(new HttpCallback() {
            @Override
            public void onResponse(Object rawJson, long id) {
                handleResponse((String) rawJson, id);
            }

            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.d("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            public void handleResponse(String json, long id) {

                ApiResponse apiResponse = parseResponse(json);

                try {
                    if (apiResponse.isSuccess() && apiResponse.getData() != null) {

                        Type listType = new TypeToken<List<DevoteTopMemberInfo>>() {
                        }.getType();
                        List<DevoteTopMemberInfo> needRemove = gson.fromJson(apiResponse.getData(), listType);
                        devoteTopMemberInfoReqParam.alldataList = needRemove;

                        // sum_money is read as a string into total before the cursor update; if
                        // either key is missing, that field keeps its previous value.
                        if (apiResponse.getRawJson() != null && apiResponse.getRawJson().has("sum_money"))
                            devoteTopMemberInfoReqParam.total = (apiResponse.getRawJson().get("sum_money")).getAsString();

                        if (apiResponse.getRawJson() != null && apiResponse.getRawJson().has("lasttime"))
                            devoteTopMemberInfoReqParam.pagenum = (apiResponse.getRawJson().get("lasttime")).getAsInt();

                        callback.onSuccess(devoteTopMemberInfoReqParam);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.onFail(apiResponse.getErrno(), apiResponse.getContent());
            }
        });
    }
    /**
     * 退出房间
     *
     * @param room_id
     * @param callback
     */
    public void quitAnchorRoom(String room_id,String anchorId, final DataCallback<String> callback) {
        PostFormBuilder request = OkHttpUtils.postForm();
        // The room_id field is filled from the anchorId argument and the anchor field from
        // room_id, the reverse of the parameter names. The request goes to stopLiveUrl, and
        // success returns the response content.
        applyAuthHeaders(request, LiveUrls.getInstance().stopLiveUrl(MiChatApplication.HOST))
                .addParam("room_id", anchorId)
                .addParam("anchor",  room_id)
                .build().enqueue(new HttpCallback() {
            @Override
            public void onResponse(Object rawJson, long id) {
                handleResponse((String) rawJson, id);
            }

            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.d("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            public void handleResponse(String json, long id) {
                try {
                    ApiResponse mResponse = parseResponse(json);
                    if (mResponse.isSuccess()) {
                        callback.onSuccess(mResponse.getContent());
                    } else {
                        callback.onFail(mResponse.getErrno(), mResponse.getContent());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取在线观众
     *
     * @param liveOnlineMemberEntityReqParam
     * @param type
     * @param revoke_uid
     * @param room_id
     * @param callback
     */
    public void getOnlineMemberList(final LiveOnlineMemberEntityReqParam liveOnlineMemberEntityReqParam, String
            type, String revoke_uid, String room_id, final DataCallback<LiveOnlineMemberEntityReqParam> callback) {
        PostFormBuilder request = OkHttpUtils.postForm();

        // The built form carries pagenum, room_id, type and revoke_uid as anchor; it is enqueued
        // on the next statement.
        PostFormBuilder reqBuilder = applyAuthHeaders(request, LiveUrls.getInstance().memberListUrl(MiChatApplication.HOST))
                .addParam("pagenum", "" + liveOnlineMemberEntityReqParam.pagenum)
                .addParam("room_id", room_id)
                .addParam("type", type)
                .addParam("anchor", revoke_uid);

        reqBuilder.build().enqueue(new HttpCallback() {
            @Override
            public void onResponse(Object rawJson, long id) {
                handleResponse((String) rawJson, id);
            }

            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.d("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            public void handleResponse(String json, long id) {
                // The raw body is logged through Log here and through DebugLog after parsing.
                Log.i(TAG, "getLiveOnlineMemberList json = " + json);
                ApiResponse apiResponse = parseResponse(json);
                DebugLog.d(TAG, "getLiveOnlineMemberList JSON  = " + json);
                try {
                    if (apiResponse.isSuccess() && apiResponse.getData() != null) {
                        Type listType = new TypeToken<List<LiveOnlineMemberEntity>>() {
                        }.getType();
                        List<LiveOnlineMemberEntity> needRemove = gson.fromJson(apiResponse.getData(), listType);
                        liveOnlineMemberEntityReqParam.alldataList = needRemove;
                        // Each optional value is copied only when its key exists: sum_member,
                        // look_num and get_prize as strings, current_order as an int, and lasttime
                        // as the next pagenum.
                        if (apiResponse.getRawJson() != null && apiResponse.getRawJson().has("sum_member"))
                            liveOnlineMemberEntityReqParam.total_online_member = (apiResponse.getRawJson().get("sum_member")).getAsString();

                        if (apiResponse.getRawJson() != null && apiResponse.getRawJson().has("current_order"))
                            liveOnlineMemberEntityReqParam.self_current_order = (apiResponse.getRawJson().get("current_order")).getAsInt();


                        if (apiResponse.getRawJson() != null && apiResponse.getRawJson().has("look_num"))
                            liveOnlineMemberEntityReqParam.look_num = (apiResponse.getRawJson().get("look_num")).getAsString();

                        if (apiResponse.getRawJson() != null && apiResponse.getRawJson().has("get_prize"))
                            liveOnlineMemberEntityReqParam.get_prize= (apiResponse.getRawJson().get("get_prize")).getAsString();

                        if (apiResponse.getRawJson() != null && apiResponse.getRawJson().has("lasttime"))
                            liveOnlineMemberEntityReqParam.pagenum = (apiResponse.getRawJson().get("lasttime")).getAsInt();

                        callback.onSuccess(liveOnlineMemberEntityReqParam);
                        return;
                    }

                } catch (Exception e) {
                    // The exception is printed and logged, then control falls through to onFail.
                    e.printStackTrace();
                    Log.i(TAG, "getLiveOnlineMemberList exception  = " + e.toString());
                }
                callback.onFail(apiResponse.getErrno(), apiResponse.getContent());
            }
        });
    }


    /**
     * checkVersion
     *
     * @param version  手机版本号
     * @param callback
     */
    public void checkVersion(String version, final DataCallback<String> callback) {

        PostFormBuilder request = OkHttpUtils.postForm();

        // The version string is posted to the getKeywordUrl address; success returns the whole raw
        // JSON.
        applyAuthHeaders(request, LiveUrls.getInstance().getKeywordUrl(MiChatApplication.HOST))
                .addParam("version", version)
                .build().enqueue(new HttpCallback() {
            @Override
            public void onResponse(Object rawJson, long id) {
                handleResponse((String) rawJson, id);
            }

            @Override
            public void onError(Call call, Exception e, long id) {
                Logger.d("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            public void handleResponse(String json, long id) {
                try {
                    ApiResponse mResponse = parseResponse(json);
                    if (mResponse.isSuccess()) {
                        callback.onSuccess(json);
                    } else {
                        callback.onFail(mResponse.getErrno(), mResponse.getContent());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

}
