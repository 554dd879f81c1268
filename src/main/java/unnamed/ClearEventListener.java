/*
 * Two callbacks: onClearStart as the sweep begins and onClearEnd once it is over.
 */
package unnamed;

/**
 * Told when the live room's controls are swept off the screen and when that ends.
 */
public interface ClearEventListener {
    void onClearStart();

    void onClearEnd();
}
