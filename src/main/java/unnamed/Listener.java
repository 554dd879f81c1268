/*
 * Callback that receives the MediaItem the user selects.
 */
package unnamed;

public interface Listener {
    void onItemSelected(MediaItem item);
}
