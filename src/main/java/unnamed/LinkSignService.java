/*
 * A singleton client for the live endpoints under /livecase/: link-mic signing, the live list and
 * room replay records. Each public call posts a form through the shared OkHttp client and parses
 * the reply with the inherited parseResponse. Any exception along the way comes back as an
 * ApiResponse with errno -1 and the exception text as content, never as a thrown exception. Only
 * fetchLiveList changes state: it replaces the cached list on success.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.liveroom.model.RecordInfo;

import java.util.ArrayList;

import okhttp3.Response;

/**
 * 连麦签名、直播列表和回放记录的请求。调用方在后台线程里调用(AsyncTask)，所以这里同步发出请求。
 */
public class LinkSignService extends ApiRequest {

    /**
     * Created lazily under the class lock in getInstance.
     */
    private static LinkSignService instance;

    // 最近一次 fetchLiveList 取到的直播列表
    private ArrayList<LiveListInfo> liveListInfo = new ArrayList<>();

    public static synchronized LinkSignService getInstance() {
        if (instance == null) {
            instance = new LinkSignService();
        }
        return instance;
    }

    /**
     * 一次请求的结果：errno 和 content
     */
    public static class LoadResult {
        public int errno;
        public String content;

        /**
         * Copies only errno and content; the data payload is not kept.
         */
        LoadResult(ApiResponse response) {
            errno = response.getErrno();
            content = response.getContent();
        }

        public boolean isSuccess() {
            return errno == ApiResponse.SUCCESS;
        }
    }

    private static String url(String name) {
        // For the name "fetch_live_list" this yields SCHEME + HOST + ":" + PORT +
        // "/livecase/fetch_live_list.php".
        return AppConstants.SCHEME + MiChatApplication.HOST + ":" + AppConstants.PORT + "/livecase/" + name + ".php";
    }

    /**
     * 同步发出请求；网络错误为 errno -1
     */
    private ApiResponse post(String name, String... fields) {
        try {
            // Callers pass fields as alternating key and value strings, such as "userid" followed
            // by its value.
            RequestCall call = postForm(url(name), fields).build();
            Response response = OkHttpUtils.getInstance().getOkHttpClient()
                    .newCall(call.getOkHttpRequest().generateRequest()).execute();
            // string() reads the whole body into memory and closes it.
            return parseResponse(response.body().string());
        } catch (Exception e) {
            Logger.d("exception=" + e.toString());
            ApiResponse response = new ApiResponse();
            response.setErrno(-1);
            response.setContent(e.toString());
            return response;
        }
    }

    /**
     * 连麦签名；失败时为 null
     */
    public String requestSign(String userId, String randCode) {
        ApiResponse response = post("request_sign", "userid", userId, "randcode", randCode);
        // A non-success errno, a missing data element or a JSON null all give null; otherwise data
        // is read as a string primitive.
        if (!response.isSuccess() || response.getData() == null || response.getData().isJsonNull()) {
            return null;
        }
        return response.getData().getAsString();
    }

    /**
     * 直播列表：结果在 getLiveListInfo() 里
     */
    public LoadResult fetchLiveList() {
        ApiResponse response = post("fetch_live_list");
        // The cached list is replaced only when the reply succeeds with an array; otherwise
        // getLiveListInfo keeps returning the previous list.
        if (response.isSuccess() && response.getData() != null && response.getData().isJsonArray()) {
            ArrayList<LiveListInfo> list = gson.fromJson(response.getData(), new TypeToken<ArrayList<LiveListInfo>>() {
            }.getType());
            // The list is swapped, not merged, so a caller still holding the old list reference
            // does not see the new entries.
            liveListInfo = list;
        }
        return new LoadResult(response);
    }

    public ArrayList<LiveListInfo> getLiveListInfo() {
        return liveListInfo;
    }

    /**
     * 房间的回放记录，从 startIndex 起；失败时为 null
     */
    public ArrayList<RecordInfo> fetchRecords(int type, int startIndex, String roomId) {
        // Numbers are sent as decimal strings; for example, type 2 and startIndex 20 become "2"
        // and "20".
        ApiResponse response = post("fetch_records", "type", String.valueOf(type), "index", String.valueOf(startIndex),
                "room_id", roomId);
        // An empty array still counts as success and yields an empty list, which is distinct from
        // the null returned on failure.
        if (!response.isSuccess() || response.getData() == null || !response.getData().isJsonArray()) {
            return null;
        }
        return gson.fromJson(response.getData(), new TypeToken<ArrayList<RecordInfo>>() {
        }.getType());
    }
}
