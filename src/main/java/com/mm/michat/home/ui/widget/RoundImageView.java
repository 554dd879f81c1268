/*
 * Adds nothing to the framework class beyond the code constructor and the AttributeSet one used by
 * layout inflation, so attributes written in layouts go straight to the framework class.
 */
package com.mm.michat.home.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The framework's RoundImageView under the name the home screens' layouts and bindings use.
 */
public class RoundImageView extends com.mm.framework.widget.RoundImageView {

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
