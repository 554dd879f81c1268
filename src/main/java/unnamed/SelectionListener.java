/*
 * PhotoSelectAdapter calls it after each tap that adds or removes a selected item.
 */
package unnamed;

public interface SelectionListener {
    void onSelectionAdded();
    void onSelectionRemoved();
}
