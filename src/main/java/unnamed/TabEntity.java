package unnamed;

import android.support.annotation.DrawableRes;

/**
 * One tab's label plus drawable resource ids for its normal and pressed icons.
 */
public interface TabEntity {

    String getText();

    @DrawableRes
    int getNormalIconRes();

    @DrawableRes
    int getPressedIconRes();

}
