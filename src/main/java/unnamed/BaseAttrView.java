/*
 * Holds a context, its resources and an attribute set for subclasses that read styled attributes,
 * and offers final helpers that turn dimension, color and drawable resource ids into values. The
 * constructor fetches Resources from the context once, so every helper works against that same
 * Resources object.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

public abstract class BaseAttrView {

    protected Context mContext;

    protected Resources resources;

    protected AttributeSet attrs;

    protected BaseAttrView(Context context, AttributeSet attrs) {
        mContext = context;
        this.attrs = attrs;
        resources = mContext.getResources();
    }

    /**
     * Returns the dimension converted to whole pixels by the Resources call; an id that does not
     * exist makes that call throw.
     */
    protected final int getDimensionPixelSizeRes(@DimenRes int id) {
        return resources.getDimensionPixelSize(id);
    }

    protected final int getColor(@ColorRes int id) {
        return ContextCompat.getColor(mContext, id);
    }

    protected final Drawable getDrawable(@DrawableRes int id) {
        return ContextCompat.getDrawable(mContext, id);
    }

    protected final Drawable loadDrawable(@DrawableRes int id) {
        // Uses the Resources call without a theme, unlike getDrawable, which goes through
        // ContextCompat.
        return resources.getDrawable(id);
    }
}
