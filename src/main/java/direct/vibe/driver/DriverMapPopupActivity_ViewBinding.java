/*
 * Looks up fifteen TextViews in the popup activity's view tree by resource id and stores each in
 * the field of the same name on that activity, then clears them all in unbind. The binder keeps
 * the activity in its own field between those two steps. The constructor must run after the layout
 * is inflated, and unbind may be called only once.
 */
package direct.vibe.driver;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DriverMapPopupActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets this to null, which is how a repeat call is
   * detected.
   */
  private DriverMapPopupActivity target;

  @UiThread
  public DriverMapPopupActivity_ViewBinding(DriverMapPopupActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set or
    // every lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DriverMapPopupActivity_ViewBinding(DriverMapPopupActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not a TextView, with the
    // quoted field name in the message; a failure stops binding partway and leaves the later
    // fields unset.
    target.txt_pic_up_location_address = Utils.findRequiredViewAsType(source, R.id.txt_pic_up_location_address, "field 'txt_pic_up_location_address'", TextView.class);
    target.txt_drop_location_address = Utils.findRequiredViewAsType(source, R.id.txt_drop_location_address, "field 'txt_drop_location_address'", TextView.class);
    target.txt_user_name = Utils.findRequiredViewAsType(source, R.id.txt_user_name, "field 'txt_user_name'", TextView.class);
    target.txt_decline = Utils.findRequiredViewAsType(source, R.id.txt_decline, "field 'txt_decline'", TextView.class);
    target.txt_accept = Utils.findRequiredViewAsType(source, R.id.txt_accept, "field 'txt_accept'", TextView.class);
    target.txt_timer = Utils.findRequiredViewAsType(source, R.id.txt_timer, "field 'txt_timer'", TextView.class);
    target.tv_booking_id = Utils.findRequiredViewAsType(source, R.id.tv_booking_id, "field 'tv_booking_id'", TextView.class);
    target.txt_pickupdate = Utils.findRequiredViewAsType(source, R.id.txt_pickupdate, "field 'txt_pickupdate'", TextView.class);
    target.txt_cartypename = Utils.findRequiredViewAsType(source, R.id.txt_cartypename, "field 'txt_cartypename'", TextView.class);
    target.txt_charges = Utils.findRequiredViewAsType(source, R.id.txt_charges, "field 'txt_charges'", TextView.class);
    target.txt_km = Utils.findRequiredViewAsType(source, R.id.txt_km, "field 'txt_km'", TextView.class);
    target.txt_min = Utils.findRequiredViewAsType(source, R.id.txt_min, "field 'txt_min'", TextView.class);
    target.txt_seat = Utils.findRequiredViewAsType(source, R.id.txt_seat, "field 'txt_seat'", TextView.class);
    target.txt_rentals = Utils.findRequiredViewAsType(source, R.id.txt_rentals, "field 'txt_rentals'", TextView.class);
    target.txt_outstation = Utils.findRequiredViewAsType(source, R.id.txt_outstation, "field 'txt_outstation'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DriverMapPopupActivity target = this.target;
    // A second unbind throws instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any access through these fields sees null rather than a view from the released
    // binding.
    target.txt_pic_up_location_address = null;
    target.txt_drop_location_address = null;
    target.txt_user_name = null;
    target.txt_decline = null;
    target.txt_accept = null;
    target.txt_timer = null;
    target.tv_booking_id = null;
    target.txt_pickupdate = null;
    target.txt_cartypename = null;
    target.txt_charges = null;
    target.txt_km = null;
    target.txt_min = null;
    target.txt_seat = null;
    target.txt_rentals = null;
    target.txt_outstation = null;
  }
}
