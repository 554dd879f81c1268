/*
 * One-method callback that receives a MissCallRecordBean.
 */
package unnamed;

import com.mm.michat.chat.model.MissCallRecordBean;

public interface MissCallCallback {

    public abstract void onMissCallRecord(MissCallRecordBean recordBean);

}
