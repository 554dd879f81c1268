package unnamed;

import android.support.annotation.DrawableRes;

/**
 * One tab's title plus drawable resource ids for its selected and unselected icons (0 for none).
 */
public interface TabEntity {
    String getTabTitle();

    @DrawableRes
    int getSelectedIcon();

    @DrawableRes
    int getUnselectedIcon();
}
