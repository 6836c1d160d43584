/*
 * Connects each of the 22 @BindView fields of TripMoreDetailsInWallete to its view and clears them
 * again. ButterKnife.bind(activity) finds this class by name and calls the one-argument
 * constructor, which looks the views up under the activity's decor view, so setContentView must
 * already have run. unbind nulls the same fields and the target so the activity's views can be
 * released, and it may be called only once.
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

public class TripMoreDetailsInWallete_ViewBinding implements Unbinder {
  private TripMoreDetailsInWallete target;

  @UiThread
  public TripMoreDetailsInWallete_ViewBinding(TripMoreDetailsInWallete target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TripMoreDetailsInWallete_ViewBinding(TripMoreDetailsInWallete target, View source) {
    // Each lookup fails with an exception naming the field when the id is missing or the view has
    // a different type; TextView here is the app's own class, so the layout must use that class
    // for these ids.
    this.target = target;

    target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", ImageView.class);
    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", LinearLayout.class);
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
    TripMoreDetailsInWallete target = this.target;
    // A second unbind throws instead of doing nothing, and the target reference is dropped before
    // the fields are nulled, so this object no longer holds the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
