/*
 * Assigns ActivityCollectPayment's bound view fields from its layout, one required lookup per view
 * id, and clears them again in unbind. Construction must happen after the activity's content view
 * is set, and unbind may be called only once per instance.
 */
package direct.vibe.driver;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ActivityCollectPayment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the binding as released.
   */
  private ActivityCollectPayment target;

  @UiThread
  public ActivityCollectPayment_ViewBinding(ActivityCollectPayment target) {
    // Uses the window's decor view as the root, so every id below must exist in the activity's
    // current content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityCollectPayment_ViewBinding(ActivityCollectPayment target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException naming the field if the id is absent or
    // the view cannot be cast to the given class. A layout change that drops or retypes one of
    // these views therefore fails at bind time, not at first use.
    target.txt_booking_id = Utils.findRequiredViewAsType(source, R.id.txt_booking_id, "field 'txt_booking_id'", TextView.class);
    target.txt_totalfare = Utils.findRequiredViewAsType(source, R.id.txt_totalfare, "field 'txt_totalfare'", TextView.class);
    target.txt_tripdate = Utils.findRequiredViewAsType(source, R.id.txt_tripdate, "field 'txt_tripdate'", TextView.class);
    target.txt_discountapplied = Utils.findRequiredViewAsType(source, R.id.txt_discountapplied, "field 'txt_discountapplied'", TextView.class);
    target.txt_paymenttype = Utils.findRequiredViewAsType(source, R.id.txt_paymenttype, "field 'txt_paymenttype'", TextView.class);
    target.txt_charges = Utils.findRequiredViewAsType(source, R.id.txt_charges, "field 'txt_charges'", TextView.class);
    // Label and amount views are bound in pairs for base fare, distance, trip time and wait time.
    // Within a pair the order varies, but each field is matched by its own id, so the order has no
    // effect.
    target.txt_basefare = Utils.findRequiredViewAsType(source, R.id.txt_basefare, "field 'txt_basefare'", TextView.class);
    target.txt_basefareamount = Utils.findRequiredViewAsType(source, R.id.txt_basefareamount, "field 'txt_basefareamount'", TextView.class);
    target.txt_distanceamount = Utils.findRequiredViewAsType(source, R.id.txt_distanceamount, "field 'txt_distanceamount'", TextView.class);
    target.txt_distance = Utils.findRequiredViewAsType(source, R.id.txt_distance, "field 'txt_distance'", TextView.class);
    target.txt_triptimeamount = Utils.findRequiredViewAsType(source, R.id.txt_triptimeamount, "field 'txt_triptimeamount'", TextView.class);
    target.txt_triptime = Utils.findRequiredViewAsType(source, R.id.txt_triptime, "field 'txt_triptime'", TextView.class);
    target.txt_waittimeamount = Utils.findRequiredViewAsType(source, R.id.txt_waittimeamount, "field 'txt_waittimeamount'", TextView.class);
    target.txt_waittime = Utils.findRequiredViewAsType(source, R.id.txt_waittime, "field 'txt_waittime'", TextView.class);
    target.txt_taxamount = Utils.findRequiredViewAsType(source, R.id.txt_taxamount, "field 'txt_taxamount'", TextView.class);
    target.txt_collect_payment = Utils.findRequiredViewAsType(source, R.id.txt_collect_payment, "field 'txt_collect_payment'", TextView.class);
    target.txt_collectpaymentamont = Utils.findRequiredViewAsType(source, R.id.txt_collectpaymentamont, "field 'txt_collectpaymentamont'", TextView.class);
    // Two separate CardViews with distinct ids; each field needs its own id in the layout.
    target.layout_procedreview = Utils.findRequiredViewAsType(source, R.id.layout_procedreview, "field 'layout_procedreview'", CardView.class);
    target.layout_procedreview1 = Utils.findRequiredViewAsType(source, R.id.layout_procedreview1, "field 'layout_procedreview1'", CardView.class);
    // Container types must match the layout exactly: LinearLayout, CardView and RelativeLayout are
    // not interchangeable for these casts.
    target.layout_collectpayment = Utils.findRequiredViewAsType(source, R.id.layout_collectpayment, "field 'layout_collectpayment'", LinearLayout.class);
    target.txt_deductwallet = Utils.findRequiredViewAsType(source, R.id.txt_deductwallet, "field 'txt_deductwallet'", TextView.class);
    target.txt_deductwalletamount = Utils.findRequiredViewAsType(source, R.id.txt_deductwalletamount, "field 'txt_deductwalletamount'", TextView.class);
    target.layout_refress = Utils.findRequiredViewAsType(source, R.id.layout_refress, "field 'layout_refress'", RelativeLayout.class);
    // Account-job section binds the LinearLayout container and its TextView as two separate
    // fields.
    target.layout_is_acct_job = Utils.findRequiredViewAsType(source, R.id.layout_is_acct_job, "field 'layout_is_acct_job'", LinearLayout.class);
    target.txt_is_acct_job = Utils.findRequiredViewAsType(source, R.id.txt_is_acct_job, "field 'txt_is_acct_job'", TextView.class);
    target.layout_payment = Utils.findRequiredViewAsType(source, R.id.layout_payment, "field 'layout_payment'", LinearLayout.class);
    target.txt_collect = Utils.findRequiredViewAsType(source, R.id.txt_collect, "field 'txt_collect'", TextView.class);
    // Rentals card and its text are separate lookups, so each id must be present even when the
    // card is not in use.
    target.cardView_rentals = Utils.findRequiredViewAsType(source, R.id.cardView_rentals, "field 'cardView_rentals'", CardView.class);
    target.txt_rentals = Utils.findRequiredViewAsType(source, R.id.txt_rentals, "field 'txt_rentals'", TextView.class);
    // Each allowance row binds its LinearLayout container and its TextView separately.
    target.ly_driverAllowance = Utils.findRequiredViewAsType(source, R.id.ly_driverAllowance, "field 'ly_driverAllowance'", LinearLayout.class);
    target.txt_driverAllowance = Utils.findRequiredViewAsType(source, R.id.txt_driverAllowance, "field 'txt_driverAllowance'", TextView.class);
    target.ly_nightAllowance = Utils.findRequiredViewAsType(source, R.id.ly_nightAllowance, "field 'ly_nightAllowance'", LinearLayout.class);
    target.txt_nightAllowance = Utils.findRequiredViewAsType(source, R.id.txt_nightAllowance, "field 'txt_nightAllowance'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Local copy is taken before the null check so the fields can still be cleared after
    // this.target is dropped.
    ActivityCollectPayment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Releasing the target first makes any later unbind call throw.
    this.target = null;

    // Every field assigned in the constructor is nulled here; a binding added above needs a
    // matching line below, or that view stays referenced after unbind.
    target.txt_booking_id = null;
    target.txt_totalfare = null;
    target.txt_tripdate = null;
    target.txt_discountapplied = null;
    target.txt_paymenttype = null;
    target.txt_charges = null;
    target.txt_basefare = null;
    target.txt_basefareamount = null;
    target.txt_distanceamount = null;
    target.txt_distance = null;
    target.txt_triptimeamount = null;
    target.txt_triptime = null;
    target.txt_waittimeamount = null;
    target.txt_waittime = null;
    target.txt_taxamount = null;
    target.txt_collect_payment = null;
    target.txt_collectpaymentamont = null;
    target.layout_procedreview = null;
    target.layout_procedreview1 = null;
    target.layout_collectpayment = null;
    target.txt_deductwallet = null;
    target.txt_deductwalletamount = null;
    target.layout_refress = null;
    target.layout_is_acct_job = null;
    target.txt_is_acct_job = null;
    target.layout_payment = null;
    target.txt_collect = null;
    target.cardView_rentals = null;
    target.txt_rentals = null;
    target.ly_driverAllowance = null;
    target.txt_driverAllowance = null;
    target.ly_nightAllowance = null;
    target.txt_nightAllowance = null;
  }
}
