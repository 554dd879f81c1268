/*
 * An immutable wrapper for one int, set in the constructor and only read afterwards.
 */
package unnamed;

/**
 * 资料页(formiliao)选中了第 position 页
 */
public class PageSelectEvent {
    private int position;

    public PageSelectEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
