/*
 * Forwards menu visibility to a platform Fragment and is marked as requiring API level 14.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.support.annotation.RequiresApi;

@RequiresApi(14)
@TargetApi(14)
class FragmentCompat {

	public static void setMenuVisibility(Fragment f, boolean en) {
		f.setMenuVisibility(en);
	}
	
}
