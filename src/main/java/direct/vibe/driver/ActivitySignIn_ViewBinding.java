/*
 * Binds ActivitySignIn's view fields. The constructor looks up each required view by id under a
 * root view and casts it to the field's type, and unbind nulls those fields. unbind may run only
 * once; a second call throws.
 */
package direct.vibe.driver;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ActivitySignIn_ViewBinding implements Unbinder {
  private ActivitySignIn target;

  @UiThread
  public ActivitySignIn_ViewBinding(ActivitySignIn target) {
    // With only the activity given, the window's decor view is the search root, so every id must
    // exist in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivitySignIn_ViewBinding(ActivitySignIn target, View source) {
    this.target = target;

    // If an id is absent or its view is of another type, the lookup throws at once with a message
    // naming the field.
    target.layout_info_panel = Utils.findRequiredViewAsType(source, R.id.layout_info_panel, "field 'layout_info_panel'", RelativeLayout.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
    target.layout_register = Utils.findRequiredViewAsType(source, R.id.layout_register, "field 'layout_register'", LinearLayout.class);
    target.edtEmail = Utils.findRequiredViewAsType(source, R.id.edtEmail, "field 'edtEmail'", EditText.class);
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edtPassword, "field 'edtPassword'", EditText.class);
    target.txtForgotPassword = Utils.findRequiredViewAsType(source, R.id.txtForgotPassword, "field 'txtForgotPassword'", TextView.class);
    target.txtLogin = Utils.findRequiredViewAsType(source, R.id.txtLogin, "field 'txtLogin'", TextView.class);
    target.rlMainView = Utils.findRequiredViewAsType(source, R.id.rlMainView, "field 'rlMainView'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.imgCurrentPass = Utils.findRequiredViewAsType(source, R.id.imgCurrentPass, "field 'imgCurrentPass'", ImageView.class);
    target.edtCompanyCode = Utils.findRequiredViewAsType(source, R.id.edtCompanyCode, "field 'edtCompanyCode'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivitySignIn target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields means a repeated unbind hits the check above.
    this.target = null;

    target.layout_info_panel = null;
    target.subtitle = null;
    target.layout_register = null;
    target.edtEmail = null;
    target.edtPassword = null;
    target.txtForgotPassword = null;
    target.txtLogin = null;
    target.rlMainView = null;
    target.tvTitle = null;
    target.imgCurrentPass = null;
    target.edtCompanyCode = null;
  }
}
