/*
 * Attaches the widgets of a PersonalDetailsFragment's layout to that fragment. The constructor
 * finds each required view in the source view by resource id, checks its class and writes it into
 * the fragment's field of the same name. unbind then nulls every one of those fields. The binding
 * holds the fragment only between these two calls, so after unbind it has no target and a second
 * unbind fails. A field added to one method needs the matching line in the other, or its view
 * stays referenced after unbind.
 */
package direct.vibe.driver.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import direct.vibe.driver.R;

public class PersonalDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value means the bindings are already
   * gone.
   */
  private PersonalDetailsFragment target;

  /**
   * A missing id, or a view of the wrong class, throws IllegalStateException with the quoted field
   * name. So all twenty of these widgets must exist in the inflated layout with the stated type.
   */
  @UiThread
  public PersonalDetailsFragment_ViewBinding(PersonalDetailsFragment target, View source) {
    this.target = target;

    // Fields are filled in the order listed, so the first lookup that throws leaves every later
    // field unset.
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
    target.edt_address = Utils.findRequiredViewAsType(source, R.id.edt_address, "field 'edt_address'", EditText.class);
    target.edt_zipcode = Utils.findRequiredViewAsType(source, R.id.edt_zipcode, "field 'edt_zipcode'", EditText.class);
    target.imgPassword = Utils.findRequiredViewAsType(source, R.id.imgPassword, "field 'imgPassword'", ImageView.class);
    target.imgConfirmpass = Utils.findRequiredViewAsType(source, R.id.imgConfirmpass, "field 'imgConfirmpass'", ImageView.class);
    target.ivHelpRep = Utils.findRequiredViewAsType(source, R.id.ivHelpRep, "field 'ivHelpRep'", ImageView.class);
    target.ivHelpMyRep = Utils.findRequiredViewAsType(source, R.id.ivHelpMyRep, "field 'ivHelpMyRep'", ImageView.class);
    target.txtCountryCode = Utils.findRequiredViewAsType(source, R.id.txtCountryCode, "field 'txtCountryCode'", TextView.class);
    target.layoutCountryCode = Utils.findRequiredViewAsType(source, R.id.layoutCountryCode, "field 'layoutCountryCode'", RelativeLayout.class);
  }

  /**
   * Reads the target into a local before clearing this.target. The field writes below still reach
   * the fragment, while any later call sees null and throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    PersonalDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.edt_address = null;
    target.edt_zipcode = null;
    target.imgPassword = null;
    target.imgConfirmpass = null;
    target.ivHelpRep = null;
    target.ivHelpMyRep = null;
    target.txtCountryCode = null;
    target.layoutCountryCode = null;
  }
}
