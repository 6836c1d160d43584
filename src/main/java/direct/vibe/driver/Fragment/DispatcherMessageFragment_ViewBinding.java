/*
 * Connects a DispatcherMessageFragment to the recyclerView in its inflated layout and later cuts
 * that link. The constructor assigns the field, and unbind clears it and may be called only once.
 */
package direct.vibe.driver.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import direct.vibe.driver.R;

public class DispatcherMessageFragment_ViewBinding implements Unbinder {
  private DispatcherMessageFragment target;

  @UiThread
  public DispatcherMessageFragment_ViewBinding(DispatcherMessageFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DispatcherMessageFragment target = this.target;
    // A second unbind finds target already null and throws here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
