package unnamed;

import android.support.v4.util.ArrayMap;

/**
 * The support library's ArrayMap, under the name the transition code uses.
 */
class ViewArrayMap<K, V> extends ArrayMap<K, V> {
}
