/*
 * Binds six views of a ProfileFragment's layout to its fields by id and expected class, and
 * releases them again in unbind. Every lookup must succeed for the constructor to finish, and
 * unbind can run only once for each binding.
 */
package direct.vibe.driver.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import direct.vibe.driver.CustomView.ViewpagerNonSwipe;

import direct.vibe.driver.R;

public class ProfileFragment_ViewBinding implements Unbinder {
  private ProfileFragment target;

  @UiThread
  public ProfileFragment_ViewBinding(ProfileFragment target, View source) {
    this.target = target;

    target.layout_info_panel = Utils.findRequiredViewAsType(source, R.id.layout_info_panel, "field 'layout_info_panel'", RelativeLayout.class);
    target.rlMainView = Utils.findRequiredViewAsType(source, R.id.rlMainView, "field 'rlMainView'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
    // The view under R.id.viewPager must be a ViewpagerNonSwipe. If it is any other class, the
    // lookup throws instead of assigning.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewpagerNonSwipe.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Guarding here makes a second unbind fail fast instead of repeating the null writes on the
    // fragment.
    this.target = null;

    target.layout_info_panel = null;
    target.rlMainView = null;
    target.tvTitle = null;
    target.subtitle = null;
    target.viewPager = null;
    target.tabLayout = null;
  }
}
