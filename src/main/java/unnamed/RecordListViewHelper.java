/*
 * Fetches records for a room off the main thread and hands them to a callback. loadRecords saves
 * the room id and starts a LoadRecordsTask only when none is pending. The task fetches from the
 * LinkSignService singleton, then on the main thread delivers the list and clears loadTask so that
 * a later call can start again.
 */
package unnamed;

import android.os.AsyncTask;

import com.mm.michat.liveroom.model.RecordInfo;

import java.util.ArrayList;

public class RecordListViewHelper {

    private static final String TAG = "RecListViewHelper";
    private LoadRecordsTask loadTask;
    private RecordListCallback listener;
    private String roomId;

    public RecordListViewHelper(RecordListCallback listener){
        roomId = "";
        loadTask = null;
        this.listener = listener;
    }


    public void loadRecords(String roomId,int startIndex){
        this.roomId = roomId;

        // Only one load runs at a time; requests made while loading are ignored.
        if(loadTask == null) {
            loadTask = new LoadRecordsTask();
            loadTask.execute(1, startIndex);
        }
    }

    class LoadRecordsTask extends AsyncTask<Integer, Void, ArrayList<RecordInfo>>{

        @Override
        protected ArrayList<RecordInfo> doInBackground(Integer... params) {
            return queryRecords(params);
        }

        @Override
        protected void onPostExecute(ArrayList<RecordInfo> recordInfos) {
            deliverRecords(recordInfos);
        }

        protected ArrayList<RecordInfo> queryRecords(Integer... params){
            // roomId is read only when this runs, so a call ignored during a load may still switch
            // which room is fetched.
            return LinkSignService.getInstance().fetchRecords(params[0], params[1], roomId);
        }
        protected void deliverRecords(ArrayList<RecordInfo> records){
            if(listener != null){
                listener.onRecordsLoaded(records);
            }

            // This runs even with no listener, so loading is never blocked for good.
            loadTask = null;
        }
    }
}
