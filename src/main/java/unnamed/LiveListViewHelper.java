/*
 * Loads the live list off the main thread and hands it to a callback. loadLiveList starts a
 * LiveListLoadTask, which asks the LinkSignService singleton for the list in the background. Back
 * on the main thread, it passes the result and the service's live list info to the listener,
 * unless onDestory has already cleared it.
 */
package unnamed;

import android.os.AsyncTask;

public class LiveListViewHelper extends ViewHelperBase {

    private static final String TAG = "LiveListViewHelper";
    private LiveListLoadTask loadTask;
    private LiveListCallback listener;

    public LiveListViewHelper(LiveListCallback listener){
        this.listener = listener;
    }

    public void loadLiveList(){
        loadTask = new LiveListLoadTask();
        // The arguments 0 and 20 reach queryLiveList, which ignores them and calls fetchLiveList
        // with none.
        loadTask.execute(0, 20);
    }

    @Override
    public void onDestory() {
        listener = null;
    }

    class LiveListLoadTask extends AsyncTask<Integer, Void, LinkSignService.LoadResult>{

        @Override
        protected LinkSignService.LoadResult doInBackground(Integer... params) {
            return queryLiveList(params);
        }

        @Override
        protected void onPostExecute(LinkSignService.LoadResult loadResult) {
            deliverResult(loadResult);
        }

        protected LinkSignService.LoadResult queryLiveList(Integer... params){
            return LinkSignService.getInstance().fetchLiveList();
        }

        protected void deliverResult(LinkSignService.LoadResult result){
            // The listener is cleared in onDestory, so a late result is dropped.
            if(result != null && listener != null){
                // The live list info is read from the service on the main thread, after the fetch
                // has finished.
                listener.onLiveListLoaded(result, LinkSignService.getInstance().getLiveListInfo());
            }
        }
    }
}
