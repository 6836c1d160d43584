/*
 * Connects the views of a DriverStatisticsFragment layout to the fragment's fields through
 * ButterKnife, and clears them again. The constructor finds ten views by id (text fields, two
 * spinners, a line chart, a list, a shimmer container and a payout layout) and stores each in its
 * field. unbind() nulls them all and may run only once.
 */
package direct.vibe.driver.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;

import direct.vibe.driver.R;
import direct.vibe.driver.View.TextView;
import direct.vibe.driver.shimmer.ShimmerFrameLayout;

public class DriverStatisticsFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind() to mark the binding as cleared.
   */
  private DriverStatisticsFragment target;

  @UiThread
  public DriverStatisticsFragment_ViewBinding(DriverStatisticsFragment target, View source) {
    this.target = target;

    // TextView here is the app's own class from direct.vibe.driver.View, not
    // android.widget.TextView, and the layout must use that class.
    target.tv_earning = Utils.findRequiredViewAsType(source, R.id.tv_earning, "field 'tv_earning'", TextView.class);
    target.tv_rides = Utils.findRequiredViewAsType(source, R.id.tv_rides, "field 'tv_rides'", TextView.class);
    target.tv_total_value = Utils.findRequiredViewAsType(source, R.id.tv_total_value, "field 'tv_total_value'", TextView.class);
    target.txt_total = Utils.findRequiredViewAsType(source, R.id.txt_total, "field 'txt_total'", TextView.class);
    // Each required lookup throws if the id is missing or has another class, so the spinners must
    // be real Spinner views.
    target.sp_year = Utils.findRequiredViewAsType(source, R.id.sp_year, "field 'sp_year'", Spinner.class);
    target.sp_month = Utils.findRequiredViewAsType(source, R.id.sp_month, "field 'sp_month'", Spinner.class);
    // The chart field is filled from the id lineChart, so the field name and the id differ;
    // renaming either one means changing this line.
    target.chart = Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'chart'", LineChart.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    // The shimmer container uses the app's own ShimmerFrameLayout type.
    target.shimmer_view_container = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container, "field 'shimmer_view_container'", ShimmerFrameLayout.class);
    target.layout_requestpayout = Utils.findRequiredViewAsType(source, R.id.layout_requestpayout, "field 'layout_requestpayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DriverStatisticsFragment target = this.target;
    // A repeated unbind() fails here instead of passing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the chart, list and other views be released after the fragment's
    // view is gone.
    target.tv_earning = null;
    target.tv_rides = null;
    target.tv_total_value = null;
    target.txt_total = null;
    target.sp_year = null;
    target.sp_month = null;
    target.chart = null;
    target.rv_list = null;
    target.shimmer_view_container = null;
    target.layout_requestpayout = null;
  }
}
