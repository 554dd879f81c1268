package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.lorritor.LorriTorApi;
import com.lorritor.component.OCRComponent;
import com.lorritor.module.BaseResponse;
import com.lorritor.module.SendFileResponse;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the LianLian ID-card OCR flow: the front, then the back picture is uploaded to
 * the vendor's server and read there (LorriTorApi); the listener hears each step. The vendor's
 * server can't be had here, so uploads fail and the listener is told so. Steps: 1 front wanted,
 * 2 front being read, 3 back wanted, 4 back being read, 5 done.
 */
public class CardController {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final OCRComponent component;
    private Listener listener;
    private int step = 1;
    private long delayMillis;
    private AsyncTask<Void, Void, BaseResponse[]> running;

    public CardController(Listener listener, Context context, OCRComponent component) {
        this.listener = listener;
        this.context = context.getApplicationContext();
        this.component = component;
    }

    /** Asks the server for the scan settings (Listener.onConfigReceived). */
    public void load() {
        new AsyncTask<Void, Void, BaseResponse>() {
            @Override
            protected BaseResponse doInBackground(Void... params) {
                return LorriTorApi.INSTANCE.queryConfig(context, "{}");
            }

            @Override
            protected void onPostExecute(BaseResponse response) {
                if (listener != null) {
                    listener.onConfigReceived(response);
                }
            }
        }.execute();
    }

    public void setFrontImage(Bitmap card, Bitmap face) {
        read(true, card);
    }

    public void setBackImage(Bitmap card) {
        read(false, card);
    }

    private void read(final boolean front, final Bitmap card) {
        stop();
        step = front ? 2 : 4;
        if (listener != null) {
            listener.onProcessing(true);
        }
        running = new AsyncTask<Void, Void, BaseResponse[]>() {
            @Override
            protected BaseResponse[] doInBackground(Void... params) {
                Map<String, String> fields = new HashMap<String, String>();
                fields.put("side", front ? "front" : "back");
                BaseResponse upload = LorriTorApi.INSTANCE.uploadImage(ImageUtils.toBytes(card), fields);
                if (upload == null || !upload.isSuccess()) {
                    return new BaseResponse[]{upload, null};
                }
                String body;
                try {
                    body = new JSONObject().put("filename", new Gson().fromJson(upload.toJson(), SendFileResponse.class).filename)
                            .put("clarity_level", component.getClarityLevel()).toString();
                } catch (JSONException e) {
                    body = "{}";
                }
                BaseResponse read = front ? LorriTorApi.INSTANCE.idcardFrontOcr(context, body, "2015")
                        : LorriTorApi.INSTANCE.idcardBackOcr(context, body, "2015");
                return new BaseResponse[]{upload, read};
            }

            @Override
            protected void onPostExecute(BaseResponse[] result) {
                running = null;
                if (listener == null) {
                    return;
                }
                listener.onProcessing(false);
                if (result[1] == null) {
                    step = front ? 1 : 3;
                    listener.onUploadFailed(result[0]);
                } else if (front) {
                    step = result[1].isSuccess() ? 3 : 1;
                    listener.onDetectResult(result[1]);
                } else {
                    step = result[1].isSuccess() ? 5 : 3;
                    listener.onDetectFailed(result[1]);
                }
            }
        };
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (running != null && running.getStatus() == AsyncTask.Status.PENDING) {
                    running.execute();
                }
            }
        }, delayMillis);
    }

    /** The wait before the next picture is sent, in ms. */
    public void setDelay(long millis) {
        delayMillis = millis;
    }

    /** Back to waiting for the side being read. */
    public void restart() {
        stop();
        step = step <= 2 ? 1 : (step == 5 ? 5 : 3);
    }

    public void stop() {
        if (running != null) {
            running.cancel(true);
            running = null;
        }
    }

    public void release() {
        stop();
        listener = null;
    }

    public int getStep() {
        return step;
    }

    /** The side wanted now: 0 front, 1 back. */
    public int getCurrentState() {
        return step <= 2 ? 0 : 1;
    }

    public interface Listener {
        void onProcessing(boolean processing);

        void onUploadFailed(BaseResponse response);

        void onDetectResult(BaseResponse response);

        void onDetectFailed(BaseResponse response);

        long getElapsedTime();

        void onConfigReceived(BaseResponse response);
    }
}
