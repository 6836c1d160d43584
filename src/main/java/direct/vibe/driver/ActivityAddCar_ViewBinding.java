/*
 * Connects an add-car activity to its layout using ButterKnife: each named field on the activity
 * gets the view with the matching resource id, checked against the expected widget type. Binding
 * happens once, in a constructor; after that the activity reads its fields directly. unbind()
 * reverses the binding by setting every one of those fields back to null, and it may succeed only
 * once per binding object. Any field added here must be set in the two-argument constructor and
 * cleared in unbind(), or it will either stay null or keep holding its view after unbinding.
 */
package direct.vibe.driver;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * The one piece of state is the bound activity; everything else is written straight into that
 * activity's fields.
 */
public class ActivityAddCar_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind() runs; a null value is how unbind() detects a second
   * call.
   */
  private ActivityAddCar target;

  /**
   * Searches the whole window by using its decor view as the root. The activity's content view
   * must already be set, or the required lookups below find nothing and the constructor throws.
   */
  @UiThread
  public ActivityAddCar_ViewBinding(ActivityAddCar target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required, so the first id that cannot be found under source stops
   * construction with an exception. Fields assigned before that point stay set, and the fields
   * after it stay null.
   */
  @UiThread
  public ActivityAddCar_ViewBinding(ActivityAddCar target, View source) {
    // Stored before any lookup so that unbind() can later reach the same activity and clear its
    // fields.
    this.target = target;

    // findRequiredViewAsType looks up the id under source, casts the result to the given class and
    // returns it. If the id is missing or the view has another type, it throws an
    // IllegalStateException whose message uses the quoted field description.
    target.image_colorplat = Utils.findRequiredViewAsType(source, R.id.image_colorplat, "field 'image_colorplat'", ImageView.class);
    target.image_header = Utils.findRequiredViewAsType(source, R.id.image_header, "field 'image_header'", ImageView.class);
    target.image_carplatcolor = Utils.findRequiredViewAsType(source, R.id.image_carplatcolor, "field 'image_carplatcolor'", ImageView.class);
    target.txt_carplatno = Utils.findRequiredViewAsType(source, R.id.txt_carplatno, "field 'txt_carplatno'", TextView.class);
    target.text_carmonth = Utils.findRequiredViewAsType(source, R.id.text_carmonth, "field 'text_carmonth'", TextView.class);
    target.text_caryear = Utils.findRequiredViewAsType(source, R.id.text_caryear, "field 'text_caryear'", TextView.class);
    target.text_cartype = Utils.findRequiredViewAsType(source, R.id.text_cartype, "field 'text_cartype'", TextView.class);
    target.text_car_color = Utils.findRequiredViewAsType(source, R.id.text_car_color, "field 'text_car_color'", TextView.class);
    target.text_transmissiontype = Utils.findRequiredViewAsType(source, R.id.text_transmissiontype, "field 'text_transmissiontype'", TextView.class);
    // The class argument must match the widget in the layout. If the layout uses a TextView under
    // this id, the cast to Spinner fails at bind time rather than when the spinner is first used.
    target.spYear = Utils.findRequiredViewAsType(source, R.id.spYear, "field 'spYear'", Spinner.class);
    // The EditText fields are bound in the same way as the labels; only the class argument passed
    // to the cast changes.
    target.edt_carmake = Utils.findRequiredViewAsType(source, R.id.edt_carmake, "field 'edt_carmake'", EditText.class);
    target.edt_licenseplate = Utils.findRequiredViewAsType(source, R.id.edt_licenseplate, "field 'edt_licenseplate'", EditText.class);
    target.edt_brand = Utils.findRequiredViewAsType(source, R.id.edt_brand, "field 'edt_brand'", EditText.class);
    target.edt_seatingcapacity = Utils.findRequiredViewAsType(source, R.id.edt_seatingcapacity, "field 'edt_seatingcapacity'", EditText.class);
    target.edt_modelofthecar = Utils.findRequiredViewAsType(source, R.id.edt_modelofthecar, "field 'edt_modelofthecar'", EditText.class);
    target.txt_addcar = Utils.findRequiredViewAsType(source, R.id.txt_addcar, "field 'txt_addcar'", TextView.class);
    target.layout_back_arrow = Utils.findRequiredViewAsType(source, R.id.layout_back_arrow, "field 'layout_back_arrow'", RelativeLayout.class);
    target.layout_info_panel = Utils.findRequiredViewAsType(source, R.id.layout_info_panel, "field 'layout_info_panel'", RelativeLayout.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
    target.rlMainView = Utils.findRequiredViewAsType(source, R.id.rlMainView, "field 'rlMainView'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.img_vehicalregistration = Utils.findRequiredViewAsType(source, R.id.img_vehicalregistration, "field 'img_vehicalregistration'", ImageView.class);
    target.img_licenseADS = Utils.findRequiredViewAsType(source, R.id.img_licenseADS, "field 'img_licenseADS'", ImageView.class);
    target.img_licensePlate = Utils.findRequiredViewAsType(source, R.id.img_licensePlate, "field 'img_licensePlate'", ImageView.class);
    target.img_CarFront = Utils.findRequiredViewAsType(source, R.id.img_CarFront, "field 'img_CarFront'", ImageView.class);
    target.img_CarDriver = Utils.findRequiredViewAsType(source, R.id.img_CarDriver, "field 'img_CarDriver'", ImageView.class);
    target.img_CarPassenger = Utils.findRequiredViewAsType(source, R.id.img_CarPassenger, "field 'img_CarPassenger'", ImageView.class);
    target.img_CarRead = Utils.findRequiredViewAsType(source, R.id.img_CarRead, "field 'img_CarRead'", ImageView.class);
    target.img_CarInteriorFront = Utils.findRequiredViewAsType(source, R.id.img_CarInteriorFront, "field 'img_CarInteriorFront'", ImageView.class);
    target.img_CarInteriorRead = Utils.findRequiredViewAsType(source, R.id.img_CarInteriorRead, "field 'img_CarInteriorRead'", ImageView.class);
    // These container fields are bound with LinearLayout.class, so the layout views under these
    // ids must be LinearLayouts or subclasses of it.
    target.layout_vehicalregistration = Utils.findRequiredViewAsType(source, R.id.layout_vehicalregistration, "field 'layout_vehicalregistration'", LinearLayout.class);
    target.layout_licenseADS = Utils.findRequiredViewAsType(source, R.id.layout_licenseADS, "field 'layout_licenseADS'", LinearLayout.class);
    target.layout_licensePlate = Utils.findRequiredViewAsType(source, R.id.layout_licensePlate, "field 'layout_licensePlate'", LinearLayout.class);
    target.layout_CarFront = Utils.findRequiredViewAsType(source, R.id.layout_CarFront, "field 'layout_CarFront'", LinearLayout.class);
    target.layout_CarDriver = Utils.findRequiredViewAsType(source, R.id.layout_CarDriver, "field 'layout_CarDriver'", LinearLayout.class);
    target.layout_CarPassenger = Utils.findRequiredViewAsType(source, R.id.layout_CarPassenger, "field 'layout_CarPassenger'", LinearLayout.class);
    target.layout_CarRead = Utils.findRequiredViewAsType(source, R.id.layout_CarRead, "field 'layout_CarRead'", LinearLayout.class);
    target.layout_CarInteriorFront = Utils.findRequiredViewAsType(source, R.id.layout_CarInteriorFront, "field 'layout_CarInteriorFront'", LinearLayout.class);
    target.layout_CarInteriorRead = Utils.findRequiredViewAsType(source, R.id.layout_CarInteriorRead, "field 'layout_CarInteriorRead'", LinearLayout.class);
    // The progress bars are bound by their own ids like the other views, and unbind() clears
    // exactly this set of fields.
    target.progress1 = Utils.findRequiredViewAsType(source, R.id.progress1, "field 'progress1'", ProgressBar.class);
    target.progress4 = Utils.findRequiredViewAsType(source, R.id.progress4, "field 'progress4'", ProgressBar.class);
    target.progress5 = Utils.findRequiredViewAsType(source, R.id.progress5, "field 'progress5'", ProgressBar.class);
    target.progress6 = Utils.findRequiredViewAsType(source, R.id.progress6, "field 'progress6'", ProgressBar.class);
    target.progress7 = Utils.findRequiredViewAsType(source, R.id.progress7, "field 'progress7'", ProgressBar.class);
    target.progress8 = Utils.findRequiredViewAsType(source, R.id.progress8, "field 'progress8'", ProgressBar.class);
    target.progress9 = Utils.findRequiredViewAsType(source, R.id.progress9, "field 'progress9'", ProgressBar.class);
    target.progress10 = Utils.findRequiredViewAsType(source, R.id.progress10, "field 'progress10'", ProgressBar.class);
    target.progress11 = Utils.findRequiredViewAsType(source, R.id.progress11, "field 'progress11'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so that target can be cleared while the activity's fields are still
    // reachable.
    ActivityAddCar target = this.target;
    // A second call finds target already null and throws. For example, binding once and calling
    // unbind() twice gives one clean release and then this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, which marks this binding as used. After this, only the
    // local copy refers to the activity.
    this.target = null;

    // Releasing each view reference lets the view hierarchy be reclaimed even while the activity
    // object is still referenced. Code that reads these fields after unbinding sees null.
    target.image_colorplat = null;
    target.image_header = null;
    target.image_carplatcolor = null;
    target.txt_carplatno = null;
    target.text_carmonth = null;
    target.text_caryear = null;
    target.text_cartype = null;
    target.text_car_color = null;
    target.text_transmissiontype = null;
    target.spYear = null;
    target.edt_carmake = null;
    target.edt_licenseplate = null;
    target.edt_brand = null;
    target.edt_seatingcapacity = null;
    target.edt_modelofthecar = null;
    target.txt_addcar = null;
    target.layout_back_arrow = null;
    target.layout_info_panel = null;
    target.subtitle = null;
    target.rlMainView = null;
    target.tvTitle = null;
    target.img_vehicalregistration = null;
    target.img_licenseADS = null;
    target.img_licensePlate = null;
    target.img_CarFront = null;
    target.img_CarDriver = null;
    target.img_CarPassenger = null;
    target.img_CarRead = null;
    target.img_CarInteriorFront = null;
    target.img_CarInteriorRead = null;
    target.layout_vehicalregistration = null;
    target.layout_licenseADS = null;
    target.layout_licensePlate = null;
    target.layout_CarFront = null;
    target.layout_CarDriver = null;
    target.layout_CarPassenger = null;
    target.layout_CarRead = null;
    target.layout_CarInteriorFront = null;
    target.layout_CarInteriorRead = null;
    // Same reset as the views above; this list must stay in step with the assignments in the
    // constructor.
    target.progress1 = null;
    target.progress4 = null;
    target.progress5 = null;
    target.progress6 = null;
    target.progress7 = null;
    target.progress8 = null;
    target.progress9 = null;
    target.progress10 = null;
    target.progress11 = null;
  }
}
