/*
 * Finds forty-three views of HistoryDetailsActivity's layout by resource id and assigns each to
 * the field of the same name on that activity, then nulls every one of them in unbind. The fields
 * mix layouts, image views, the project's own TextView type and, for three of them, the platform
 * TextView. The activity reference held in target is the only shared state: the constructor sets
 * it and unbind clears it. As a result, unbind can run once per binder, and only after a
 * construction in which every lookup succeeded.
 */
package direct.vibe.driver;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import direct.vibe.driver.View.TextView;

public class HistoryDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; whether it is null is the only record of whether the
   * bindings are live.
   */
  private HistoryDetailsActivity target;

  @UiThread
  public HistoryDetailsActivity_ViewBinding(HistoryDetailsActivity target) {
    // Searches from the decor view, so setContentView must have been called first; otherwise the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryDetailsActivity_ViewBinding(HistoryDetailsActivity target, View source) {
    // target is stored before any lookup, but if a lookup throws, no binder is returned, so no
    // unbind follows for a partly filled activity.
    this.target = target;

    // Each call finds the view with the given id under source and casts it to the named class. A
    // missing id or a mismatched type throws IllegalStateException, and the message includes the
    // quoted field name.
    target.rl_toolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rl_toolbar'", RelativeLayout.class);
    target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", ImageView.class);
    // TextView here is the imported direct.vibe.driver.View.TextView, which shadows the platform
    // class for every unqualified use in this file.
    target.txt_toolbar_title = Utils.findRequiredViewAsType(source, R.id.txt_toolbar_title, "field 'txt_toolbar_title'", TextView.class);
    target.img_navigation = Utils.findRequiredViewAsType(source, R.id.img_navigation, "field 'img_navigation'", ImageView.class);
    target.lr_address = Utils.findRequiredViewAsType(source, R.id.lr_address, "field 'lr_address'", LinearLayout.class);
    target.txt_destination_address = Utils.findRequiredViewAsType(source, R.id.txt_destination_address, "field 'txt_destination_address'", TextView.class);
    target.txt_pick_up_address = Utils.findRequiredViewAsType(source, R.id.txt_pick_up_address, "field 'txt_pick_up_address'", TextView.class);
    target.txt_booking_id = Utils.findRequiredViewAsType(source, R.id.txt_booking_id, "field 'txt_booking_id'", TextView.class);
    target.txt_booking = Utils.findRequiredViewAsType(source, R.id.txt_booking, "field 'txt_booking'", TextView.class);
    target.txt_date_and_time = Utils.findRequiredViewAsType(source, R.id.txt_date_and_time, "field 'txt_date_and_time'", TextView.class);
    target.txt_charges = Utils.findRequiredViewAsType(source, R.id.txt_charges, "field 'txt_charges'", TextView.class);
    target.txt_payment_type_value = Utils.findRequiredViewAsType(source, R.id.txt_payment_type_value, "field 'txt_payment_type_value'", TextView.class);
    target.txt_base_fare = Utils.findRequiredViewAsType(source, R.id.txt_base_fare, "field 'txt_base_fare'", TextView.class);
    target.txt_base_fare_value = Utils.findRequiredViewAsType(source, R.id.txt_base_fare_value, "field 'txt_base_fare_value'", TextView.class);
    target.txt_distance = Utils.findRequiredViewAsType(source, R.id.txt_distance, "field 'txt_distance'", TextView.class);
    target.txt_distance_value = Utils.findRequiredViewAsType(source, R.id.txt_distance_value, "field 'txt_distance_value'", TextView.class);
    target.txt_trip_time = Utils.findRequiredViewAsType(source, R.id.txt_trip_time, "field 'txt_trip_time'", TextView.class);
    target.txt_trip_time_value = Utils.findRequiredViewAsType(source, R.id.txt_trip_time_value, "field 'txt_trip_time_value'", TextView.class);
    target.txt_wait_time = Utils.findRequiredViewAsType(source, R.id.txt_wait_time, "field 'txt_wait_time'", TextView.class);
    target.txt_wait_time_value = Utils.findRequiredViewAsType(source, R.id.txt_wait_time_value, "field 'txt_wait_time_value'", TextView.class);
    target.txt_tax_value = Utils.findRequiredViewAsType(source, R.id.txt_tax_value, "field 'txt_tax_value'", TextView.class);
    target.txt_sub_total = Utils.findRequiredViewAsType(source, R.id.txt_sub_total, "field 'txt_sub_total'", TextView.class);
    target.txt_sub_total_value = Utils.findRequiredViewAsType(source, R.id.txt_sub_total_value, "field 'txt_sub_total_value'", TextView.class);
    target.txt_tipCharge = Utils.findRequiredViewAsType(source, R.id.txt_tipCharge, "field 'txt_tipCharge'", TextView.class);
    target.txt_trip_status = Utils.findRequiredViewAsType(source, R.id.txt_trip_status, "field 'txt_trip_status'", TextView.class);
    target.img_point = Utils.findRequiredViewAsType(source, R.id.img_point, "field 'img_point'", ImageView.class);
    target.lr_dialoge = Utils.findRequiredViewAsType(source, R.id.lr_dialoge, "field 'lr_dialoge'", LinearLayout.class);
    target.txt_view_passenger_details = Utils.findRequiredViewAsType(source, R.id.txt_view_passenger_details, "field 'txt_view_passenger_details'", TextView.class);
    target.txt_show_receipt = Utils.findRequiredViewAsType(source, R.id.txt_show_receipt, "field 'txt_show_receipt'", TextView.class);
    target.lr_show_receipt = Utils.findRequiredViewAsType(source, R.id.lr_show_receipt, "field 'lr_show_receipt'", LinearLayout.class);
    target.lr_more_details = Utils.findRequiredViewAsType(source, R.id.lr_more_details, "field 'lr_more_details'", LinearLayout.class);
    target.lr_show_facility = Utils.findRequiredViewAsType(source, R.id.lr_show_facility, "field 'lr_show_facility'", LinearLayout.class);
    target.rl_chat_count = Utils.findRequiredViewAsType(source, R.id.rl_chat_count, "field 'rl_chat_count'", RelativeLayout.class);
    // Fully qualifies the platform TextView because the imported one takes the simple name, so the
    // activity's txt_count field must be declared to accept a platform TextView for this
    // assignment to compile.
    target.txt_count = Utils.findRequiredViewAsType(source, R.id.txt_count, "field 'txt_count'", android.widget.TextView.class);
    target.txt_miscCharge = Utils.findRequiredViewAsType(source, R.id.txt_miscCharge, "field 'txt_miscCharge'", TextView.class);
    target.txt_tollCharge = Utils.findRequiredViewAsType(source, R.id.txt_tollCharge, "field 'txt_tollCharge'", TextView.class);
    // txt_rentals and txt_outstation likewise bind as platform TextViews, unlike the other text
    // fields here.
    target.txt_rentals = Utils.findRequiredViewAsType(source, R.id.txt_rentals, "field 'txt_rentals'", android.widget.TextView.class);
    target.txt_outstation = Utils.findRequiredViewAsType(source, R.id.txt_outstation, "field 'txt_outstation'", android.widget.TextView.class);
    target.txt_discount_value = Utils.findRequiredViewAsType(source, R.id.txt_discount_value, "field 'txt_discount_value'", TextView.class);
    target.ly_driverAllowance = Utils.findRequiredViewAsType(source, R.id.ly_driverAllowance, "field 'ly_driverAllowance'", RelativeLayout.class);
    target.txt_driverAllowance_value = Utils.findRequiredViewAsType(source, R.id.txt_driverAllowance_value, "field 'txt_driverAllowance_value'", TextView.class);
    target.ly_nightAllowance = Utils.findRequiredViewAsType(source, R.id.ly_nightAllowance, "field 'ly_nightAllowance'", RelativeLayout.class);
    // All four allowance ids are required; a layout without either allowance row fails here rather
    // than leaving the field null.
    target.txt_nightAllowance_value = Utils.findRequiredViewAsType(source, R.id.txt_nightAllowance_value, "field 'txt_nightAllowance_value'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryDetailsActivity target = this.target;
    // Guards against a second unbind, which would otherwise null the fields of an activity whose
    // binder was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binder stops holding the activity and any later unbind hits the guard
    // above.
    this.target = null;

    // Nulls the same forty-three fields assigned in the constructor, in the same order; a field
    // added there has to be cleared here too, or the activity keeps that view after unbind.
    target.rl_toolbar = null;
    target.img_back = null;
    target.txt_toolbar_title = null;
    target.img_navigation = null;
    target.lr_address = null;
    target.txt_destination_address = null;
    target.txt_pick_up_address = null;
    target.txt_booking_id = null;
    target.txt_booking = null;
    target.txt_date_and_time = null;
    target.txt_charges = null;
    target.txt_payment_type_value = null;
    target.txt_base_fare = null;
    target.txt_base_fare_value = null;
    target.txt_distance = null;
    target.txt_distance_value = null;
    target.txt_trip_time = null;
    target.txt_trip_time_value = null;
    target.txt_wait_time = null;
    target.txt_wait_time_value = null;
    target.txt_tax_value = null;
    target.txt_sub_total = null;
    target.txt_sub_total_value = null;
    target.txt_tipCharge = null;
    target.txt_trip_status = null;
    target.img_point = null;
    target.lr_dialoge = null;
    target.txt_view_passenger_details = null;
    target.txt_show_receipt = null;
    target.lr_show_receipt = null;
    target.lr_more_details = null;
    target.lr_show_facility = null;
    target.rl_chat_count = null;
    target.txt_count = null;
    target.txt_miscCharge = null;
    target.txt_tollCharge = null;
    target.txt_rentals = null;
    target.txt_outstation = null;
    target.txt_discount_value = null;
    target.ly_driverAllowance = null;
    target.txt_driverAllowance_value = null;
    target.ly_nightAllowance = null;
    target.txt_nightAllowance_value = null;
  }
}
