package unnamed;

public class TabSwitchEvent {
    public int value;

    /**
     * The value is stored as given; no range check is done here.
     */
    public TabSwitchEvent(int value) {
        this.value = value;
    }
}
