/*
 * Sets the right padding of a tab title view from the number of tabs.
 */
package unnamed;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class TabPaddingHelper {
    // Sets the title's right padding depending on the number of tabs
    public static void applyPaddingByCount(SimplePagerTitleView simplePagerTitleView, List<String> titleList) {
        if (simplePagerTitleView == null || titleList == null || titleList.size() == 0) {
            return;
        }
        // Values are pixels and the other sides are set to 0: 4 tabs get 80, 5 get 60, 6 or more
        // get 40, and 1 to 3 tabs leave padding unchanged.
        if (titleList.size() == 4) {
            simplePagerTitleView.setPadding(0, 0, 80, 0);
        }
        if(titleList.size() == 5){
            simplePagerTitleView.setPadding(0, 0, 60, 0);
        }
        if(titleList.size() >= 6){
            simplePagerTitleView.setPadding(0, 0, 40, 0);
        }
    }
}
