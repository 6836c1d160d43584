/*
 * Shows the driver's cars as a single-choice list of checkbox rows. When the driver taps an active
 * car other than the current one, it asks the server to make that car current. onBindViewHolder
 * fills each row and records the checked row in lastChecked/lastCheckedPos. The click listener
 * uses these to uncheck the old row and to decide whether to call requestSetCurrentCar. That
 * method shows a loader and sends the request through the REST API. On success it copies the car's
 * details into shared preferences, finds the car's icon in Common.list_cartype, then hands the
 * dialog to callback.onCancel.
 */
package direct.vibe.driver.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;

import direct.vibe.driver.CustomView.CallbackChangecar;
import direct.vibe.driver.CustomView.CallbackMessage;
import direct.vibe.driver.CustomView.DialogUtils;
import direct.vibe.driver.Model.CarType;
import direct.vibe.driver.Model.ManageCar;
import direct.vibe.driver.R;
import direct.vibe.driver.Utils.Common;
import direct.vibe.driver.Utils.MyApplication;
import direct.vibe.driver.Utils.Url;
import direct.vibe.driver.connection.API;
import direct.vibe.driver.connection.RestAdapter;
import direct.vibe.driver.customanimation.ArcConfiguration;
import direct.vibe.driver.customanimation.SimpleArcDialog;
import direct.vibe.driver.customanimation.SimpleArcLoader;

