/*
 * Single-method listener that receives the loaded list of RecordInfo entries all at once.
 */
package unnamed;

import com.mm.michat.liveroom.model.RecordInfo;

import java.util.ArrayList;

/**
 * 回放记录加载完成
 */
public interface RecordListCallback {
    void onRecordsLoaded(ArrayList<RecordInfo> records);
}
