/*
 * Fills an Activity_disptch_chat's shimmer container, empty-list layout and failure layout from
 * its views, using the window's decor view unless another root is passed. unbind empties those
 * fields and detaches the activity.
 */
package direct.vibe.driver;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import direct.vibe.driver.shimmer.ShimmerFrameLayout;

public class Activity_disptch_chat_ViewBinding implements Unbinder {
  private Activity_disptch_chat target;

  @UiThread
  public Activity_disptch_chat_ViewBinding(Activity_disptch_chat target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_disptch_chat_ViewBinding(Activity_disptch_chat target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has the wrong type, and its
    // error quotes the field name given here.
    target.shimmer_view_container = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container, "field 'shimmer_view_container'", ShimmerFrameLayout.class);
    target.lyt_no_item = Utils.findRequiredViewAsType(source, R.id.lyt_no_item, "field 'lyt_no_item'", View.class);
    target.lyt_failed = Utils.findRequiredViewAsType(source, R.id.lyt_failed, "field 'lyt_failed'", View.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_disptch_chat target = this.target;
    // Because target is set to null first, a repeat unbind throws IllegalStateException instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shimmer_view_container = null;
    target.lyt_no_item = null;
    target.lyt_failed = null;
  }
}
