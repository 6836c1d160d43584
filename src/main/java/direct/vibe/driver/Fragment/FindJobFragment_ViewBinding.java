/*
 * Connects the seven annotated view fields of FindJobFragment to views in its inflated layout, and
 * clears them again. The constructor looks up each id in source, and unbind sets the same fields
 * to null. unbind also drops the target, so a second call throws IllegalStateException.
 */
package direct.vibe.driver.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import direct.vibe.driver.R;

public class FindJobFragment_ViewBinding implements Unbinder {
  private FindJobFragment target;

  @UiThread
  public FindJobFragment_ViewBinding(FindJobFragment target, View source) {
    this.target = target;

    // Each required lookup fails with an error naming the field if the id is absent or the view is
    // not the declared type.
    target.ll_main_findjob = Utils.findRequiredViewAsType(source, R.id.ll_main_findjob, "field 'll_main_findjob'", RelativeLayout.class);
    target.layout_filter = Utils.findRequiredViewAsType(source, R.id.layout_filter, "field 'layout_filter'", RelativeLayout.class);
    target.layout_applyfilter = Utils.findRequiredViewAsType(source, R.id.layout_applyfilter, "field 'layout_applyfilter'", RelativeLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // These two are fetched with findRequiredView and no cast, so any view type with these ids is
    // accepted.
    target.lyt_no_item = Utils.findRequiredView(source, R.id.lyt_no_item, "field 'lyt_no_item'");
    target.lyt_failed = Utils.findRequiredView(source, R.id.lyt_failed, "field 'lyt_failed'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FindJobFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so a repeated unbind reaches the check above instead of nulling
    // the fields again.
    this.target = null;

    target.ll_main_findjob = null;
    target.layout_filter = null;
    target.layout_applyfilter = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.lyt_no_item = null;
    target.lyt_failed = null;
  }
}
