/*
 * Binds ten TextView fields of a PopupEditJob target by looking up each layout id under a root
 * view, and clears them again in unbind. The one-argument constructor uses the target's window
 * decor view as that root. Unbind may run once per binding, after which the binding holds no
 * target.
 */
package direct.vibe.driver;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import direct.vibe.driver.View.TextView;

public class PopupEditJob_ViewBinding implements Unbinder {
  private PopupEditJob target;

  @UiThread
  public PopupEditJob_ViewBinding(PopupEditJob target) {
    // Starting the lookup at the decor view lets ids anywhere in the window's content be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PopupEditJob_ViewBinding(PopupEditJob target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not this TextView type, and
    // the quoted field name is put in that error message.
    target.txt_address_pickup = Utils.findRequiredViewAsType(source, R.id.txt_address_pickup, "field 'txt_address_pickup'", TextView.class);
    target.txt_address_drop = Utils.findRequiredViewAsType(source, R.id.txt_address_drop, "field 'txt_address_drop'", TextView.class);
    target.txt_accept = Utils.findRequiredViewAsType(source, R.id.txt_accept, "field 'txt_accept'", TextView.class);
    target.txt_user_name = Utils.findRequiredViewAsType(source, R.id.txt_user_name, "field 'txt_user_name'", TextView.class);
    target.txt_user_email = Utils.findRequiredViewAsType(source, R.id.txt_user_email, "field 'txt_user_email'", TextView.class);
    target.tv_booking_id = Utils.findRequiredViewAsType(source, R.id.tv_booking_id, "field 'tv_booking_id'", TextView.class);
    target.txt_charges = Utils.findRequiredViewAsType(source, R.id.txt_charges, "field 'txt_charges'", TextView.class);
    target.txt_km = Utils.findRequiredViewAsType(source, R.id.txt_km, "field 'txt_km'", TextView.class);
    target.txt_min = Utils.findRequiredViewAsType(source, R.id.txt_min, "field 'txt_min'", TextView.class);
    target.txt_seat = Utils.findRequiredViewAsType(source, R.id.txt_seat, "field 'txt_seat'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PopupEditJob target = this.target;
    // A second unbind throws here instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the target's references to the views, so they can be collected once
    // the layout is gone.
    target.txt_address_pickup = null;
    target.txt_address_drop = null;
    target.txt_accept = null;
    target.txt_user_name = null;
    target.txt_user_email = null;
    target.tv_booking_id = null;
    target.txt_charges = null;
    target.txt_km = null;
    target.txt_min = null;
    target.txt_seat = null;
  }
}
