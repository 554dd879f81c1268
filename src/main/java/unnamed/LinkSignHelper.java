/*
 * Runs one sign request at a time: startSign launches an AsyncTask that calls
 * LinkSignService.requestSign off the main thread. onPostExecute then hands the user id, code and
 * result to the listener and clears task so another request can start.
 */
package unnamed;

import android.os.AsyncTask;

public class LinkSignHelper {
    private static String TAG = "GetLinkSignHelper";
    private SignResultListener listener;
    private SignTask task = null;

    public LinkSignHelper(SignResultListener listener) {
        this.listener = listener;
    }

    public void startSign(String userId, String randCode) {
        // While a task is pending, further calls are dropped rather than queued, so their
        // arguments are never sent.
        if (task == null) {
            task = new SignTask();
            task.execute(new String[]{userId, randCode});
        }
    }

    class SignTask extends AsyncTask {
        String id;
        String secret;

        @Override
        protected Object doInBackground(Object[] params) {
            return sign((String[]) params);
        }

        @Override
        protected void onPostExecute(Object s) {
            String result = (String) s;
            notifyResult(result);
        }

        protected String sign(String... req) {
            id = req[0];
            secret = req[1];
            return LinkSignService.getInstance().requestSign(id, secret);
        }

        protected void notifyResult(String result) {
            if (listener != null) {
                listener.onSignResult(id, secret, result);
            }
            task = null;
        }
    }
}
