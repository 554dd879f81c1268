package unnamed;

/**
 * Callbacks of a tab layout: a tab became selected, or the selected tab was tapped again.
 */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
