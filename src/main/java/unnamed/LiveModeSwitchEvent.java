/*
 * Pairs a text string with a boolean flag in one object for a live mode switch.
 */
package unnamed;

public class LiveModeSwitchEvent {
    public String text;
    public boolean flag;

    public LiveModeSwitchEvent(String text, boolean flag) {
        this.text = text;
        this.flag = flag;
    }
}
