/*
 * Connects WalletAllFragment's view fields to the views in its inflated layout and clears them
 * again. The constructor looks up each id in source through ButterKnife's Utils, which throws when
 * a required view is missing or has the wrong type. unbind() sets all the fields back to null and
 * detaches the target, so a second call throws IllegalStateException.
 */
package direct.vibe.driver.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import direct.vibe.driver.R;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

public class WalletAllFragment_ViewBinding implements Unbinder {
  private WalletAllFragment target;

  /**
   * Must run on the UI thread, after the layout has been inflated, because every lookup searches
   * source.
   */
  @UiThread
  public WalletAllFragment_ViewBinding(WalletAllFragment target, View source) {
    this.target = target;

    target.ll_wallet_all = Utils.findRequiredViewAsType(source, R.id.ll_wallet_all, "field 'll_wallet_all'", LinearLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // These two layouts are bound as plain View, so no type cast is checked for them.
    target.lyt_no_item = Utils.findRequiredView(source, R.id.lyt_no_item, "field 'lyt_no_item'");
    target.lyt_failed = Utils.findRequiredView(source, R.id.lyt_failed, "field 'lyt_failed'");
    target.custom_line = Utils.findRequiredViewAsType(source, R.id.custom_line, "field 'custom_line'", LinearLayout.class);
    target.progress_line1 = Utils.findRequiredViewAsType(source, R.id.progress_line1, "field 'progress_line1'", SmoothProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletAllFragment target = this.target;
    // The target is cleared first, so any later unbind() call fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_wallet_all = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.lyt_no_item = null;
    target.lyt_failed = null;
    target.custom_line = null;
    target.progress_line1 = null;
  }
}
