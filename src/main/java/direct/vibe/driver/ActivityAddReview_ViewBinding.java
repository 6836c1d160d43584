/*
 * Looks up each view that ActivityAddReview declares with @BindView by its layout id and assigns
 * it to the activity's fields; unbind later nulls those same fields.
 */
package direct.vibe.driver;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import direct.vibe.driver.Utils.SimpleRatingBar;

public class ActivityAddReview_ViewBinding implements Unbinder {
  private ActivityAddReview target;

  @UiThread
  public ActivityAddReview_ViewBinding(ActivityAddReview target) {
    // Binds against the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityAddReview_ViewBinding(ActivityAddReview target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is missing or the view
    // is of another type.
    target.txt_username = Utils.findRequiredViewAsType(source, R.id.txt_username, "field 'txt_username'", TextView.class);
    target.edit_review = Utils.findRequiredViewAsType(source, R.id.edit_review, "field 'edit_review'", EditText.class);
    target.add_rating = Utils.findRequiredViewAsType(source, R.id.add_rating, "field 'add_rating'", SimpleRatingBar.class);
    target.layout_submit = Utils.findRequiredViewAsType(source, R.id.layout_submit, "field 'layout_submit'", CardView.class);
    target.layout_info_panel = Utils.findRequiredViewAsType(source, R.id.layout_info_panel, "field 'layout_info_panel'", RelativeLayout.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityAddReview target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled, so the activity keeps no view references
    // after unbind.
    target.txt_username = null;
    target.edit_review = null;
    target.add_rating = null;
    target.layout_submit = null;
    target.layout_info_panel = null;
    target.subtitle = null;
  }
}
