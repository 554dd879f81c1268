package unnamed;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.annotation.RequiresApi;

/**
 * Available only on API 23 and above. Removes targetId through the inherited field and returns
 * this for chaining.
 */
@TargetApi(Build.VERSION_CODES.M)
@RequiresApi(Build.VERSION_CODES.M)
class TransitionApi23 extends cj {
    @Override
    public cg a(int targetId) {
        a.removeTarget(targetId);
        return this;
    }
}
