/*
 * Holds one text string with a getter and a setter, so the text can change after construction.
 */
package unnamed;

public class RefreshDataEvent {
    String text;

    public RefreshDataEvent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
