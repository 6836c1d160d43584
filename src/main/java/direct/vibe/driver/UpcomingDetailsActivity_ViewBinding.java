/*
 * Connects UpcomingDetailsActivity to its layout. The constructor looks up every view the activity
 * uses by resource id under a root view and stores each one in the activity's matching field.
 * unbind drops all those references again. The one-argument constructor uses the window's decor
 * view as that root, so it can only work after the activity's content view has been set. Every
 * lookup is required, so a layout that lacks any listed id stops construction with an exception. A
 * binding object can be unbound once, and a second unbind throws.
 */
package direct.vibe.driver;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import direct.vibe.driver.View.TextView;

/**
 * Implements Butter Knife's Unbinder so the activity can hold this object and release all its
 * views through the single unbind call.
 */
public class UpcomingDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind. A null value here is how unbind knows the
     * bindings were already released.
     */
    private UpcomingDetailsActivity target;

    @UiThread
    public UpcomingDetailsActivity_ViewBinding(UpcomingDetailsActivity target) {
        // Searches the whole window, including the content set by setContentView. If this runs
        // before the layout is inflated, none of the required lookups below can find a match.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Lets a caller bind against any root view; each id below must be found somewhere beneath
     * source.
     */
    @UiThread
    public UpcomingDetailsActivity_ViewBinding(UpcomingDetailsActivity target, View source) {
        // Stored before the lookups so unbind can later reach the activity. If a lookup throws,
        // the constructor aborts and no usable binding exists.
        this.target = target;

        // findRequiredViewAsType finds the view by id and casts it to the given class. The quoted
        // text names the field in the exception thrown when the id is absent or the view has
        // another type, so a renamed or removed layout id fails here at bind time rather than
        // later as a null field.
        target.layout_header = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layout_header'", RelativeLayout.class);
        target.layout_back_arrow = Utils.findRequiredViewAsType(source, R.id.layout_back_arrow, "field 'layout_back_arrow'", RelativeLayout.class);
        target.layout_more = Utils.findRequiredViewAsType(source, R.id.layout_more, "field 'layout_more'", RelativeLayout.class);
        target.img_point = Utils.findRequiredViewAsType(source, R.id.img_point, "field 'img_point'", ImageView.class);
        target.lr_dialoge = Utils.findRequiredViewAsType(source, R.id.lr_dialoge, "field 'lr_dialoge'", LinearLayout.class);
        target.lr_more_details = Utils.findRequiredViewAsType(source, R.id.lr_more_details, "field 'lr_more_details'", LinearLayout.class);
        target.lr_show_facility = Utils.findRequiredViewAsType(source, R.id.lr_show_facility, "field 'lr_show_facility'", LinearLayout.class);
        // TextView here is the app's own direct.vibe.driver.View.TextView, imported above, so the
        // layout must use that widget for these ids for the cast to succeed.
        target.txt_view_passenger_details = Utils.findRequiredViewAsType(source, R.id.txt_view_passenger_details, "field 'txt_view_passenger_details'", TextView.class);
        target.txt_show_receipt = Utils.findRequiredViewAsType(source, R.id.txt_show_receipt, "field 'txt_show_receipt'", TextView.class);
        target.img_active = Utils.findRequiredViewAsType(source, R.id.img_active, "field 'img_active'", ImageView.class);
        target.txt_address = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'txt_address'", TextView.class);
        target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
        target.layout_navigation = Utils.findRequiredViewAsType(source, R.id.layout_navigation, "field 'layout_navigation'", LinearLayout.class);
        target.layout_arrived = Utils.findRequiredViewAsType(source, R.id.layout_arrived, "field 'layout_arrived'", RelativeLayout.class);
        target.layout_bigintrip = Utils.findRequiredViewAsType(source, R.id.layout_bigintrip, "field 'layout_bigintrip'", RelativeLayout.class);
        target.layout_endtrip = Utils.findRequiredViewAsType(source, R.id.layout_endtrip, "field 'layout_endtrip'", RelativeLayout.class);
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
        target.ly_navigation_1 = Utils.findRequiredViewAsType(source, R.id.ly_navigation_1, "field 'ly_navigation_1'", LinearLayout.class);
        target.ly_navigation_2 = Utils.findRequiredViewAsType(source, R.id.ly_navigation_2, "field 'ly_navigation_2'", LinearLayout.class);
        target.layout_meter = Utils.findRequiredViewAsType(source, R.id.layout_meter, "field 'layout_meter'", RelativeLayout.class);
        target.rl_chat_count = Utils.findRequiredViewAsType(source, R.id.rl_chat_count, "field 'rl_chat_count'", RelativeLayout.class);
        target.txt_chat_count = Utils.findRequiredViewAsType(source, R.id.txt_chat_count, "field 'txt_chat_count'", TextView.class);
        target.img_sos = Utils.findRequiredViewAsType(source, R.id.img_sos, "field 'img_sos'", ImageView.class);
        target.ly_Dropview = Utils.findRequiredViewAsType(source, R.id.ly_Dropview, "field 'ly_Dropview'", LinearLayout.class);
        target.llEstimation = Utils.findRequiredViewAsType(source, R.id.llEstimation, "field 'llEstimation'", LinearLayout.class);
        target.rlEstimatedPrice = Utils.findRequiredViewAsType(source, R.id.rlEstimatedPrice, "field 'rlEstimatedPrice'", RelativeLayout.class);
        // CardView is the support library class, so the element for this id must be that class or
        // a subclass of it for the cast to succeed.
        target.cardBookingEstimate = Utils.findRequiredViewAsType(source, R.id.cardBookingEstimate, "field 'cardBookingEstimate'", CardView.class);
        target.ly_rentalview = Utils.findRequiredViewAsType(source, R.id.ly_rentalview, "field 'ly_rentalview'", LinearLayout.class);
        target.tv_renatal_package = Utils.findRequiredViewAsType(source, R.id.tv_renatal_package, "field 'tv_renatal_package'", TextView.class);
        target.ll_outstation = Utils.findRequiredViewAsType(source, R.id.ll_outstation, "field 'll_outstation'", LinearLayout.class);
        // Unlike the other text fields, txt_km and txt_min are cast to the platform
        // android.widget.TextView, so these two ids only need to be a platform TextView or a
        // subclass of it.
        target.txt_km = Utils.findRequiredViewAsType(source, R.id.txt_km, "field 'txt_km'", android.widget.TextView.class);
        target.txt_min = Utils.findRequiredViewAsType(source, R.id.txt_min, "field 'txt_min'", android.widget.TextView.class);
    }

    /**
     * Releases the view references so the activity's fields no longer point into the layout.
     * CallSuper obliges any subclass that overrides this method to call it.
     */
    @Override
    @CallSuper
    public void unbind() {
        UpcomingDetailsActivity target = this.target;
        // Guards against a second unbind: the first call nulls this.target, so repeating the call
        // throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that this binding no longer references the activity, even
        // if the binding object outlives it.
        this.target = null;

        // Each field assigned in the constructor is nulled here. A view added to the constructor
        // needs a matching line in this list, or the activity keeps holding that view after
        // unbind.
        target.layout_header = null;
        target.layout_back_arrow = null;
        target.layout_more = null;
        target.img_point = null;
        target.lr_dialoge = null;
        target.lr_more_details = null;
        target.lr_show_facility = null;
        target.txt_view_passenger_details = null;
        target.txt_show_receipt = null;
        target.img_active = null;
        target.txt_address = null;
        target.txt_title = null;
        target.layout_navigation = null;
        target.layout_arrived = null;
        target.layout_bigintrip = null;
        target.layout_endtrip = null;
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
        target.ly_navigation_1 = null;
        target.ly_navigation_2 = null;
        target.layout_meter = null;
        target.rl_chat_count = null;
        target.txt_chat_count = null;
        target.img_sos = null;
        target.ly_Dropview = null;
        target.llEstimation = null;
        target.rlEstimatedPrice = null;
        target.cardBookingEstimate = null;
        target.ly_rentalview = null;
        target.tv_renatal_package = null;
        target.ll_outstation = null;
        target.txt_km = null;
        target.txt_min = null;
    }
}
