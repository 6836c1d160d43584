/*
 * Binds views from a fragment's layout to that fragment's fields, and later clears them. The
 * constructor looks up each view by resource id inside a root view and stores it in the matching
 * field of the target, so the fragment can use these fields only after construction. unbind() sets
 * each of those fields back to null and drops the target, and it may be called only once per
 * binding. The bound set is one text view, two edit texts, a spinner, eleven image views with
 * eleven matching linear layouts, eleven progress bars, a sign-up text view, a checkbox and a
 * second text view.
 */
package direct.vibe.driver.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import direct.vibe.driver.R;

public class LegalDetailsFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields get filled. It is set once in the constructor and cleared by
     * unbind(), and a null value here is how a repeated unbind() is detected.
     */
    private LegalDetailsFragment target;

    /**
     * Must run on the main thread. source is the root searched for every id. Each lookup throws if
     * the id is absent under source or the view is not of the given class, so a layout that loses
     * one of these ids makes binding fail at once instead of leaving a null field.
     */
    @UiThread
    public LegalDetailsFragment_ViewBinding(LegalDetailsFragment target, View source) {
        this.target = target;

        // The quoted field description is used only in the exception message when this lookup
        // fails.
        target.text_licenseexpirydate = Utils.findRequiredViewAsType(source, R.id.text_licenseexpirydate, "field 'text_licenseexpirydate'", TextView.class);
        target.edt_drivinglicense = Utils.findRequiredViewAsType(source, R.id.edt_drivinglicense, "field 'edt_drivinglicense'", EditText.class);
        target.spState = Utils.findRequiredViewAsType(source, R.id.spState, "field 'spState'", Spinner.class);
        target.edt_licenseplate = Utils.findRequiredViewAsType(source, R.id.edt_licenseplate, "field 'edt_licenseplate'", EditText.class);
        // Image views here and the linear layouts from the next block pair by suffix, e.g.
        // img_CarFront with layout_CarFront. Each pair is bound independently, and the order of
        // the lookups does not matter.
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
        // Eleven progress bars, progress1 through progress11, are bound one by one. Their count
        // equals the number of image and layout pairs above.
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
        target.checkBoxtermcondition = Utils.findRequiredViewAsType(source, R.id.checkBoxtermcondition, "field 'checkBoxtermcondition'", CheckBox.class);
        target.txt_termcondition = Utils.findRequiredViewAsType(source, R.id.txt_termcondition, "field 'txt_termcondition'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the fields can still be cleared through it after this.target is
        // nulled on the next lines.
        LegalDetailsFragment target = this.target;
        // A second call finds target already null and throws, so each binding can be released only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first marks this binding as spent before any field is touched.
        this.target = null;

        // Each field assigned in the constructor is nulled here, so a field added to one list must
        // be added to the other. After this, any fragment code that reads these fields gets null
        // and fails when it uses them.
        target.text_licenseexpirydate = null;
        target.edt_drivinglicense = null;
        target.spState = null;
        target.edt_licenseplate = null;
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
        target.checkBoxtermcondition = null;
        target.txt_termcondition = null;
    }
}
