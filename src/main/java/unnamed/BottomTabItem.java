/*
 * Holds a tab's title and its selected and unselected icon ints and returns them through the
 * TabEntity getters; the fields are public, so callers can also change them directly.
 */
package unnamed;

public class BottomTabItem implements TabEntity {
    public String title;
    public int selectedIcon;
    public int unselectedIcon;

    public BottomTabItem(String title, int selectedIcon, int unselectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unselectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getUnselectedIcon() {
        return unselectedIcon;
    }
}
