/*
 * Connects the nine annotated view fields of EditVehicalDetailsFragment to the views in its
 * inflated layout, and later clears them. The constructor looks up each id in source and casts it
 * to the field's type. unbind nulls the same fields and drops the target, so calling it a second
 * time throws IllegalStateException.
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

public class EditVehicalDetailsFragment_ViewBinding implements Unbinder {
  private EditVehicalDetailsFragment target;

  @UiThread
  public EditVehicalDetailsFragment_ViewBinding(EditVehicalDetailsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field if the id is missing from source
    // or the view is of another type, so a layout without any of these ids cannot be bound.
    target.edt_vehicalmake = Utils.findRequiredViewAsType(source, R.id.edt_vehicalmake, "field 'edt_vehicalmake'", EditText.class);
    target.edt_vehicalmodel = Utils.findRequiredViewAsType(source, R.id.edt_vehicalmodel, "field 'edt_vehicalmodel'", EditText.class);
    target.text_vehicaltype = Utils.findRequiredViewAsType(source, R.id.text_vehicaltype, "field 'text_vehicaltype'", TextView.class);
    target.text_vehicalcolor = Utils.findRequiredViewAsType(source, R.id.text_vehicalcolor, "field 'text_vehicalcolor'", TextView.class);
    target.edt_vehicalno = Utils.findRequiredViewAsType(source, R.id.edt_vehicalno, "field 'edt_vehicalno'", EditText.class);
    target.edt_loadingcapacity = Utils.findRequiredViewAsType(source, R.id.edt_loadingcapacity, "field 'edt_loadingcapacity'", EditText.class);
    target.text_vehicalcsvtype = Utils.findRequiredViewAsType(source, R.id.text_vehicalcsvtype, "field 'text_vehicalcsvtype'", TextView.class);
    target.spYear = Utils.findRequiredViewAsType(source, R.id.spYear, "field 'spYear'", Spinner.class);
    target.txt_next = Utils.findRequiredViewAsType(source, R.id.txt_next, "field 'txt_next'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditVehicalDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields is what lets a repeated unbind be detected by the
    // check above.
    this.target = null;

    target.edt_vehicalmake = null;
    target.edt_vehicalmodel = null;
    target.text_vehicaltype = null;
    target.text_vehicalcolor = null;
    target.edt_vehicalno = null;
    target.edt_loadingcapacity = null;
    target.text_vehicalcsvtype = null;
    target.spYear = null;
    target.txt_next = null;
  }
}
