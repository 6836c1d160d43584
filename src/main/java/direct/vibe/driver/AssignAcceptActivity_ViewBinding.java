/*
 * Binds ten views of AssignAcceptActivity from a root view and releases them again. Each
 * constructor finds every view by id and assigns it to the matching activity field, and unbind
 * sets those fields back to null. unbind may be called only once per instance.
 */
package direct.vibe.driver;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import direct.vibe.driver.View.TextView;

public class AssignAcceptActivity_ViewBinding implements Unbinder {
    private AssignAcceptActivity target;

    @UiThread
    public AssignAcceptActivity_ViewBinding(AssignAcceptActivity target) {
        // Uses the window's decor view as the root, so the whole activity layout is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AssignAcceptActivity_ViewBinding(AssignAcceptActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type, and
        // the error message names the field.
        target.layout_back_arrow = Utils.findRequiredViewAsType(source, R.id.layout_back_arrow, "field 'layout_back_arrow'", RelativeLayout.class);
        target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
        target.txt_address_pickup = Utils.findRequiredViewAsType(source, R.id.txt_address_pickup, "field 'txt_address_pickup'", TextView.class);
        target.txt_address_drop = Utils.findRequiredViewAsType(source, R.id.txt_address_drop, "field 'txt_address_drop'", TextView.class);
        target.txt_reject = Utils.findRequiredViewAsType(source, R.id.txt_reject, "field 'txt_reject'", TextView.class);
        target.txt_accept = Utils.findRequiredViewAsType(source, R.id.txt_accept, "field 'txt_accept'", TextView.class);
        target.txt_charges = Utils.findRequiredViewAsType(source, R.id.txt_charges, "field 'txt_charges'", TextView.class);
        target.txt_km = Utils.findRequiredViewAsType(source, R.id.txt_km, "field 'txt_km'", TextView.class);
        target.txt_min = Utils.findRequiredViewAsType(source, R.id.txt_min, "field 'txt_min'", TextView.class);
        target.txt_seat = Utils.findRequiredViewAsType(source, R.id.txt_seat, "field 'txt_seat'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AssignAcceptActivity target = this.target;
        // A second unbind finds the target already nulled below and throws instead of clearing the
        // fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.layout_back_arrow = null;
        target.txt_title = null;
        target.txt_address_pickup = null;
        target.txt_address_drop = null;
        target.txt_reject = null;
        target.txt_accept = null;
        target.txt_charges = null;
        target.txt_km = null;
        target.txt_min = null;
        target.txt_seat = null;
    }
}
