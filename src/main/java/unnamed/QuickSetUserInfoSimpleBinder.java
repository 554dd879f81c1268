/*
 * Applies the parent binding unchanged to QuickSetUserInfoBySelfActivity. For this to compile,
 * that class must extend QuickSetUserInfoBySelfActivity2, so the same views and handlers apply to
 * it.
 */
package unnamed;

import butterknife.internal.Finder;

import com.mm.michat.home.ui.activity.QuickSetUserInfoBySelfActivity;

/**
 * View binding for QuickSetUserInfoBySelfActivity: the views of QuickSetUserInfoBySelfActivity2.
 */
public class QuickSetUserInfoSimpleBinder<T extends QuickSetUserInfoBySelfActivity> extends QuickSetUserInfoBinder<T> {
  public QuickSetUserInfoSimpleBinder(T target, Finder finder, Object source) {
    super(target, finder, source);
  }
}
