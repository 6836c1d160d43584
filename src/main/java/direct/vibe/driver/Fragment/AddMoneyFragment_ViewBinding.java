/*
 * Connects the views of an AddMoneyFragment layout to the fragment's fields through ButterKnife,
 * and clears them again. The constructor looks up each id in the given root view and assigns the
 * view to the matching field. unbind() sets the same fields to null and may run only once.
 */
package direct.vibe.driver.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import direct.vibe.driver.R;
import direct.vibe.driver.View.EditTextView;

public class AddMoneyFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which is how a second call is detected.
   */
  private AddMoneyFragment target;

  @UiThread
  public AddMoneyFragment_ViewBinding(AddMoneyFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // stated class, so the layout must contain all ten views.
    target.txtWallet_Amount = Utils.findRequiredViewAsType(source, R.id.txtWallet_Amount, "field 'txtWallet_Amount'", TextView.class);
    target.txtAddMoney = Utils.findRequiredViewAsType(source, R.id.txtAddMoney, "field 'txtAddMoney'", TextView.class);
    // This field takes the app's own EditTextView rather than a plain TextView.
    target.edtAmount = Utils.findRequiredViewAsType(source, R.id.edtAmount, "field 'edtAmount'", EditTextView.class);
    target.tv_amount_1 = Utils.findRequiredViewAsType(source, R.id.tv_amount_1, "field 'tv_amount_1'", TextView.class);
    target.tv_amount_2 = Utils.findRequiredViewAsType(source, R.id.tv_amount_2, "field 'tv_amount_2'", TextView.class);
    target.tv_amount_5 = Utils.findRequiredViewAsType(source, R.id.tv_amount_5, "field 'tv_amount_5'", TextView.class);
    target.tv_amount_10 = Utils.findRequiredViewAsType(source, R.id.tv_amount_10, "field 'tv_amount_10'", TextView.class);
    target.tv_amount_25 = Utils.findRequiredViewAsType(source, R.id.tv_amount_25, "field 'tv_amount_25'", TextView.class);
    target.tv_amount_50 = Utils.findRequiredViewAsType(source, R.id.tv_amount_50, "field 'tv_amount_50'", TextView.class);
    target.tv_amount_100 = Utils.findRequiredViewAsType(source, R.id.tv_amount_100, "field 'tv_amount_100'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddMoneyFragment target = this.target;
    // A second unbind() fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding views after its layout is gone.
    target.txtWallet_Amount = null;
    target.txtAddMoney = null;
    target.edtAmount = null;
    target.tv_amount_1 = null;
    target.tv_amount_2 = null;
    target.tv_amount_5 = null;
    target.tv_amount_10 = null;
    target.tv_amount_25 = null;
    target.tv_amount_50 = null;
    target.tv_amount_100 = null;
  }
}
