/*
 * Binds ActivitySignUp's view fields, among them a ViewpagerNonSwipe pager and a TabLayout. Each
 * view is looked up by id and type under a root view, and unbind nulls every field and may run
 * only once.
 */
package direct.vibe.driver;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import direct.vibe.driver.CustomView.ViewpagerNonSwipe;

public class ActivitySignUp_ViewBinding implements Unbinder {
  private ActivitySignUp target;

  @UiThread
  public ActivitySignUp_ViewBinding(ActivitySignUp target) {
    // The activity's decor view is the default search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivitySignUp_ViewBinding(ActivitySignUp target, View source) {
    this.target = target;

    // The pager is cast to ViewpagerNonSwipe, so the layout must hold that class at this id.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewpagerNonSwipe.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.layout_info_panel = Utils.findRequiredViewAsType(source, R.id.layout_info_panel, "field 'layout_info_panel'", RelativeLayout.class);
    target.rlMainView = Utils.findRequiredViewAsType(source, R.id.rlMainView, "field 'rlMainView'", RelativeLayout.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
    target.txt_login = Utils.findRequiredViewAsType(source, R.id.txt_login, "field 'txt_login'", TextView.class);
    target.layout_back_arrow = Utils.findRequiredViewAsType(source, R.id.layout_back_arrow, "field 'layout_back_arrow'", RelativeLayout.class);
    target.image_close = Utils.findRequiredViewAsType(source, R.id.image_close, "field 'image_close'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivitySignUp target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
    target.layout_info_panel = null;
    target.rlMainView = null;
    target.subtitle = null;
    target.txt_login = null;
    target.layout_back_arrow = null;
    target.image_close = null;
    target.tvTitle = null;
  }
}
