/*
 * Wires ten view fields of a SettingFragment: the constructor looks each one up under its own id
 * in the source view and casts it to the declared widget type, and unbind() later sets them back
 * to null. The two calls are meant to run once each, in that order. The target reference is the
 * flag that tells whether unbind() has already run.
 */
package direct.vibe.driver.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;

import direct.vibe.driver.R;

/**
 * Binds the views of SettingFragment by id from the given root view, and clears those fields
 * again in unbind().
 */
public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind(). It is null afterwards, which is how a repeated
   * unbind() is detected.
   */
  private SettingFragment target;

  /**
   * Every lookup is required, so a layout that lacks one of these ids, or holds it under another
   * widget class, fails here with the quoted field name in the exception message.
   */
  @UiThread
  public SettingFragment_ViewBinding(SettingFragment target, View source) {
    this.target = target;

    target.rl_check_status = Utils.findRequiredViewAsType(source, R.id.rl_check_status, "field 'rl_check_status'", RelativeLayout.class);
    target.tv_gps_status = Utils.findRequiredViewAsType(source, R.id.tv_gps_status, "field 'tv_gps_status'", TextView.class);
    target.tv_push_message_status = Utils.findRequiredViewAsType(source, R.id.tv_push_message_status, "field 'tv_push_message_status'", TextView.class);
    target.tv_driver_status = Utils.findRequiredViewAsType(source, R.id.tv_driver_status, "field 'tv_driver_status'", TextView.class);
    target.iv_gps_status = Utils.findRequiredViewAsType(source, R.id.iv_gps_status, "field 'iv_gps_status'", ImageView.class);
    target.iv_push_message_status = Utils.findRequiredViewAsType(source, R.id.iv_push_message_status, "field 'iv_push_message_status'", ImageView.class);
    target.iv_driver_status = Utils.findRequiredViewAsType(source, R.id.iv_driver_status, "field 'iv_driver_status'", ImageView.class);
    target.avi1 = Utils.findRequiredViewAsType(source, R.id.avi1, "field 'avi1'", AVLoadingIndicatorView.class);
    target.avi2 = Utils.findRequiredViewAsType(source, R.id.avi2, "field 'avi2'", AVLoadingIndicatorView.class);
    target.avi3 = Utils.findRequiredViewAsType(source, R.id.avi3, "field 'avi3'", AVLoadingIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    // A second call finds the reference already cleared and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so this binder no longer holds the
    // fragment.
    this.target = null;

    target.rl_check_status = null;
    target.tv_gps_status = null;
    target.tv_push_message_status = null;
    target.tv_driver_status = null;
    target.iv_gps_status = null;
    target.iv_push_message_status = null;
    target.iv_driver_status = null;
    target.avi1 = null;
    target.avi2 = null;
    target.avi3 = null;
  }
}
