/*
 * Keeps a set of function views keyed by int, shows at most one of them, and reports every change
 * to listeners. addFuncView registers each view hidden. toggleFuncView chooses between
 * showFuncView and hideAllFuncView and moves the soft keyboard through the EditText passed in.
 * Both paths end in setVisibility(boolean), which informs every OnFuncKeyBoardListener.
 * currentFuncKey is the shared state: it holds the shown key, or DEF_KEY when none shows, and
 * updateHeight only stores the height that the next onFuncPop carries.
 */
package com.mm.michat.chat.ui.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.DeviceUtils;
import unnamed.KeyboardUtil;

/**
 * The panel under the chat input: holds one function view per key (emoticons, gifts, photos,
 * more) and shows at most one of them, or stands empty while the soft keyboard is up.
 */
public class FuncLayout extends LinearLayout {

    public interface OnFuncKeyBoardListener {
        void onFuncPop(int height);

        void onFuncClose();
    }

    public interface OnFuncChangeListener {
        void onFuncChange(int key);
    }

    /**
     * Marks that no function view is shown. A view added under this key would make
     * isOnlyShowSoftKeyboard report true while that view shows.
     */
    public static final int DEF_KEY = Integer.MIN_VALUE;

    private final SparseArray<View> funcViews = new SparseArray<>();
    private final List<OnFuncKeyBoardListener> keyBoardListeners = new ArrayList<>();
    private OnFuncChangeListener funcChangeListener;
    private int currentFuncKey = DEF_KEY;
    /**
     * The last value given to updateHeight, sent with every onFuncPop. It is 0 until updateHeight
     * is first called.
     */
    private int height;

    public FuncLayout(Context context) {
        this(context, null);
    }

    public FuncLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addFuncView(int key, View view) {
        // A second view for a key that is already present is ignored, so the first view registered
        // stays.
        if (funcViews.get(key) != null) {
            return;
        }
        funcViews.put(key, view);
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setVisibility(GONE);
    }

    /**
     * Shows the view of the key, or (when it is showing and the keyboard is down) swaps it for the
     * soft keyboard.
     */
    public void toggleFuncView(int key, boolean isSoftKeyboardPop, EditText editText) {
        // isShown is true only when this layout and all its ancestors are visible, so a hidden
        // panel always takes the else branch. Tapping the key of the open view closes the panel:
        // the keyboard is hidden if it is up, or brought up if it is down. For example, with
        // emoticons open and the keyboard down, the keyboard returns.
        if (getCurrentFuncKey() == key && isShown()) {
            if (isSoftKeyboardPop) {
                KeyboardUtil.hideKeyboard(editText);
            } else {
                DeviceUtils.showKeyboard(editText.getContext(), editText);
            }
            hideAllFuncView();
        } else {
            if (isSoftKeyboardPop) {
                KeyboardUtil.hideKeyboard(editText);
            }
            showFuncView(key);
        }
    }

    public void showFuncView(int key) {
        // An unknown key changes nothing, not even currentFuncKey.
        if (funcViews.get(key) == null) {
            return;
        }
        for (int i = 0; i < funcViews.size(); i++) {
            // One pass both shows the chosen view and hides all the others.
            funcViews.valueAt(i).setVisibility(funcViews.keyAt(i) == key ? VISIBLE : GONE);
        }
        currentFuncKey = key;
        // Pop listeners hear of the change before the change listener does.
        setVisibility(true);
        if (funcChangeListener != null) {
            funcChangeListener.onFuncChange(key);
        }
    }

    public void hideAllFuncView() {
        for (int i = 0; i < funcViews.size(); i++) {
            funcViews.valueAt(i).setVisibility(GONE);
        }
        currentFuncKey = DEF_KEY;
        setVisibility(false);
    }

    public int getCurrentFuncKey() {
        return currentFuncKey;
    }

    /**
     * True while the panel only makes room for the soft keyboard (no function view shows).
     */
    public boolean isOnlyShowSoftKeyboard() {
        // Also true when the whole panel is hidden, since hideAllFuncView resets the key to
        // DEF_KEY.
        return currentFuncKey == DEF_KEY;
    }

    public void updateHeight(int height) {
        this.height = height;
    }

    /**
     * A separate overload from View.setVisibility(int). Listeners fire on every call, even when
     * the layout was already in that state.
     */
    public void setVisibility(boolean visible) {
        if (visible) {
            setVisibility(VISIBLE);
            for (OnFuncKeyBoardListener l : keyBoardListeners) {
                l.onFuncPop(height);
            }
        } else {
            setVisibility(GONE);
            for (OnFuncKeyBoardListener l : keyBoardListeners) {
                l.onFuncClose();
            }
        }
    }

    public void addOnFuncKeyBoardListener(OnFuncKeyBoardListener listener) {
        keyBoardListeners.add(listener);
    }

    public void setOnFuncChangeListener(OnFuncChangeListener listener) {
        this.funcChangeListener = listener;
    }
}
