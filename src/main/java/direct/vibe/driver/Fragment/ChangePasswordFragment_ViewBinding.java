/*
 * Connects the views of a ChangePasswordFragment layout to the fragment's fields through
 * ButterKnife, and clears them again. The constructor finds nine views by id in the given root and
 * assigns each to its field. unbind() nulls the same fields and may be called only once per
 * binding.
 */
package direct.vibe.driver.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import direct.vibe.driver.R;
import direct.vibe.driver.View.EditTextView;

public class ChangePasswordFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which is how a repeated call is detected.
   */
  private ChangePasswordFragment target;

  @UiThread
  public ChangePasswordFragment_ViewBinding(ChangePasswordFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing from source or has a different class, so
    // each of the nine ids must exist with the stated type.
    target.edtCurrentPassword = Utils.findRequiredViewAsType(source, R.id.edtCurrentPassword, "field 'edtCurrentPassword'", EditTextView.class);
    target.edtNewPass = Utils.findRequiredViewAsType(source, R.id.edtNewPass, "field 'edtNewPass'", EditTextView.class);
    target.edtConfirmPassword = Utils.findRequiredViewAsType(source, R.id.edtConfirmPassword, "field 'edtConfirmPassword'", EditTextView.class);
    // The change-password button is bound as a RelativeLayout, so its type in the layout must
    // match.
    target.layout_change_password_button = Utils.findRequiredViewAsType(source, R.id.layout_change_password_button, "field 'layout_change_password_button'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.rlMainView = Utils.findRequiredViewAsType(source, R.id.rlMainView, "field 'rlMainView'", RelativeLayout.class);
    // The three image views sit beside the three password fields.
    target.imgCurrentPass = Utils.findRequiredViewAsType(source, R.id.imgCurrentPass, "field 'imgCurrentPass'", ImageView.class);
    target.imgNewPass = Utils.findRequiredViewAsType(source, R.id.imgNewPass, "field 'imgNewPass'", ImageView.class);
    target.imgConfirmPass = Utils.findRequiredViewAsType(source, R.id.imgConfirmPass, "field 'imgConfirmPass'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordFragment target = this.target;
    // Unbinding twice fails here rather than silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the views be released once the fragment's view is destroyed.
    target.edtCurrentPassword = null;
    target.edtNewPass = null;
    target.edtConfirmPassword = null;
    target.layout_change_password_button = null;
    target.tvTitle = null;
    target.rlMainView = null;
    target.imgCurrentPass = null;
    target.imgNewPass = null;
    target.imgConfirmPass = null;
  }
}
