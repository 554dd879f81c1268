package unnamed;

import android.support.v4.app.ActivityCompat;

/**
 * The support library's ActivityCompat under the name the app uses: checkSelfPermission,
 * requestPermissions and getColor are its static members.
 */
public class PermissionHelper2 extends ActivityCompat {

    protected PermissionHelper2() {
    }
}
