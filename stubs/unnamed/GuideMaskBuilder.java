package unnamed;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for NewbieGuide's Builder under the app's name: collects the guide's pages and settings.
 */
public class GuideMaskBuilder {

    final Activity activity;
    String label;
    boolean alwaysShow;
    int priority;
    final List<GuideViewOptions> pages = new ArrayList<>();
    GuideMaskListener listener;

    private GuideMaskBuilder(Activity activity) {
        this.activity = activity;
    }

    public static GuideMaskBuilder with(Activity activity) {
        return new GuideMaskBuilder(activity);
    }

    /** The guide's name: a labelled guide shows only once, unless {@link #alwaysShow(boolean)}. */
    public GuideMaskBuilder setLabel(String label) {
        this.label = label;
        return this;
    }

    public GuideMaskBuilder alwaysShow(boolean alwaysShow) {
        this.alwaysShow = alwaysShow;
        return this;
    }

    /** The guide's layer: of two guides on one screen, the higher one is drawn on top. */
    public GuideMaskBuilder setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public GuideMaskBuilder addGuidePage(GuideViewOptions page) {
        pages.add(page);
        return this;
    }

    public GuideMaskBuilder setOnGuideChangedListener(GuideMaskListener listener) {
        this.listener = listener;
        return this;
    }

    /** The guide, not yet shown. */
    public GuideMask build() {
        return new GuideMask(this);
    }

    public GuideMask show() {
        GuideMask guideMask = build();
        guideMask.show();
        return guideMask;
    }
}
