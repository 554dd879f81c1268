package unnamed;

import android.support.v4.content.ContextCompat;

/**
 * The support library's ContextCompat under the name the code uses (getColor(Context, int)).
 */
public class ColorCompat extends ContextCompat {
}
