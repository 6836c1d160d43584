/*
 * Connects the vehicle details form to its layout. The constructor finds nine widgets by id in the
 * inflated view and assigns them directly to the fragment's package-visible fields, and unbind()
 * resets all nine to null. ButterKnife.bind in the fragment creates this object, so the fields can
 * be used from that call onward.
 */
package direct.vibe.driver.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import direct.vibe.driver.R;

public class VehicalDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only until unbind() runs.
   */
  private VehicalDetailsFragment target;

  /**
   * A missing id or a mismatched widget class throws during construction and names the field, so
   * the inflated layout must contain all nine ids with these widget types.
   */
  @UiThread
  public VehicalDetailsFragment_ViewBinding(VehicalDetailsFragment target, View source) {
    this.target = target;

    target.edt_vehicalmake = Utils.findRequiredViewAsType(source, R.id.edt_vehicalmake, "field 'edt_vehicalmake'", EditText.class);
    target.edt_vehicalmodel = Utils.findRequiredViewAsType(source, R.id.edt_vehicalmodel, "field 'edt_vehicalmodel'", EditText.class);
    target.text_vehicaltype = Utils.findRequiredViewAsType(source, R.id.text_vehicaltype, "field 'text_vehicaltype'", TextView.class);
    target.text_vehicalcolor = Utils.findRequiredViewAsType(source, R.id.text_vehicalcolor, "field 'text_vehicalcolor'", TextView.class);
    target.spYear = Utils.findRequiredViewAsType(source, R.id.spYear, "field 'spYear'", Spinner.class);
    target.edt_vehicalno = Utils.findRequiredViewAsType(source, R.id.edt_vehicalno, "field 'edt_vehicalno'", EditText.class);
    target.edt_loadingcapacity = Utils.findRequiredViewAsType(source, R.id.edt_loadingcapacity, "field 'edt_loadingcapacity'", EditText.class);
    target.text_vehicalcsvtype = Utils.findRequiredViewAsType(source, R.id.text_vehicalcsvtype, "field 'text_vehicalcsvtype'", TextView.class);
    target.txt_next = Utils.findRequiredViewAsType(source, R.id.txt_next, "field 'txt_next'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VehicalDetailsFragment target = this.target;
    // Because target is cleared first, a second unbind() throws instead of repeating the nulling.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_vehicalmake = null;
    target.edt_vehicalmodel = null;
    target.text_vehicaltype = null;
    target.text_vehicalcolor = null;
    target.spYear = null;
    target.edt_vehicalno = null;
    target.edt_loadingcapacity = null;
    target.text_vehicalcsvtype = null;
    target.txt_next = null;
  }
}
