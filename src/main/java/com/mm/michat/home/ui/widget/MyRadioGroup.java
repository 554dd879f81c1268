/*
 * Extends RadioGroup by hooking every RadioButton found inside a child that is not itself a
 * button, at the moment that child is added, recursing through nested groups. Each hooked button
 * gets a listener that calls check with its id, and the updating flag keeps that call from
 * re-entering the listener. Only buttons already inside a container when it is added are hooked;
 * buttons added to it later are not.
 */
package com.mm.michat.home.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * RadioGroup whose RadioButtons may sit in nested rows: checking a nested one checks it in the
 * group (RadioGroup finds nested ids), so the others go off and getCheckedRadioButtonId() reports it.
 */
public class MyRadioGroup extends RadioGroup {

    /**
     * True while a check call started by a nested button is running.
     */
    private boolean updating;

    public MyRadioGroup(Context context) {
        super(context);
    }

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (!(child instanceof RadioButton) && child instanceof ViewGroup) {
            watchNested((ViewGroup) child);
        }
    }

    private void watchNested(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i);
            if (view instanceof RadioButton) {
                if (view.getId() == View.NO_ID) {
                    // check works by id, so a button without one gets a generated id first.
                    view.setId(View.generateViewId());
                }
                ((RadioButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked && !updating) {
                            updating = true;
                            check(buttonView.getId());
                            updating = false;
                        }
                    }
                });
                // A button already checked in the layout becomes the group's choice at once.
                if (((RadioButton) view).isChecked()) {
                    check(view.getId());
                }
            } else if (view instanceof ViewGroup) {
                watchNested((ViewGroup) view);
            }
        }
    }
}
