/*
 * Fills ActivityForgotPassword's @BindView fields: the constructor looks up each view by id under
 * a root view, checks its type and assigns it, and unbind nulls those fields and drops the target.
 * After that, a second unbind throws.
 */
package direct.vibe.driver;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ActivityForgotPassword_ViewBinding implements Unbinder {
  private ActivityForgotPassword target;

  @UiThread
  public ActivityForgotPassword_ViewBinding(ActivityForgotPassword target) {
    // Uses the window's decor view as the root, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityForgotPassword_ViewBinding(ActivityForgotPassword target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view has
    // another type.
    target.layout_back_arrow = Utils.findRequiredViewAsType(source, R.id.layout_back_arrow, "field 'layout_back_arrow'", RelativeLayout.class);
    target.edtEmail = Utils.findRequiredViewAsType(source, R.id.edtEmail, "field 'edtEmail'", EditText.class);
    target.txt_retrivepassword = Utils.findRequiredViewAsType(source, R.id.txt_retrivepassword, "field 'txt_retrivepassword'", TextView.class);
    target.layout_info_panel = Utils.findRequiredViewAsType(source, R.id.layout_info_panel, "field 'layout_info_panel'", RelativeLayout.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
    target.rlMainView = Utils.findRequiredViewAsType(source, R.id.rlMainView, "field 'rlMainView'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.txt_msg1 = Utils.findRequiredViewAsType(source, R.id.txt_msg1, "field 'txt_msg1'", TextView.class);
    target.txt_msg2 = Utils.findRequiredViewAsType(source, R.id.txt_msg2, "field 'txt_msg2'", TextView.class);
    target.txt_timer = Utils.findRequiredViewAsType(source, R.id.txt_timer, "field 'txt_timer'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityForgotPassword target = this.target;
    // Clearing target first means only the first unbind succeeds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_back_arrow = null;
    target.edtEmail = null;
    target.txt_retrivepassword = null;
    target.layout_info_panel = null;
    target.subtitle = null;
    target.rlMainView = null;
    target.tvTitle = null;
    target.txt_msg1 = null;
    target.txt_msg2 = null;
    target.txt_timer = null;
  }
}
