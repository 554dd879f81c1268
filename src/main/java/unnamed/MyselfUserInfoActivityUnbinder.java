/*
 * Adds nothing: the parent binder performs every lookup, listener and unbind step for this
 * subclass of the activity.
 */
package unnamed;

import butterknife.internal.Finder;

import com.mm.michat.home.ui.activity.MyselfUserInfoActivity;

/**
 * View binding for MyselfUserInfoActivity: the views of MyselfUserInfoActivityformiliao.
 */
public class MyselfUserInfoActivityUnbinder<T extends MyselfUserInfoActivity> extends MyselfUserInfoActivityformiliaoUnbinder<T> {
  public MyselfUserInfoActivityUnbinder(T target, Finder finder, Object source) {
    super(target, finder, source);
  }
}
