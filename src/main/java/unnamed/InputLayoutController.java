/*
 * Switches a set of live-room controls between visible and invisible and reports each switch to an
 * optional ClearEventListener. hideInput hides whichever views were bound last. bindViews replaces
 * that set, shows it, and fires onClearEnd only if the controls were hidden before.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.mm.michat.zego.widgets.cleanscreen.View.RelativeRootView;

/**
 * The live room's controls around the message box: while the keyboard is up they are hidden
 * (the listener hears the screen cleared), and shown again with bindViews.
 */
public class InputLayoutController {
    private final RelativeRootView rootView;
    /**
     * Empty until bindViews is called, so hideInput before that only flips the flag and notifies
     * the listener.
     */
    private View[] views = new View[0];
    private boolean inputShown = true;
    private ClearEventListener clearEvent;

    public InputLayoutController(Activity activity, RelativeRootView rootView) {
        this.rootView = rootView;
    }

    public void bindViews(View... views) {
        this.views = views;
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
        // onClearEnd fires only on a change from hidden to shown, so rebinding while the controls
        // are shown stays silent.
        if (!inputShown && clearEvent != null) {
            clearEvent.onClearEnd();
        }
        inputShown = true;
    }

    public void setIClearEvent(ClearEventListener clearEvent) {
        this.clearEvent = clearEvent;
    }

    public boolean isInputShown() {
        return inputShown;
    }

    public void hideInput() {
        for (View view : views) {
            if (view != null) {
                // INVISIBLE keeps the views' space in the layout, unlike GONE.
                view.setVisibility(View.INVISIBLE);
            }
        }
        inputShown = false;
        if (clearEvent != null) {
            clearEvent.onClearStart();
        }
    }
}
