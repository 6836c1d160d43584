/*
 * Connects a MyReviewFragment to the views of its inflated layout. The constructor looks up each
 * required view by resource id in the source view and stores it in the matching field of the
 * fragment. unbind later sets all of those fields back to null. The binding keeps its own
 * reference to the fragment and drops it on unbind, so the two calls pair up once per binding.
 */
package direct.vibe.driver.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.siyamed.shapeimageview.HexagonImageView;

import direct.vibe.driver.R;
import direct.vibe.driver.Utils.SimpleRatingBar;
import direct.vibe.driver.shimmer.ShimmerFrameLayout;

public class MyReviewFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields get filled. It becomes null after unbind, which is how a second
   * unbind is detected.
   */
  private MyReviewFragment target;

  /**
   * Each lookup throws IllegalStateException naming the field in quotes if the id is missing from
   * source. The typed lookups also throw if the view is of another class. A layout change that
   * drops or retypes any of these views therefore fails here at bind time, not later when the
   * field is used.
   */
  @UiThread
  public MyReviewFragment_ViewBinding(MyReviewFragment target, View source) {
    this.target = target;

    target.rl_review = Utils.findRequiredViewAsType(source, R.id.rl_review, "field 'rl_review'", RelativeLayout.class);
    target.rlMainView = Utils.findRequiredViewAsType(source, R.id.rlMainView, "field 'rlMainView'", RelativeLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_driver_name = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'tv_driver_name'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.img_add_image = Utils.findRequiredViewAsType(source, R.id.img_add_image, "field 'img_add_image'", HexagonImageView.class);
    target.layoutEdit = Utils.findRequiredViewAsType(source, R.id.layoutEdit, "field 'layoutEdit'", RelativeLayout.class);
    target.txt_rating = Utils.findRequiredViewAsType(source, R.id.txt_rating, "field 'txt_rating'", TextView.class);
    target.txtMobileNo = Utils.findRequiredViewAsType(source, R.id.txtMobileNo, "field 'txtMobileNo'", TextView.class);
    target.properRatingbar = Utils.findRequiredViewAsType(source, R.id.properRatingbar, "field 'properRatingbar'", SimpleRatingBar.class);
    // These two fields use the app's own TextView class from direct.vibe.driver.View rather than
    // the platform one, so the views with these ids must be that class in the layout.
    target.txt_sucessfull = Utils.findRequiredViewAsType(source, R.id.txt_sucessfull, "field 'txt_sucessfull'", direct.vibe.driver.View.TextView.class);
    target.txt_cancelled = Utils.findRequiredViewAsType(source, R.id.txt_cancelled, "field 'txt_cancelled'", direct.vibe.driver.View.TextView.class);
    // These three are bound as plain View with no type check, so any view class with these ids is
    // accepted.
    target.lyt_no_item = Utils.findRequiredView(source, R.id.lyt_no_item, "field 'lyt_no_item'");
    target.lyt_failed = Utils.findRequiredView(source, R.id.lyt_failed, "field 'lyt_failed'");
    target.layout_review = Utils.findRequiredView(source, R.id.layout_review, "field 'layout_review'");
    target.shimmer_view_container = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container, "field 'shimmer_view_container'", ShimmerFrameLayout.class);
  }

  /**
   * Clears the reference first, then every bound field, so the fragment holds no view references
   * once its view goes away. Calling it a second time throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyReviewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_review = null;
    target.rlMainView = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.tv_driver_name = null;
    target.tvTitle = null;
    target.img_add_image = null;
    target.layoutEdit = null;
    target.txt_rating = null;
    target.txtMobileNo = null;
    target.properRatingbar = null;
    target.txt_sucessfull = null;
    target.txt_cancelled = null;
    target.lyt_no_item = null;
    target.lyt_failed = null;
    target.layout_review = null;
    target.shimmer_view_container = null;
  }
}
