/*
 * Keeps one context and one status callback, set by init, and uses them to open the SDK's liveness
 * page and report its result as AUTH_LIVING. A face comparison is a separate two-step background
 * job: upload the stored head photo, then send the upload's file name with a session id to the
 * compare service. Its answer goes to a caller-supplied ProgressView as AUTH_COMPARE. Calls must
 * come after init, because startAuth quietly does nothing without a context and compare reads it.
 * onDestory clears both fields again.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.lorritor.LorriTorApi;
import com.lorritor.component.LivingComponent;
import com.lorritor.module.BaseResponse;
import com.lorritor.ui.SuperActivity;
import com.mm.michat.utils.FileUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 真人认证(活体检测和人脸比对)。活体检测在认证 SDK 的页面(SuperActivity)里进行，SDK 的应答交给回调：
 * 成功时 onResponse(类型, 应答 JSON, 说明)，失败时 onFailure(类型, 错误码)；比对由 SDK 的服务进行
 */
public class FaceAuthManager {

    public static final int AUTH_LIVING = 2;
    public static final int AUTH_COMPARE = 3;

    /**
     * Created lazily on the first getInstance call and shared by every caller.
     */
    private static FaceAuthManager instance;
    private Context context;
    private StatusCallback callback;

    public static FaceAuthManager getInstance() {
        if (instance == null) {
            instance = new FaceAuthManager();
        }
        return instance;
    }

    public void init(Context context, StatusCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /** 打开 SDK 的活体检测页面 */
    public void startAuth() {
        // With no context from init, no page opens and no callback fires.
        if (context == null) {
            return;
        }
        ArrayList<LivingComponent> steps = new ArrayList<LivingComponent>();
        steps.add(new LivingComponent());
        SuperActivity.start(context, steps, new ProgressView() {
            @Override
            public void hideProgress() {
            }

            @Override
            public void setProgress(String message) {
            }

            @Override
            public void optionBack(int stateCode, String message) {
                // The message is parsed before the callback check. Success passes the raw message
                // JSON and the SDK's ret_msg; failure passes only ret_code.
                BaseResponse response = new BaseResponse(message);
                if (callback == null) {
                    return;
                }
                if (response.isSuccess()) {
                    callback.onResponse(AUTH_LIVING, message, response.getRet_msg());
                } else {
                    callback.onFailure(AUTH_LIVING, response.getRet_code());
                }
            }
        });
    }

    /** AnchorVerifyActivity 打开页面时用它登记回调，活体检测由 closeAuth 开始 */
    public void startAuth(Context context, StatusCallback callback) {
        init(context, callback);
    }

    /** AnchorVerifyActivity 用它(重新)开始活体检测：点认证照片、重新认证 */
    public void closeAuth() {
        startAuth();
    }

    /**
     * 用认证的 session 比对头像(页面存在 FileUtil.HEAD_PHOTO_PATH 的副本，先上传给 SDK 的服务)：
     * SDK 的应答交给 progress.optionBack(AUTH_COMPARE, 应答 JSON)
     */
    public void compare(final String sessionId, final ProgressView progress) {
        final Context appContext = context.getApplicationContext();
        new AsyncTask<Void, Void, BaseResponse>() {
            @Override
            protected BaseResponse doInBackground(Void... params) {
                BaseResponse upload = LorriTorApi.INSTANCE.uploadImage(readHeadPhoto(), new HashMap<String, String>());
                if (!upload.isSuccess()) {
                    // A failed upload skips the compare call, so the caller receives the upload's
                    // own error JSON as the AUTH_COMPARE answer.
                    return upload;
                }
                String body;
                try {
                    // Builds {"body":{"session_id":...,"photo":<filename from the upload reply>}};
                    // if building fails, an empty object is sent instead.
                    body = new JSONObject().put("body", new JSONObject().put("session_id", sessionId)
                            .put("photo", new JSONObject(upload.toJson()).optString("filename"))).toString();
                } catch (JSONException e) {
                    body = "{}";
                }
                return LorriTorApi.INSTANCE.faceCompare(appContext, body);
            }

            @Override
            protected void onPostExecute(BaseResponse response) {
                // Runs on the main thread after the background work, so the ProgressView is called
                // on the UI thread.
                progress.hideProgress();
                progress.optionBack(AUTH_COMPARE, response.toJson());
            }
        }.execute();
    }

    private static byte[] readHeadPhoto() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            InputStream in = new FileInputStream(FileUtil.HEAD_PHOTO_PATH);
            try {
                byte[] buffer = new byte[8192];
                // Reads in 8 KB chunks until read returns 0 or -1.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            // On a read error, the bytes read so far, possibly none, are still returned and
            // uploaded.
            Logger.e(e.getMessage());
        }
        return out.toByteArray();
    }

    public void onDestory() {
        context = null;
        callback = null;
    }
}
