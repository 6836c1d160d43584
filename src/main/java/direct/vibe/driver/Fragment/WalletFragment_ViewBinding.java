/*
 * Fills the fields of a WalletFragment with views found by id under its root: the toolbar, tabs,
 * pager, balance text, filter layouts, collapsing app bar and floating button. The constructor
 * does all the lookups at once, and any missing or mistyped view stops it with an exception.
 * unbind() then returns the fragment's fields to null and refuses a second call.
 */
package direct.vibe.driver.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import direct.vibe.driver.R;

public class WalletFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; null after unbind().
   */
  private WalletFragment target;

  @UiThread
  public WalletFragment_ViewBinding(WalletFragment target, View source) {
    this.target = target;

    // Throws when the id is absent under source or the view is not this class; the message carries
    // the quoted field name.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // The id and the field name share the spelling txtWallet_Amount, with its capital and
    // underscore as they stand.
    target.txtWallet_Amount = Utils.findRequiredViewAsType(source, R.id.txtWallet_Amount, "field 'txtWallet_Amount'", TextView.class);
    target.layout_applyfilter = Utils.findRequiredViewAsType(source, R.id.layout_applyfilter, "field 'layout_applyfilter'", RelativeLayout.class);
    target.layout_filter = Utils.findRequiredViewAsType(source, R.id.layout_filter, "field 'layout_filter'", RelativeLayout.class);
    target.collapsing_toolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsing_toolbar'", CollapsingToolbarLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    // fab_filte is both the id and the field name, used exactly as spelled.
    target.fab_filte = Utils.findRequiredViewAsType(source, R.id.fab_filte, "field 'fab_filte'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletFragment target = this.target;
    // target is read and nulled before any field is cleared, so a repeated call fails here and
    // clears nothing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any fragment code that touches these fields finds null.
    target.toolbar = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.txtWallet_Amount = null;
    target.layout_applyfilter = null;
    target.layout_filter = null;
    target.collapsing_toolbar = null;
    target.appbar = null;
    target.fab_filte = null;
  }
}
