/*
 * From API 23 onward, removeTargetId passes the id to removeTarget on the transition field
 * inherited from TransitionApi19 and returns this, so calls can be chained.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.annotation.RequiresApi;

@TargetApi(Build.VERSION_CODES.M)
@RequiresApi(Build.VERSION_CODES.M)
class TransitionApi23 extends TransitionApi19 {
    @Override
    public OrderingItem removeTargetId(int targetId) {
        transition.removeTarget(targetId);
        return this;
    }
}
