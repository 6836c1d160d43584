/*
 * Binds the toolbar, the collapsing toolbar and the recycler view of a CountryPickerActivity into
 * its fields, taken from a given view or from the activity window's decor view. unbind releases
 * all three fields.
 */
package direct.vibe.driver;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CountryPickerActivity_ViewBinding implements Unbinder {
  private CountryPickerActivity target;

  @UiThread
  public CountryPickerActivity_ViewBinding(CountryPickerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CountryPickerActivity_ViewBinding(CountryPickerActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another class stops binding with an
    // error naming the field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.collapsing_toolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsing_toolbar'", CollapsingToolbarLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountryPickerActivity target = this.target;
    // Clearing target before the fields makes unbind one-time, so any repeat call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.collapsing_toolbar = null;
    target.recyclerView = null;
  }
}
