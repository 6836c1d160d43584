/*
 * Wires the twelve TextView fields of a PopupAssignDriver to views in its layout and later clears
 * them. A binding is made from the activity alone, which searches its window's decor view, or from
 * an explicit root view. unbind may run only once per binding, and afterwards every one of those
 * activity fields is null.
 */
package direct.vibe.driver;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import direct.vibe.driver.View.TextView;

public class PopupAssignDriver_ViewBinding implements Unbinder {
  /**
   * Held only until unbind runs; a null value afterwards marks this binding as already cleared.
   */
  private PopupAssignDriver target;

  @UiThread
  public PopupAssignDriver_ViewBinding(PopupAssignDriver target) {
    // Delegates with the window's decor view as the search root, so each id below must exist
    // somewhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PopupAssignDriver_ViewBinding(PopupAssignDriver target, View source) {
    this.target = target;

    // Each lookup fails at once with an error naming the field if the id is absent or the view is
    // not this TextView type, so a layout missing any of these ids stops the activity right here.
    target.txt_address_pickup = Utils.findRequiredViewAsType(source, R.id.txt_address_pickup, "field 'txt_address_pickup'", TextView.class);
    target.txt_address_drop = Utils.findRequiredViewAsType(source, R.id.txt_address_drop, "field 'txt_address_drop'", TextView.class);
    target.txt_reject = Utils.findRequiredViewAsType(source, R.id.txt_reject, "field 'txt_reject'", TextView.class);
    target.txt_accept = Utils.findRequiredViewAsType(source, R.id.txt_accept, "field 'txt_accept'", TextView.class);
    target.txt_user_name = Utils.findRequiredViewAsType(source, R.id.txt_user_name, "field 'txt_user_name'", TextView.class);
    target.txt_user_email = Utils.findRequiredViewAsType(source, R.id.txt_user_email, "field 'txt_user_email'", TextView.class);
    target.tv_booking_id = Utils.findRequiredViewAsType(source, R.id.tv_booking_id, "field 'tv_booking_id'", TextView.class);
    target.txt_charges = Utils.findRequiredViewAsType(source, R.id.txt_charges, "field 'txt_charges'", TextView.class);
    target.txt_km = Utils.findRequiredViewAsType(source, R.id.txt_km, "field 'txt_km'", TextView.class);
    target.txt_min = Utils.findRequiredViewAsType(source, R.id.txt_min, "field 'txt_min'", TextView.class);
    target.txt_seat = Utils.findRequiredViewAsType(source, R.id.txt_seat, "field 'txt_seat'", TextView.class);
    target.txt_cartypename = Utils.findRequiredViewAsType(source, R.id.txt_cartypename, "field 'txt_cartypename'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the field be nulled before the views are cleared, so a second call finds
    // null and throws instead of clearing twice.
    PopupAssignDriver target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_address_pickup = null;
    target.txt_address_drop = null;
    target.txt_reject = null;
    target.txt_accept = null;
    target.txt_user_name = null;
    target.txt_user_email = null;
    target.tv_booking_id = null;
    target.txt_charges = null;
    target.txt_km = null;
    target.txt_min = null;
    target.txt_seat = null;
    target.txt_cartypename = null;
  }
}
