/*
 * Declares onDestory, the teardown hook that helpers such as LiveListViewHelper implement.
 */
package unnamed;

public abstract class ViewHelperBase {
    public abstract void onDestory();
}