import java.net.SocketTimeoutException;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangesCarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * The last checked row and its position, for this adapter's list only.
	 */
	private int lastCheckedPos = 0;
	private CheckBox lastChecked = null;
	Activity activity;
	/**
	 * Backing list; the click listener changes each entry's isselect flag in place, and
	 * onBindViewHolder reads that flag, so the selection survives row recycling.
	 */
	List<ManageCar> CarTypesArray;
	/**
	 * Holds one inflated row_caryear row: the tappable layout, the label and the checkbox.
	 */
	public class CartypeViewHolder extends RecyclerView.ViewHolder {
		CheckBox checkBox_caryear;
		LinearLayout layout_caryear;
		TextView text_caryear;
		
		public CartypeViewHolder(View view) {
			super(view);
			layout_caryear=(LinearLayout)view.findViewById(R.id.layout_caryear);
			text_caryear=(TextView)view.findViewById(R.id.text_caryear);
			checkBox_caryear=(CheckBox)view.findViewById(R.id.checkBox_caryear);
		}
	}
	
	SharedPreferences sPref;
	private int itemsCount = 0;
	String LanguageCode;
	SimpleArcDialog mArcLoader = null;
	CallbackChangecar callback;
	Dialog dialog;
	
	/************* Constructor*************/
	public ChangesCarAdapter(Activity act,List<ManageCar> carTypesArray1,CallbackChangecar callback,Dialog dialog) {
		this.activity = act;
		this.CarTypesArray = carTypesArray1;
		// Captured once here; getItemCount reads the live list size instead.
		itemsCount = CarTypesArray.size();
		LanguageCode = Locale.getDefault().getLanguage();
		this.callback=callback;
		this.dialog=dialog;
	}
	
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		
			View view = LayoutInflater.from(viewGroup.getContext())
				.inflate(R.layout.row_caryear, viewGroup, false);
			CartypeViewHolder cartype = new CartypeViewHolder(view);
			return cartype;
	}
	
	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
		final CartypeViewHolder vholder = (CartypeViewHolder) viewHolder;
		final ManageCar carYearitem = CarTypesArray.get(position);
		
		// The label is the car type name and the model joined by a dash, for example "TypeA - M1".
		vholder.text_caryear.setText(carYearitem.getCartypename()+" - "+carYearitem.getModel());
		vholder.checkBox_caryear.setChecked(carYearitem.isselect());
		// The checkbox id is set to the adapter position so the click listener can read back which
		// row was tapped with getId().
		vholder.checkBox_caryear.setId(position);
		
		if(position==0){
			if(CarTypesArray.get(0).isselect()){
				if(vholder.checkBox_caryear.isChecked()){
					lastChecked=vholder.checkBox_caryear;
					lastCheckedPos=0;
				}
			}
		}
		
		// Any checked row that is bound overwrites lastChecked, so with one selected entry in the
		// list these fields follow that entry as rows are bound.
		if(vholder.checkBox_caryear.isChecked()){
			lastChecked = vholder.checkBox_caryear;
			lastCheckedPos = position;
		}
		
		// The holder is stored as the tag so the row layout's click handler can reach this
		// checkbox.
		vholder.checkBox_caryear.setTag(vholder);
		vholder.checkBox_caryear.setOnClickListener(new View.OnClickListener() {
			@Override 
			public void onClick(View v) {
				// Only the exact string "1" counts as active; any other value takes the inactive
				// branch below.
				if(CarTypesArray.get(position).getIsActive().equals("1")) {
					
					final CartypeViewHolder holder = (CartypeViewHolder) v.getTag();
					
					CheckBox cb = (CheckBox) v;
					int clickedPos = cb.getId();
					
					// The server call runs when no row is checked yet or a different one is;
					// tapping the row that is already checked just keeps it checked.
					if (lastChecked == null || lastCheckedPos != clickedPos){
						// The old row is unchecked before the network check, so the selection
						// moves locally even when no request is sent.
						if (lastChecked != null) {
							lastChecked.setChecked(false);
							CarTypesArray.get(lastCheckedPos).setIsselect(false);
						}
						
						if(Common.isNetworkAvailable(activity)){
							ManageCar managecardata=CarTypesArray.get(position);
							
							// The driver id sent with the request is read from the "id"
							// preference, defaulting to an empty string.
							sPref = MyApplication.getPreferences(activity);
							requestSetCurrentCar(position, managecardata.getDcarsId(), 
									sPref.getString("id", ""),managecardata.getCar_type(), 
									managecardata.getModel(), managecardata.getDcarsRegNumber(), 
									managecardata.getLicense_plate(), managecardata.getCarCompanyCarTypeId());
						}
						else{
							Common.showInternetInfo(activity, "Network is not available");
						}		
					}
					
					// Runs on every tap of an active row, including a second tap on the current
					// one; since a CheckBox toggles itself on click, this forces the tapped box
					// back to checked.
					lastChecked = cb;
					lastCheckedPos = clickedPos;
					lastChecked.setChecked(true);
					CarTypesArray.get(clickedPos).setIsselect(true);
					
				}else{
					((CheckBox) v).setChecked(false);
					Dialog dialog = new DialogUtils(activity).buildDialogMessage(new CallbackMessage() {
						@Override
						public void onSuccess(Dialog dialog) {	dialog.dismiss(); }
						@Override
						public void onCancel(Dialog dialog) {	dialog.dismiss(); }
					},  activity.getResources().getString(R.string.inactive_car_message));
					dialog.show();
				}
			}
		});
		
		// Tapping anywhere on the row forwards to the checkbox through performClick, so both paths
		// go through the same active and selection rules.
		vholder.layout_caryear.setId(position);
		vholder.layout_caryear.setTag(vholder);
		vholder.layout_caryear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final CartypeViewHolder holder = (CartypeViewHolder) v.getTag();
				holder.checkBox_caryear.performClick();
			}
		});
	}
	
	@Override
	public int getItemCount() {
		return CarTypesArray.size();
	}
	
	
	/**
	 * The request carries id, driverid and CarCompanyCarTypeId; cartype is kept for the preference
	 * write and icon lookup after the response. pos indexes CarTypesArray when the response
	 * arrives, so the list must not change meanwhile.
	 */
	private void requestSetCurrentCar(final int pos, String id,String driverid, final String cartype, String model, String brand, String license,String CarCompanyCarTypeId) {
		// A new loader is created per request and stored in the shared field, so both response
		// paths dismiss the latest one.
		mArcLoader = new SimpleArcDialog(activity);
		ArcConfiguration configuration = new ArcConfiguration(activity);
		configuration.setLoaderStyle(SimpleArcLoader.STYLE.SIMPLE_ARC);
		mArcLoader.setConfiguration(configuration);
		mArcLoader.show();
		
		API api = RestAdapter.createAPI();
		Call<JsonObject> callSetCurrentCar = api.SetCurrentCar(id, driverid,CarCompanyCarTypeId);
		callSetCurrentCar.enqueue(new Callback<JsonObject>() {
			@Override
			public void onResponse(Call<JsonObject> call,Response<JsonObject> response) {
				Log.e("Add Car onResponse","=>" + String.valueOf(response.body()));
				JsonObject jsonObject = response.body();
				
				// A missing body, or any status other than the string "true", counts as failure.
				// The loader is dismissed, the server's error text is shown when a body exists,
				// and nothing is saved, while the row stays checked locally.
				if (jsonObject == null|| !jsonObject.get("status").getAsString().equals("true")) {
					if (mArcLoader != null && mArcLoader.isShowing()) {
						mArcLoader.dismiss();
					}
					if (jsonObject != null) {
						Common.showMkError(activity,jsonObject.get("error").getAsString());
					}
					return;
				}
				
				if (mArcLoader != null && mArcLoader.isShowing()) {
					mArcLoader.dismiss();
				}
				
				ManageCar managecardata=CarTypesArray.get(pos);
				
				sPref = MyApplication.getPreferences(activity);
				SharedPreferences.Editor sid=sPref.edit();
				sid.putString("cartypeid", cartype);
				sid.putString("license_plate", managecardata.getLicense_plate());
				sid.putString("brand", managecardata.getDcarsRegNumber());
				sid.putString("model", managecardata.getModel());
				sid.putString("vehicleyear", managecardata.getVehicleYear());
				sid.putString("car_make", managecardata.getCar_make());
				sid.putString("car_year", managecardata.getCar_year());
				sid.putString("seat_capacity",managecardata.getSeat_capacity());
				sid.putString("cartypename", managecardata.getCartypename());
				sid.putString("car_no", managecardata.getDcarsRegNumber());
				sid.putString("carCompanyCarTypeId",managecardata.getCarCompanyCarTypeId());
				// commit writes synchronously, so these values are stored before the icon lookup
				// and the callback.
				sid.commit();
				
				// The callback fires only when a cached car type's cabid equals cartype; if the
				// list is null, empty or has no match, the preferences are saved but the callback
				// is not called.
				if(Common.list_cartype!=null && Common.list_cartype.size()>0) {
					for (int i = 0; i < Common.list_cartype.size(); i++) {
						CarType carTypedata=Common.list_cartype.get(i);
						if(carTypedata.getCabid().equals(cartype)){
							SharedPreferences.Editor sid1=sPref.edit();
							sid1.putString("car_icon", carTypedata.getActive_side_icon());
							sid1.commit();
							
							// break stops at the first matching car type, so the callback is
							// called at most once per response.
							callback.onCancel(dialog);
							break;
						}
					}
				}
			}
			
			@Override
			public void onFailure(Call<JsonObject> call, Throwable t) {
				if (mArcLoader != null && mArcLoader.isShowing()) {
					mArcLoader.dismiss();
				}
				// Only a timeout shows a message; other failures just dismiss the loader.
				if (t instanceof SocketTimeoutException) {
					String message = "Socket Time out. Please try again.";
					Common.ShowHttpErrorMessage(activity,message);
				}
			}
		}); 
	}
	
	
	/**
	 * Sends the car at pos with the driver's profile fields to the node server. It reads sPref,
	 * which is assigned only in the click listener or requestSetCurrentCar, so one of those must
	 * run first.
	 */
	private void requestNodemanagedriver(final int pos,String str_cartype,String str_ispooling,String str_caricon) {
		ManageCar managecardata=CarTypesArray.get(pos);
		
		API api = RestAdapter.nodecreateAPI(Url.nodebaseUrl);
		Call<JsonObject> callCurrentCarmanageDriver = api.CurrentCarmanageDriver(sPref.getString("id", ""),
				sPref.getString("drivername", ""), "", "", managecardata.getCar_type(),
				managecardata.getCartypename(), str_caricon,
				str_ispooling, managecardata.getSeat_capacity(),
				managecardata.getLicense_plate(),sPref.getString("rating", ""), 
				sPref.getString("driverimage", ""), 
				sPref.getString("drivermobile", ""),sPref.getString("driverEmail", ""),"4");
		
		callCurrentCarmanageDriver.enqueue(new Callback<JsonObject>() {
			@Override
			public void onResponse(Call<JsonObject> call,Response<JsonObject> response) {
				Log.e("Editcar managedriver","Responce=>" + String.valueOf(response.body()));
				
				if (mArcLoader != null && mArcLoader.isShowing()) {
					mArcLoader.dismiss();
				}
				JsonObject jsonObject = response.body();
				// success is read as a JSON boolean here, unlike the string status of the
				// set-current-car request.
				if (jsonObject.get("success").getAsBoolean()) {
					callback.onCancel(dialog);
				} else {
					Common.showMkError(activity,jsonObject.get("error").getAsString());
				}
			}
			
			@Override
			public void onFailure(Call<JsonObject> call, Throwable t) {
				if (mArcLoader != null && mArcLoader.isShowing()) {
					mArcLoader.dismiss();
				}
				if (t instanceof SocketTimeoutException) {
					String message = "Socket Time out. Please try again.";
					Common.ShowHttpErrorMessage(activity,message);
				}
			}
		}); 
	}
}
