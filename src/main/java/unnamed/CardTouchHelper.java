/*
 * A thin ItemTouchHelper whose drag and swipe behaviour comes entirely from the CardSwipeCallback
 * passed to its constructor.
 */
package unnamed;

import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * The ItemTouchHelper of a card stack, driven by its CardSwipeCallback; CardLayoutManager starts
 * the swipe of the top card through it.
 */
public class CardTouchHelper extends ItemTouchHelper {

    public CardTouchHelper(CardSwipeCallback<?> callback) {
        super(callback);
    }
}
