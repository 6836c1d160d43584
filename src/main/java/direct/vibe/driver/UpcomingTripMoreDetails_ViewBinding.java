/*
 * Binds the views of an UpcomingTripMoreDetails screen to its fields, and clears them again, under
 * ButterKnife's Unbinder contract. Each binding looks up a view by id under the given root and
 * casts it to the declared type. findRequiredViewAsType reports the quoted field name when a view
 * is missing or has the wrong type. The activity-only constructor uses the window's decor view as
 * the root. unbind may run once and nulls every field it bound.
 */
package direct.vibe.driver;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import direct.vibe.driver.View.TextView;

public class UpcomingTripMoreDetails_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings have already been
   * released.
   */
  private UpcomingTripMoreDetails target;

  @UiThread
  public UpcomingTripMoreDetails_ViewBinding(UpcomingTripMoreDetails target) {
    // Delegates with the window's decor view, so ids are searched across the activity's whole view
    // tree; the layout must be inflated before this runs or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpcomingTripMoreDetails_ViewBinding(UpcomingTripMoreDetails target, View source) {
    this.target = target;

    target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", ImageView.class);
    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", LinearLayout.class);
    // TextView here is the app's direct.vibe.driver.View.TextView rather than the Android widget,
    // so the layout must use that class for these ids or the cast check fails.
    target.tv_total_price = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tv_total_price'", TextView.class);
    target.tv_payment_type = Utils.findRequiredViewAsType(source, R.id.tv_payment_type, "field 'tv_payment_type'", TextView.class);
    target.tv_pickup_date = Utils.findRequiredViewAsType(source, R.id.tv_pickup_date, "field 'tv_pickup_date'", TextView.class);
    target.tv_pickup_loc = Utils.findRequiredViewAsType(source, R.id.tv_pickup_loc, "field 'tv_pickup_loc'", TextView.class);
    target.tv_drop_date = Utils.findRequiredViewAsType(source, R.id.tv_drop_date, "field 'tv_drop_date'", TextView.class);
    target.tv_drop_loc = Utils.findRequiredViewAsType(source, R.id.tv_drop_loc, "field 'tv_drop_loc'", TextView.class);
    target.iv_booking_type = Utils.findRequiredViewAsType(source, R.id.iv_booking_type, "field 'iv_booking_type'", ImageView.class);
    target.ll_multiple_stop = Utils.findRequiredViewAsType(source, R.id.ll_multiple_stop, "field 'll_multiple_stop'", LinearLayout.class);
    target.ll_info = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'll_info'", LinearLayout.class);
    target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", TextView.class);
    target.tv_adult = Utils.findRequiredViewAsType(source, R.id.tv_adult, "field 'tv_adult'", TextView.class);
    target.tv_luggage = Utils.findRequiredViewAsType(source, R.id.tv_luggage, "field 'tv_luggage'", TextView.class);
    target.tv_wheelchair = Utils.findRequiredViewAsType(source, R.id.tv_wheelchair, "field 'tv_wheelchair'", TextView.class);
    target.tv_cartype = Utils.findRequiredViewAsType(source, R.id.tv_cartype, "field 'tv_cartype'", TextView.class);
    target.tv_booking_id = Utils.findRequiredViewAsType(source, R.id.tv_booking_id, "field 'tv_booking_id'", TextView.class);
    target.tv_flightno = Utils.findRequiredViewAsType(source, R.id.tv_flightno, "field 'tv_flightno'", TextView.class);
    target.tv_roomno = Utils.findRequiredViewAsType(source, R.id.tv_roomno, "field 'tv_roomno'", TextView.class);
    target.ll_passenger_info = Utils.findRequiredViewAsType(source, R.id.ll_passenger_info, "field 'll_passenger_info'", LinearLayout.class);
    target.image_navigate_1 = Utils.findRequiredViewAsType(source, R.id.image_navigate_1, "field 'image_navigate_1'", ImageView.class);
    target.image_navigate_2 = Utils.findRequiredViewAsType(source, R.id.image_navigate_2, "field 'image_navigate_2'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpcomingTripMoreDetails target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference first; the local copy is used for clearing the fields
    // below.
    this.target = null;

    // Every field set in the constructor is reset to null here, so any binding added above must
    // also be cleared in this list.
    target.img_back = null;
    target.main = null;
    target.tv_total_price = null;
    target.tv_payment_type = null;
    target.tv_pickup_date = null;
    target.tv_pickup_loc = null;
    target.tv_drop_date = null;
    target.tv_drop_loc = null;
    target.iv_booking_type = null;
    target.ll_multiple_stop = null;
    target.ll_info = null;
    target.tv_info = null;
    target.tv_adult = null;
    target.tv_luggage = null;
    target.tv_wheelchair = null;
    target.tv_cartype = null;
    target.tv_booking_id = null;
    target.tv_flightno = null;
    target.tv_roomno = null;
    target.ll_passenger_info = null;
    target.image_navigate_1 = null;
    target.image_navigate_2 = null;
  }
}
