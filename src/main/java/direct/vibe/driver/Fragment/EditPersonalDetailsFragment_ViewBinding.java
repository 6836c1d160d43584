/*
 * Binds the personal-details fragment's fields to views found by id in an inflated layout and
 * clears them again on unbind. The target reference is set by the constructor and nulled by the
 * first unbind, which throws on any later call.
 */
package direct.vibe.driver.Fragment;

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

import direct.vibe.driver.R;

public class EditPersonalDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only from construction until the first unbind, and unbind relies on that to reject a
   * second call.
   */
  private EditPersonalDetailsFragment target;

  /**
   * Must be called on the UI thread with source already inflated. If any of the nineteen ids is
   * missing from source or belongs to a view of another type, findRequiredViewAsType throws
   * IllegalStateException naming the quoted field. The fields bound before it stay assigned.
   */
  @UiThread
  public EditPersonalDetailsFragment_ViewBinding(EditPersonalDetailsFragment target, View source) {
    this.target = target;

    target.image_user = Utils.findRequiredViewAsType(source, R.id.image_user, "field 'image_user'", ImageView.class);
    target.edt_fullname = Utils.findRequiredViewAsType(source, R.id.edt_fullname, "field 'edt_fullname'", EditText.class);
    target.edt_lastname = Utils.findRequiredViewAsType(source, R.id.edt_lastname, "field 'edt_lastname'", EditText.class);
    target.edt_email = Utils.findRequiredViewAsType(source, R.id.edt_email, "field 'edt_email'", EditText.class);
    target.edt_repid = Utils.findRequiredViewAsType(source, R.id.edt_repid, "field 'edt_repid'", EditText.class);
    target.edt_myrepid = Utils.findRequiredViewAsType(source, R.id.edt_myrepid, "field 'edt_myrepid'", EditText.class);
    target.edt_password = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'edt_password'", EditText.class);
    target.edt_confirmpassword = Utils.findRequiredViewAsType(source, R.id.edt_confirmpassword, "field 'edt_confirmpassword'", EditText.class);
    target.edt_mobile = Utils.findRequiredViewAsType(source, R.id.edt_mobile, "field 'edt_mobile'", EditText.class);
    target.text_dateofbithday = Utils.findRequiredViewAsType(source, R.id.text_dateofbithday, "field 'text_dateofbithday'", TextView.class);
    target.text_gender = Utils.findRequiredViewAsType(source, R.id.text_gender, "field 'text_gender'", TextView.class);
    target.txt_next = Utils.findRequiredViewAsType(source, R.id.txt_next, "field 'txt_next'", TextView.class);
    target.ivHelpRep = Utils.findRequiredViewAsType(source, R.id.ivHelpRep, "field 'ivHelpRep'", ImageView.class);
    target.ivHelpMyRep = Utils.findRequiredViewAsType(source, R.id.ivHelpMyRep, "field 'ivHelpMyRep'", ImageView.class);
    target.edt_address = Utils.findRequiredViewAsType(source, R.id.edt_address, "field 'edt_address'", EditText.class);
    target.edt_zipcode = Utils.findRequiredViewAsType(source, R.id.edt_zipcode, "field 'edt_zipcode'", EditText.class);
    target.layout_password = Utils.findRequiredViewAsType(source, R.id.layout_password, "field 'layout_password'", LinearLayout.class);
    target.txtCountryCode = Utils.findRequiredViewAsType(source, R.id.txtCountryCode, "field 'txtCountryCode'", TextView.class);
    // The country-code container is bound as a RelativeLayout, unlike the LinearLayout field
    // above. The layout must declare this id on a RelativeLayout or a subclass, or the lookup
    // fails.
    target.layoutCountryCode = Utils.findRequiredViewAsType(source, R.id.layoutCountryCode, "field 'layoutCountryCode'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is taken into a local and the field nulled first, so a repeated unbind throws
    // instead of clearing the fields again.
    EditPersonalDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each of the nineteen fields assigned in the constructor is set back to null here. A new
    // binding must be added to both lists to keep them matched.
    target.image_user = null;
    target.edt_fullname = null;
    target.edt_lastname = null;
    target.edt_email = null;
    target.edt_repid = null;
    target.edt_myrepid = null;
    target.edt_password = null;
    target.edt_confirmpassword = null;
    target.edt_mobile = null;
    target.text_dateofbithday = null;
    target.text_gender = null;
    target.txt_next = null;
    target.ivHelpRep = null;
    target.ivHelpMyRep = null;
    target.edt_address = null;
    target.edt_zipcode = null;
    target.layout_password = null;
    target.txtCountryCode = null;
    target.layoutCountryCode = null;
  }
}
