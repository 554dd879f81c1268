package unnamed;

/**
 * Stand-in for MagicIndicator's IPagerTitleView under the app's name (MagicIndicator is not on Maven Central): a tab
 * title, told when its page is selected and while the pager scrolls towards or away from it.
 */
public interface PagerTitle {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** The pager scrolls away from this title's page; leavePercent goes from 0 to 1. */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /** The pager scrolls towards this title's page; enterPercent goes from 0 to 1. */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
