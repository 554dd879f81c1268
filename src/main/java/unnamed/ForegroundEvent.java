/*
 * Carries one flag for a foreground/background switch; it is true when the switch is to the
 * background.
 */
package unnamed;

/**
 * 说明：${前后台切换}
 */

public class ForegroundEvent {
    public boolean background;

    public ForegroundEvent(boolean background) {
        this.background = background;
    }
}
