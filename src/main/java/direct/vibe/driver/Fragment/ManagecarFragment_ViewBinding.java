/*
 * Fills seven view fields of a ManagecarFragment from its inflated layout and clears them on
 * unbind. Each field is looked up by id and checked against its declared class, so the layout must
 * contain every one of them. The target reference is dropped before the fields are nulled, which
 * makes unbind single-use.
 */
package direct.vibe.driver.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import direct.vibe.driver.shimmer.ShimmerFrameLayout;

import direct.vibe.driver.R;

public class ManagecarFragment_ViewBinding implements Unbinder {
  private ManagecarFragment target;

  /**
   * Runs on the UI thread, with source as the root of the inflated layout.
   */
  @UiThread
  public ManagecarFragment_ViewBinding(ManagecarFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.lyt_no_item = Utils.findRequiredViewAsType(source, R.id.lyt_no_item, "field 'lyt_no_item'", View.class);
    target.shimmer_view_container = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container, "field 'shimmer_view_container'", ShimmerFrameLayout.class);
    // fab_addcar and img_addcar are two separate views with their own ids, and both must exist in
    // the layout.
    target.fab_addcar = Utils.findRequiredViewAsType(source, R.id.fab_addcar, "field 'fab_addcar'", FloatingActionButton.class);
    target.img_addcar = Utils.findRequiredViewAsType(source, R.id.img_addcar, "field 'img_addcar'", ImageView.class);
    target.ll_managecar = Utils.findRequiredViewAsType(source, R.id.ll_managecar, "field 'll_managecar'", LinearLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManagecarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a repeated unbind throws above instead of reaching the field
    // writes.
    this.target = null;

    target.recyclerView = null;
    target.lyt_no_item = null;
    target.shimmer_view_container = null;
    target.fab_addcar = null;
    target.img_addcar = null;
    target.ll_managecar = null;
    target.swipeRefreshLayout = null;
  }
}
