/*
 * Event carrying one boolean flag, given at construction and exposed through isFlagged.
 */
package unnamed;

public class FlaggedEvent {
    boolean flagged;

    public FlaggedEvent(boolean flagged) {
        this.flagged = flagged;
    }

    public boolean isFlagged() {
        return flagged;
    }
}
