/*
 * Wires the views of an UpcomingFragment from its root view into the fragment's own fields when
 * constructed, and unbind() sets those same fields back to null. The constructor has to run before
 * the fragment reads any of these fields, and unbind() may run only once per binding.
 */
package direct.vibe.driver.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import direct.vibe.driver.shimmer.ShimmerFrameLayout;

import direct.vibe.driver.R;

public class UpcomingFragment_ViewBinding implements Unbinder {
  /**
   * Kept until unbind(); once it is null, the bindings count as cleared.
   */
  private UpcomingFragment target;

  @UiThread
  public UpcomingFragment_ViewBinding(UpcomingFragment target, View source) {
    this.target = target;

    // Each lookup throws if source has no view with this id or the view has another class, and the
    // quoted field name goes into that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // Bound as plain View, so any view class with this id passes the class check.
    target.lyt_no_item = Utils.findRequiredViewAsType(source, R.id.lyt_no_item, "field 'lyt_no_item'", View.class);
    target.lyt_failed = Utils.findRequiredViewAsType(source, R.id.lyt_failed, "field 'lyt_failed'", View.class);
    target.shimmer_view_container = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container, "field 'shimmer_view_container'", ShimmerFrameLayout.class);
    // The id is swipe_refresh_layout but the field is swipeRefreshLayout; the message names the
    // field.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.ll_main_upcoming = Utils.findRequiredViewAsType(source, R.id.ll_main_upcoming, "field 'll_main_upcoming'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpcomingFragment target = this.target;
    // A second unbind() throws here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.lyt_no_item = null;
    target.lyt_failed = null;
    target.shimmer_view_container = null;
    target.swipeRefreshLayout = null;
    target.ll_main_upcoming = null;
  }
}
