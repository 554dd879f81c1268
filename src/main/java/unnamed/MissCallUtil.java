/*
 * Reorders a missed-call list in place, so the caller sees the change in the list it passed.
 */
package unnamed;

import com.mm.michat.chat.model.MissCallRecordBean;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 未接来电列表的整理
 */
public class MissCallUtil {

    /**
     * 按时间排序，最近的在前
     */
    public static void prepareRecords(List<MissCallRecordBean> records) {
        Collections.sort(records, new Comparator<MissCallRecordBean>() {
            @Override
            public int compare(MissCallRecordBean a, MissCallRecordBean b) {
                // For times 5 and 9 this returns 1, so 9 comes first. Equal times return 0 and
                // keep their order, because Collections.sort is stable.
                return a.getTime() < b.getTime() ? 1 : a.getTime() > b.getTime() ? -1 : 0;
            }
        });
    }
}
