/*
 * Connects the legal-details fragment's view fields to views in an inflated layout, and later
 * disconnects them. The constructor finds each view by its resource id inside the given source
 * view, casts it to the field's declared type and stores it on the target fragment. unbind then
 * clears the held fragment reference and every one of those fields. The two steps share the target
 * reference, which is non-null only between construction and the first unbind, so unbind succeeds
 * once per binding.
 */
package direct.vibe.driver.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import direct.vibe.driver.R;

public class EditLegalDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields this binding fills and later clears. It is set in the constructor and
   * nulled at the start of unbind, which is how a repeated unbind is detected.
   */
  private EditLegalDetailsFragment target;

  /**
   * Must run on the UI thread after source holds the inflated layout, since every lookup searches
   * source's view tree. findRequiredViewAsType throws IllegalStateException when an id is absent
   * or its view has another type, and that message names the quoted field. A layout missing
   * R.id.spState, for example, fails here rather than later with a null field.
   */
  @UiThread
  public EditLegalDetailsFragment_ViewBinding(EditLegalDetailsFragment target, View source) {
    this.target = target;

    // Fields are assigned in this order, so a failure part way leaves the earlier fields set and
    // the later ones untouched.
    target.text_licenseexpirydate = Utils.findRequiredViewAsType(source, R.id.text_licenseexpirydate, "field 'text_licenseexpirydate'", TextView.class);
    target.edt_drivinglicense = Utils.findRequiredViewAsType(source, R.id.edt_drivinglicense, "field 'edt_drivinglicense'", EditText.class);
    target.edt_licenseplate = Utils.findRequiredViewAsType(source, R.id.edt_licenseplate, "field 'edt_licenseplate'", EditText.class);
    target.spState = Utils.findRequiredViewAsType(source, R.id.spState, "field 'spState'", Spinner.class);
    // Eleven ImageView fields follow, then eleven LinearLayout fields and, after the sign-up text,
    // eleven ProgressBar fields. Each field bound here also needs a matching null-out in unbind.
    target.img_vehicalregistration = Utils.findRequiredViewAsType(source, R.id.img_vehicalregistration, "field 'img_vehicalregistration'", ImageView.class);
    target.img_licensefront = Utils.findRequiredViewAsType(source, R.id.img_licensefront, "field 'img_licensefront'", ImageView.class);
    target.img_licenseback = Utils.findRequiredViewAsType(source, R.id.img_licenseback, "field 'img_licenseback'", ImageView.class);
    target.img_licenseADS = Utils.findRequiredViewAsType(source, R.id.img_licenseADS, "field 'img_licenseADS'", ImageView.class);
    target.img_licensePlate = Utils.findRequiredViewAsType(source, R.id.img_licensePlate, "field 'img_licensePlate'", ImageView.class);
    target.img_CarFront = Utils.findRequiredViewAsType(source, R.id.img_CarFront, "field 'img_CarFront'", ImageView.class);
    target.img_CarDriver = Utils.findRequiredViewAsType(source, R.id.img_CarDriver, "field 'img_CarDriver'", ImageView.class);
    target.img_CarPassenger = Utils.findRequiredViewAsType(source, R.id.img_CarPassenger, "field 'img_CarPassenger'", ImageView.class);
    target.img_CarRead = Utils.findRequiredViewAsType(source, R.id.img_CarRead, "field 'img_CarRead'", ImageView.class);
    target.img_CarInteriorFront = Utils.findRequiredViewAsType(source, R.id.img_CarInteriorFront, "field 'img_CarInteriorFront'", ImageView.class);
    target.img_CarInteriorRead = Utils.findRequiredViewAsType(source, R.id.img_CarInteriorRead, "field 'img_CarInteriorRead'", ImageView.class);
    target.layout_vehicalregistration = Utils.findRequiredViewAsType(source, R.id.layout_vehicalregistration, "field 'layout_vehicalregistration'", LinearLayout.class);
    target.layout_licensefront = Utils.findRequiredViewAsType(source, R.id.layout_licensefront, "field 'layout_licensefront'", LinearLayout.class);
    target.layout_licenseback = Utils.findRequiredViewAsType(source, R.id.layout_licenseback, "field 'layout_licenseback'", LinearLayout.class);
    target.layout_licenseADS = Utils.findRequiredViewAsType(source, R.id.layout_licenseADS, "field 'layout_licenseADS'", LinearLayout.class);
    target.layout_licensePlate = Utils.findRequiredViewAsType(source, R.id.layout_licensePlate, "field 'layout_licensePlate'", LinearLayout.class);
    target.layout_CarFront = Utils.findRequiredViewAsType(source, R.id.layout_CarFront, "field 'layout_CarFront'", LinearLayout.class);
    target.layout_CarDriver = Utils.findRequiredViewAsType(source, R.id.layout_CarDriver, "field 'layout_CarDriver'", LinearLayout.class);
    target.layout_CarPassenger = Utils.findRequiredViewAsType(source, R.id.layout_CarPassenger, "field 'layout_CarPassenger'", LinearLayout.class);
    target.layout_CarRead = Utils.findRequiredViewAsType(source, R.id.layout_CarRead, "field 'layout_CarRead'", LinearLayout.class);
    target.layout_CarInteriorFront = Utils.findRequiredViewAsType(source, R.id.layout_CarInteriorFront, "field 'layout_CarInteriorFront'", LinearLayout.class);
    target.layout_CarInteriorRead = Utils.findRequiredViewAsType(source, R.id.layout_CarInteriorRead, "field 'layout_CarInteriorRead'", LinearLayout.class);
    target.txt_signup = Utils.findRequiredViewAsType(source, R.id.txt_signup, "field 'txt_signup'", TextView.class);
    target.progress1 = Utils.findRequiredViewAsType(source, R.id.progress1, "field 'progress1'", ProgressBar.class);
    target.progress2 = Utils.findRequiredViewAsType(source, R.id.progress2, "field 'progress2'", ProgressBar.class);
    target.progress3 = Utils.findRequiredViewAsType(source, R.id.progress3, "field 'progress3'", ProgressBar.class);
    target.progress4 = Utils.findRequiredViewAsType(source, R.id.progress4, "field 'progress4'", ProgressBar.class);
    target.progress5 = Utils.findRequiredViewAsType(source, R.id.progress5, "field 'progress5'", ProgressBar.class);
    target.progress6 = Utils.findRequiredViewAsType(source, R.id.progress6, "field 'progress6'", ProgressBar.class);
    target.progress7 = Utils.findRequiredViewAsType(source, R.id.progress7, "field 'progress7'", ProgressBar.class);
    target.progress8 = Utils.findRequiredViewAsType(source, R.id.progress8, "field 'progress8'", ProgressBar.class);
    target.progress9 = Utils.findRequiredViewAsType(source, R.id.progress9, "field 'progress9'", ProgressBar.class);
    target.progress10 = Utils.findRequiredViewAsType(source, R.id.progress10, "field 'progress10'", ProgressBar.class);
    target.progress11 = Utils.findRequiredViewAsType(source, R.id.progress11, "field 'progress11'", ProgressBar.class);
    target.layout_termcondition = Utils.findRequiredViewAsType(source, R.id.layout_termcondition, "field 'layout_termcondition'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local and nulls the field before clearing anything. A second call
    // then finds null and throws instead of silently repeating, and the rest of the method writes
    // through the local copy.
    EditLegalDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is reset here, in the same order. A field bound but not
    // cleared would keep its view reachable from the fragment after unbind.
    target.text_licenseexpirydate = null;
    target.edt_drivinglicense = null;
    target.edt_licenseplate = null;
    target.spState = null;
    target.img_vehicalregistration = null;
    target.img_licensefront = null;
    target.img_licenseback = null;
    target.img_licenseADS = null;
    target.img_licensePlate = null;
    target.img_CarFront = null;
    target.img_CarDriver = null;
    target.img_CarPassenger = null;
    target.img_CarRead = null;
    target.img_CarInteriorFront = null;
    target.img_CarInteriorRead = null;
    target.layout_vehicalregistration = null;
    target.layout_licensefront = null;
    target.layout_licenseback = null;
    target.layout_licenseADS = null;
    target.layout_licensePlate = null;
    target.layout_CarFront = null;
    target.layout_CarDriver = null;
    target.layout_CarPassenger = null;
    target.layout_CarRead = null;
    target.layout_CarInteriorFront = null;
    target.layout_CarInteriorRead = null;
    target.txt_signup = null;
    target.progress1 = null;
    target.progress2 = null;
    target.progress3 = null;
    target.progress4 = null;
    target.progress5 = null;
    target.progress6 = null;
    target.progress7 = null;
    target.progress8 = null;
    target.progress9 = null;
    target.progress10 = null;
    target.progress11 = null;
    // This matches the last lookup in the constructor, so after it the binding holds no reference
    // to the fragment or its views.
    target.layout_termcondition = null;
  }
}
