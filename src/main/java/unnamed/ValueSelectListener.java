/*
 * Callback that receives a single selected integer value.
 */
package unnamed;

public interface ValueSelectListener {

    void onValueSelected(int value);
}
