/*
 * Changes only the remove duration, to zero; add, move and change animations keep the
 * DefaultItemAnimator timings.
 */
package unnamed;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * Item animator of the card stack: a swiped card leaves without the removal fade, so the next card
 * shows at once.
 */
public class CardItemAnimator extends DefaultItemAnimator {

    public CardItemAnimator() {
        setRemoveDuration(0);
    }
}
