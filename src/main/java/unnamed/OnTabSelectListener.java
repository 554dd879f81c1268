package unnamed;

/**
 * Callbacks for a tab index gaining or losing selection.
 */
public interface OnTabSelectListener {

    void onIndexSelected(int index);

    void onIndexUnselected(int index);

}
