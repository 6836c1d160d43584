/*
 * Attaches the single shimmer_view_container view from a ManageCardFragment's layout to that
 * fragment and detaches it in unbind, which throws if called a second time.
 */
package direct.vibe.driver.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import direct.vibe.driver.shimmer.ShimmerFrameLayout;

import direct.vibe.driver.R;

public class ManageCardFragment_ViewBinding implements Unbinder {
  private ManageCardFragment target;

  @UiThread
  public ManageCardFragment_ViewBinding(ManageCardFragment target, View source) {
    this.target = target;

    // Throws if source has no view with this id or if that view is not a ShimmerFrameLayout.
    target.shimmer_view_container = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container, "field 'shimmer_view_container'", ShimmerFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManageCardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shimmer_view_container = null;
  }
}
