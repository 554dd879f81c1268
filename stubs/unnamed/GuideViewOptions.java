package unnamed;

/**
 * Stand-in for NewbieGuide's GuidePage under the app's name: one page of a guide, a layout shown over the screen on
 * a dimmed background.
 */
public class GuideViewOptions {

    int layoutRes;
    int[] clickToRemoveIds = new int[0];
    boolean everywhereCancelable = true;
    boolean fullscreen = true;
    GuideViewCallback callback;

    public static GuideViewOptions newInstance() {
        return new GuideViewOptions();
    }

    /** Whether a tap anywhere on the page's background goes on (to the next page, or ends the guide). */
    public GuideViewOptions setEverywhereCancelable(boolean cancelable) {
        everywhereCancelable = cancelable;
        return this;
    }

    /** The page's layout; a click on a view with one of the ids goes on. */
    public GuideViewOptions setLayoutRes(int layoutRes, int... ids) {
        this.layoutRes = layoutRes;
        this.clickToRemoveIds = ids;
        return this;
    }

    /** True (the default): the page covers the whole window; false: only the activity's content, below the status bar. */
    public GuideViewOptions setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
        return this;
    }

    public GuideViewOptions setOnLayoutInflatedListener(GuideViewCallback callback) {
        this.callback = callback;
        return this;
    }
}
