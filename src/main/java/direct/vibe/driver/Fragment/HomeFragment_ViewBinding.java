/*
 * Connects the eleven annotated view fields of HomeFragment to the views in its inflated layout,
 * and clears them again. The constructor looks up each id in source and casts it to the declared
 * type, such as FrameLayout, ImageView, TextView, RelativeLayout or LinearLayout. unbind nulls the
 * same fields and drops the target, so calling it twice throws IllegalStateException.
 */
package direct.vibe.driver.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import direct.vibe.driver.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Any id missing from the layout, or bound to a view of another type, makes
    // findRequiredViewAsType throw with the field name in its message, so the fragment fails to
    // bind rather than keeping a null field.
    target.layout_item = Utils.findRequiredViewAsType(source, R.id.layout_item, "field 'layout_item'", FrameLayout.class);
    target.img_profile = Utils.findRequiredViewAsType(source, R.id.img_profile, "field 'img_profile'", ImageView.class);
    target.txt_username = Utils.findRequiredViewAsType(source, R.id.txt_username, "field 'txt_username'", TextView.class);
    target.txt_desc = Utils.findRequiredViewAsType(source, R.id.txt_desc, "field 'txt_desc'", TextView.class);
    target.txt_change = Utils.findRequiredViewAsType(source, R.id.txt_change, "field 'txt_change'", TextView.class);
    target.rl_information = Utils.findRequiredViewAsType(source, R.id.rl_information, "field 'rl_information'", RelativeLayout.class);
    target.ll_slider_view1 = Utils.findRequiredViewAsType(source, R.id.ll_slider_view1, "field 'll_slider_view1'", RelativeLayout.class);
    target.txt_status = Utils.findRequiredViewAsType(source, R.id.txt_status, "field 'txt_status'", TextView.class);
    target.txt_driverid = Utils.findRequiredViewAsType(source, R.id.txt_driverid, "field 'txt_driverid'", TextView.class);
    target.layout_id = Utils.findRequiredViewAsType(source, R.id.layout_id, "field 'layout_id'", LinearLayout.class);
    target.img_cancel = Utils.findRequiredViewAsType(source, R.id.img_cancel, "field 'img_cancel'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local and then clearing the field means a second unbind finds null and
    // throws before touching any view field.
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field releases the fragment's references to the layout's views once the
    // bindings are cleared.
    target.layout_item = null;
    target.img_profile = null;
    target.txt_username = null;
    target.txt_desc = null;
    target.txt_change = null;
    target.rl_information = null;
    target.ll_slider_view1 = null;
    target.txt_status = null;
    target.txt_driverid = null;
    target.layout_id = null;
    target.img_cancel = null;
  }
}
