/*
 * The pages are shown one at a time on a dimmed layer that takes all clicks; a tap on the
 * background (when allowed) or on a listed view moves to the next page, and after the last page
 * the guide is removed. A labelled guide is marked in preferences before its first page shows,
 * which stops later shows unless alwaysShow is set; this stub draws no highlighted areas.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for NewbieGuide's Controller under the app's name: shows the guide's pages one after another, each its
 * layout on a dimmed layer over the activity, and tells the listener when the guide shows and when it is gone.
 * A labelled guide is remembered as shown (preferences "NewbieGuide") and not shown again unless always shown.
 */
public class GuideMask {

    private static final int BACKGROUND_COLOR = 0xb2000000;

    private final Activity activity;
    private final String label;
    private final boolean alwaysShow;
    private final int priority;
    private final List<GuideViewOptions> pages;
    private final GuideMaskListener listener;
    private int pageIndex;
    private FrameLayout currentLayer;

    GuideMask(GuideMaskBuilder builder) {
        activity = builder.activity;
        label = builder.label;
        alwaysShow = builder.alwaysShow;
        priority = builder.priority;
        pages = new ArrayList<>(builder.pages);
        listener = builder.listener;
    }

    public void show() {
        if (isShowing() || pages.isEmpty()) {
            return;
        }
        SharedPreferences preferences = activity.getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE);
        if (label != null) {
            if (!alwaysShow && preferences.getBoolean(label, false)) {
                return;
            }
            preferences.edit().putBoolean(label, true).apply();
        }
        pageIndex = 0;
        showPage(pages.get(0));
        if (listener != null) {
            listener.onShowed(this);
        }
    }

    public boolean isShowing() {
        return currentLayer != null;
    }

    /** Takes the guide off the screen. */
    public void remove() {
        if (currentLayer == null) {
            return;
        }
        removeLayer();
        if (listener != null) {
            listener.onRemoved(this);
        }
    }

    /** The next page, or the guide's end after the last one. */
    private void next() {
        if (pageIndex + 1 < pages.size()) {
            removeLayer();
            pageIndex++;
            showPage(pages.get(pageIndex));
        } else {
            remove();
        }
    }

    private void showPage(GuideViewOptions page) {
        FrameLayout layer = new FrameLayout(activity);
        layer.setBackgroundColor(BACKGROUND_COLOR);
        layer.setClickable(true);
        ViewCompat.setTranslationZ(layer, priority);
        View.OnClickListener goOn = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        };
        if (page.everywhereCancelable) {
            layer.setOnClickListener(goOn);
        }
        View view = LayoutInflater.from(activity).inflate(page.layoutRes, layer, false);
        layer.addView(view);
        for (int id : page.clickToRemoveIds) {
            View target = view.findViewById(id);
            if (target != null) {
                target.setOnClickListener(goOn);
            }
        }
        ViewGroup parent = page.fullscreen ? (ViewGroup) activity.getWindow().getDecorView()
                : (ViewGroup) activity.findViewById(android.R.id.content);
        parent.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        currentLayer = layer;
        if (page.callback != null) {
            page.callback.onLayoutInflated(view, this);
        }
    }

    private void removeLayer() {
        ViewGroup parent = (ViewGroup) currentLayer.getParent();
        if (parent != null) {
            parent.removeView(currentLayer);
        }
        currentLayer = null;
    }
}
