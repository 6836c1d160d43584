/*
 * Shows a driver's cars in a RecyclerView where each row has a checkbox marking the current car
 * and swipe-out edit and delete actions. A checkbox click takes one of four routes, checked in
 * this order: Common.driverflag set, the stored DriverStatus equal to 1, the car's isActive equal
 * to "0", or else a normal selection that sends SetCurrentCar to the server and, on success,
 * copies the car's details into shared preferences. Deleting asks for confirmation, calls
 * DeleteDriverCar, and removes the row only when the server answers with a status of "true".
 * lastChecked and lastCheckedPos hold the selected row across binds and clicks, and every request
 * shares the mArcLoader progress dialog. When DriverStatus is 1, the dialogs offer
 * requestmanagedriver with status "0"; its reply is stored back into preferences and announced by
 * a broadcast.
 */
package direct.vibe.driver.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.loopeer.itemtouchhelperextension.Extension;

import direct.vibe.driver.ActivityAddCar;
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
import direct.vibe.driver.gMap.GPSTracker;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The adapter has a single row layout and holder type; the viewType argument and the placeholder
 * rows added by setLoading are not given a layout of their own.
 */
public class ManageCarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Each instance of this adapter keeps its own. Whichever row was bound or checked last
     * decides which checkbox a later click will uncheck.
     */
    private CheckBox lastChecked = null;
    /**
     * The index in mDatas of the selected car. doDelete keeps it pointing at the same item: with
     * the selection at 3, deleting row 1 moves that car to index 2, so the value drops to 2.
     */
    private int lastCheckedPos = 0;
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    /**
     * Holds the caller's list by reference, so changes made here are visible to the caller.
     * setItems and resetListData swap in a different list.
     */
    private List<ManageCar> mDatas;
    private Activity mContext;
    private boolean loading;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean isScrollEnabled = true;
    /**
     * Every handler reads the driver's id, name, DriverStatus and cartypeid from here. Successful
     * requests write the selected car's fields and the driver status back to it.
     */
    SharedPreferences sPref;
    /**
     * Holds whichever dialog was built most recently; each click handler overwrites it before
     * calling show.
     */
    private Dialog dialog;
    /**
     * These stay 0.0 when GPSTracker reports it cannot get a location, so the server then receives
     * "0.0".
     */
    private double cur_latitude = 0.0;
    private double cur_longitude = 0.0;
    /**
     * Shared by all requests: each request stores a new loader here, and every callback dismisses
     * whatever loader the field holds when the reply arrives.
     */
    SimpleArcDialog mArcLoader = null;

    public ManageCarAdapter(Activity context, List<ManageCar> datas) {
        mDatas = datas;
        mContext = context;
        sPref = MyApplication.getPreferences(mContext);
    }

    private LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_managecar, parent, false);
        final RecyclerView.ViewHolder vh = new ItemSwipeWithActionWidthViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemBaseViewHolder) {
            final ItemBaseViewHolder baseViewHolder = (ItemBaseViewHolder) holder;
            baseViewHolder.bind(mDatas.get(position));
            // The id is set to the row's position at the time it was bound.
            baseViewHolder.checkBox_managecar.setId(position);
            // bind has just set the checkbox from isselect, so a checked box means the bound item
            // is the selected car. The next check covers every position, row 0 included.
            if (position == 0 && mDatas.get(0).isselect() && baseViewHolder.checkBox_managecar.isChecked()) {
                lastChecked = baseViewHolder.checkBox_managecar;
                lastCheckedPos = 0;
            }
            // If more than one item is marked selected, the one bound last becomes lastChecked.
            if (baseViewHolder.checkBox_managecar.isChecked()) {
                lastChecked = baseViewHolder.checkBox_managecar;
                lastCheckedPos = position;
            }
            baseViewHolder.checkBox_managecar.setId(position);
            baseViewHolder.checkBox_managecar.setTag(holder);
            // The branches are tested in order, so driverflag wins over DriverStatus, and both win
            // over the inactive check. A CheckBox toggles itself before its OnClickListener runs,
            // which is why the first three branches set the box back to match the model.
            baseViewHolder.checkBox_managecar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Common.driverflag) {
                        // The current adapter position is read at click time rather than the bound
                        // position, because rows can shift after moves and deletes.
                        ManageCar managecardata = mDatas.get(holder.getAdapterPosition());
                        // The click has already flipped the box, so this restores the model's
                        // state: a selected car stays checked and any other car stays unchecked.
                        if (managecardata.isselect()) {
                            ItemBaseViewHolder tag = (ItemBaseViewHolder) v.getTag();
                            CheckBox cb = (CheckBox) v;
                            cb.setChecked(true);
                        } else {
                            ItemBaseViewHolder tag = (ItemBaseViewHolder) v.getTag();
                            CheckBox cb = (CheckBox) v;
                            cb.setChecked(false);
                        }
                        // This dialog only shows a message; both buttons just close it, and the
                        // selection does not change.
                        dialog = new DialogUtils(mContext).buildDialogMessage(new CallbackMessage() {
                            @Override
                            public void onSuccess(Dialog dialog) {
                                dialog.dismiss();

                            }

                            @Override
                            public void onCancel(Dialog dialog) {
                                dialog.dismiss();

                            }
                        }, mContext.getResources().getString(R.string.currentCarCannotChange));
                        dialog.show();

                    } else if (sPref.getInt("DriverStatus", 0) == 1) {
                        GPSTracker gpsTracker = new GPSTracker(mContext);
                        if (gpsTracker.canGetLocation()) {
                            cur_latitude = gpsTracker.getLatitude();
                            cur_longitude = gpsTracker.getLongitude();
                        }

                        ManageCar managecardata = mDatas.get(holder.getAdapterPosition());
                        if (managecardata.isselect()) {
                            ItemBaseViewHolder tag = (ItemBaseViewHolder) v.getTag();
                            CheckBox cb = (CheckBox) v;
                            cb.setChecked(true);
                        } else {
                            ItemBaseViewHolder tag = (ItemBaseViewHolder) v.getTag();
                            CheckBox cb = (CheckBox) v;
                            cb.setChecked(false);
                        }
                        dialog = new DialogUtils(mContext).buildDialogManageCars(new CallbackMessage() {
                            @Override
                            public void onSuccess(Dialog dialog) {
                                dialog.dismiss();
                                // String concatenation turns the doubles into text, for example
                                // 12.5 becomes "12.5". If no location was obtained it sends "0.0".
                                requestmanagedriver(sPref.getString("id", ""), sPref.getString("drivername", ""),
                                        "" + cur_latitude, "" + cur_longitude, sPref.getString("cartypeid", ""), "0");
                            }

                            @Override
                            public void onCancel(Dialog dialog) {
                                dialog.dismiss();

                            }
                        }, mContext.getResources().getString(R.string.currentCarCannotChange1));
                        dialog.show();
                    } else if (mDatas.get(holder.getAdapterPosition()).getIsActive().equals("0")) {
                        CheckBox cb = (CheckBox) v;
                        cb.setChecked(false);
                        dialog = new DialogUtils(mContext).buildDialogMessage(new CallbackMessage() {
                            @Override
                            public void onSuccess(Dialog dialog) {
                                dialog.dismiss();

                            }

                            @Override
                            public void onCancel(Dialog dialog) {
                                dialog.dismiss();

                            }
                        }, mContext.getResources().getString(R.string.inactive_car_message));
                        dialog.show();
                    } else {
                        ItemBaseViewHolder tag = (ItemBaseViewHolder) v.getTag();
                        CheckBox cb = (CheckBox) v;

                        // clickedPos is the row's current adapter position.
                        int clickedPos = holder.getAdapterPosition();
                        // The server is only called when a different row was selected before.
                        // Clicking the row that is already selected just checks it again, because
                        // the click had unchecked it.
                        if (lastChecked != null && lastCheckedPos != clickedPos) {
                            lastChecked.setChecked(false);
                            // The local selection changes at once; it does not wait for the
                            // server's reply.
                            mDatas.get(lastCheckedPos).setIsselect(false);

                            if (Common.isNetworkAvailable(mContext)) {
                                ManageCar managecardata = mDatas.get(clickedPos);
                                sPref = MyApplication.getPreferences(mContext);
                                // The row position is passed so that the success callback can read
                                // this car's fields from mDatas.
                                requestSetCurrentCar(managecardata.getDcarsId(), sPref.getString("id", ""), managecardata.getCar_type(), clickedPos, managecardata.getCarCompanyCarTypeId());
                            } else {
                                Common.showInternetInfo(mContext, "Network is not available");
                            }
                        }
                        // Recorded here so the next click on another row knows which box to
                        // uncheck.
                        lastChecked = cb;
                        lastCheckedPos = clickedPos;

                        // Checked explicitly because the click may have toggled the box off, for
                        // example when the selected row is clicked again.
                        lastChecked.setChecked(true);
                        mDatas.get(clickedPos).setIsselect(true);
                    }

                }
            });

            // Setting a listener makes the content view clickable, so taps on the row body are
            // taken here and do nothing.
            baseViewHolder.mViewContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            if (holder instanceof ItemSwipeWithActionWidthViewHolder) {
                final ItemSwipeWithActionWidthViewHolder viewHolder = (ItemSwipeWithActionWidthViewHolder) holder;
                // Editing a selected car is blocked under driverflag, and goes through the status
                // dialog when DriverStatus is 1. Otherwise, as for any unselected car,
                // ActivityAddCar opens with EditCar set to true and EditCarPosition set to the
                // row's adapter position.
                viewHolder.mActionViewRefresh.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ManageCar managecardata = mDatas.get(holder.getAdapterPosition());
                        if(managecardata.isselect()){

                            if(Common.driverflag){
                                dialog = new DialogUtils(mContext).buildDialogMessage(new CallbackMessage() {
                                    @Override
                                    public void onSuccess(Dialog dialog) {
                                        dialog.dismiss();

                                    }

                                    @Override
                                    public void onCancel(Dialog dialog) {
                                        dialog.dismiss();

                                    }
                                }, mContext.getResources().getString(R.string.currentCarCannotEdit));
                                dialog.show();
                            }   else if (sPref.getInt("DriverStatus", 0) == 1) {
                                GPSTracker gpsTracker = new GPSTracker(mContext);
                                if (gpsTracker.canGetLocation()) {
                                    cur_latitude = gpsTracker.getLatitude();
                                    cur_longitude = gpsTracker.getLongitude();
                                }
                                dialog = new DialogUtils(mContext).buildDialogManageCars(new CallbackMessage() {
                                    @Override
                                    public void onSuccess(Dialog dialog) {
                                        dialog.dismiss();
                                        requestmanagedriver(sPref.getString("id", ""), sPref.getString("drivername", ""),
                                                "" + cur_latitude, "" + cur_longitude, sPref.getString("cartypeid", ""), "0");
                                    }

                                    @Override
                                    public void onCancel(Dialog dialog) {
                                        dialog.dismiss();

                                    }
                                }, mContext.getResources().getString(R.string.currentCarCannotChange1));
                                dialog.show();
                            }else {
                                Intent i = new Intent(mContext, ActivityAddCar.class);
                                SharedPreferences.Editor sid1 = sPref.edit();
                                sid1.putBoolean("EditCar", true);
                                sid1.putInt("EditCarPosition", holder.getAdapterPosition());
                                // commit writes the values before it returns, so they are stored
                                // before the activity starts.
                                sid1.commit();
                                // color_flag is written through PreferenceManager's default
                                // preferences, not through sPref.
                                SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
                                edit.putBoolean("color_flag", false);
                                edit.apply();
                                mContext.startActivity(i);
                                mContext.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                            }
                        }else {
                            Intent i = new Intent(mContext, ActivityAddCar.class);
                            SharedPreferences.Editor sid1 = sPref.edit();
                            sid1.putBoolean("EditCar", true);
                            sid1.putInt("EditCarPosition", holder.getAdapterPosition());
                            sid1.commit();
                            SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
                            edit.putBoolean("color_flag", false);
                            edit.apply();
                            mContext.startActivity(i);
                        }

                    }
                });
                // A selected car is never deleted from this row; it only gets one of two messages,
                // depending on driverflag. Only unselected cars reach the confirmation.
                viewHolder.mActionViewDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ManageCar managecardata = mDatas.get(holder.getAdapterPosition());
                        if (managecardata.isselect()) {
                            if (Common.driverflag) {
                                dialog = new DialogUtils(mContext).buildDialogMessage(new CallbackMessage() {
                                    @Override
                                    public void onSuccess(Dialog dialog) {
                                        dialog.dismiss();

                                    }

                                    @Override
                                    public void onCancel(Dialog dialog) {
                                        dialog.dismiss();

                                    }
                                }, mContext.getResources().getString(R.string.currentCarCannotEdit));
                                dialog.show();
                            } else {
                                dialog = new DialogUtils(mContext).buildDialogMessage(new CallbackMessage() {
                                    @Override
                                    public void onSuccess(Dialog dialog) {
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onCancel(Dialog dialog) {
                                        dialog.dismiss();

                                    }
                                }, mContext.getResources().getString(R.string.currentCarCannotDelete));
                                dialog.show();
                            }
                        } else {
                            deleteConfirmation(holder.getAdapterPosition());
                        }
                    }
                });
            }
        }
    }

    /**
     * Called only after the server has confirmed the delete. When the removed row comes before the
     * selection, lastCheckedPos is moved down one so it still points at the same car.
     */
    private void doDelete(final int adapterPosition) {
        mDatas.remove(adapterPosition);
        if (adapterPosition < lastCheckedPos) {
            lastCheckedPos--;
        }
        notifyItemRemoved(adapterPosition);
    }

    /**
     * Removes the item at `from` and inserts it at `to`, so it ends up at index to. Example:
     * moving from 1 to 4 takes out index 1 and inserts the item at index 4.
     */
    public void move(int from, int to) {
        ManageCar prev = mDatas.remove(from);
        mDatas.add(to, prev);
        notifyItemMoved(from, to);
    }

    @Override
    public int getItemCount() {
        // The count includes any null placeholders added by setLoading.
        return mDatas.size();
    }

    /**
     * The position is the one captured when the delete button was clicked. The network check runs
     * only after the user confirms.
     */
    private void deleteConfirmation(final int position) {
        dialog = new DialogUtils(mContext).buildDialogLogout(new CallbackMessage() {
            @Override
            public void onSuccess(Dialog dialog) {
                dialog.dismiss();
                if (Common.isNetworkAvailable(mContext)) {
                    ManageCar managecardata = mDatas.get(position);
                    requestDeletDriverCar(position, managecardata.getDcarsId());
                } else {
                    Common.showInternetInfo(mContext, "Network is not available");
                }
            }

            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();

            }
        }, mContext.getResources().getString(R.string.delete_confirmation));
        dialog.show();
    }

    public static interface OnLoadMoreListener {
        public void onLoadMore(int typePosition);
    }

    /**
     * The Extension interface lets the swipe helper know how far a row may slide open.
     */
    class ItemSwipeWithActionWidthViewHolder extends ItemBaseViewHolder implements Extension {
        View mActionViewDelete;
        View mActionViewRefresh;

        public ItemSwipeWithActionWidthViewHolder(View itemView) {
            super(itemView);
            mActionViewDelete = itemView.findViewById(R.id.view_list_repo_action_delete);
            mActionViewRefresh = itemView.findViewById(R.id.view_list_repo_action_update);
        }

        @Override
        public float getActionWidth() {
            // getWidth returns 0 until the container has been laid out.
            return mActionContainerParent.getWidth();
        }
    }

    /**
     * Looks up all row views once per holder, so binding only sets text and the checked state.
     */
    public class ItemBaseViewHolder extends RecyclerView.ViewHolder {

        public View mViewContent;
        public View mActionContainerParent;
        CheckBox checkBox_managecar;
        LinearLayout ll_managecar;
        TextView txt_carplatno, txt_cartypename, txt_carmodel, txt_carmake, txt_carno;

        public ItemBaseViewHolder(final View itemView) {
            super(itemView);
            txt_carplatno = (TextView) itemView.findViewById(R.id.txt_carplatno);
            txt_cartypename = (TextView) itemView.findViewById(R.id.txt_cartypename);
            txt_carmodel = (TextView) itemView.findViewById(R.id.txt_carmodel);
            txt_carmake = (TextView) itemView.findViewById(R.id.txt_carmake);
            txt_carno = (TextView) itemView.findViewById(R.id.txt_carno);
            mViewContent = itemView.findViewById(R.id.view_list_main_content);
            mActionContainerParent = itemView.findViewById(R.id.view_list_repo_action_container);
            checkBox_managecar = (CheckBox) itemView.findViewById(R.id.checkBox_managecar);
        }

        public void bind(ManageCar managecardata) {
            // Concatenating with "" turns a null value into the text "null" and turns non-string
            // values into text; model and make are set as they are.
            txt_carplatno.setText("" + managecardata.getLicense_plate());
            txt_cartypename.setText("" + managecardata.getCartypename());
            txt_carmodel.setText(managecardata.getModel());
            txt_carmake.setText(managecardata.getCar_make());
            txt_carno.setText("" + managecardata.getDcarsRegNumber());

            // Setting the checked state in code does not fire the OnClickListener, so binding
            // never runs the selection logic.
            checkBox_managecar.setChecked(managecardata.isselect());
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * An empty list gets no placeholder. The added null row is removed again by setLoaded.
     */
    public void setLoading() {
        if (getItemCount() != 0) {
            this.mDatas.add(null);
            notifyItemInserted(getItemCount() - 1);
            loading = true;
        }
    }

    //Adapter Methods Start
    public void resetListData() {
        this.isScrollEnabled = true;
        this.mDatas = new ArrayList<>();
        notifyDataSetChanged();
    }

    public void setScroll(boolean isScrollEnabled) {
        this.isScrollEnabled = isScrollEnabled;
    }

    /**
     * Keeps the given list by reference and redraws every row.
     */
    public void setItems(ArrayList<ManageCar> items) {
        this.mDatas = items;
        notifyDataSetChanged();
    }

    /**
     * Placeholders are removed first so that positionStart is the real item count. For example, 5
     * cars plus a placeholder become 5 cars, and adding 3 items notifies positions 5 to 7.
     */
    public void insertData(ArrayList<ManageCar> items) {
        setLoaded();
        int positionStart = getItemCount();
        int itemCount = items.size();
        this.mDatas.addAll(items);
        notifyItemRangeInserted(positionStart, itemCount);
    }

    /**
     * After a removal, i-- makes the loop check the same index again, so neighbouring nulls are
     * not skipped. For [a, null, null], index 1 is removed twice.
     */
    public void setLoaded() {
        loading = false;
        for (int i = 0; i < getItemCount(); i++) {
            if (mDatas.get(i) == null) {
                mDatas.remove(i);
                notifyItemRemoved(i);
                i--;
            }
        }
    }

    //Adapter Methods End

    private void requestDeletDriverCar(final int position, String id) {
        mArcLoader = new SimpleArcDialog(mContext);

        ArcConfiguration configuration = new ArcConfiguration(mContext);
        configuration.setLoaderStyle(SimpleArcLoader.STYLE.SIMPLE_ARC);
        mArcLoader.setConfiguration(configuration);
        mArcLoader.show();
        API api = RestAdapter.createAPI();
        Call<JsonObject> callDeleteDriverCar = api.DeleteDriverCar(id);
        callDeleteDriverCar.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.e("Add Car onResponse", "=>" + String.valueOf(response.body()));

                JsonObject jsonObject = response.body();
                // The status is compared as the string "true". A null body, or any other status,
                // leaves the row in place.
                if (jsonObject != null && jsonObject.get("status").getAsString().equals("true")) {
                    doDelete(position);
                    if (mArcLoader != null) {
                        if (mArcLoader.isShowing()) {
                            mArcLoader.dismiss();
                        }
                    }
                } else {
                    if (mArcLoader != null) {
                        if (mArcLoader.isShowing()) {
                            mArcLoader.dismiss();
                        }
                    }
                    if (jsonObject != null) {
                        // When the server rejects the request, the message shown comes from the
                        // reply's "error" field.
                        Common.showMkError(mContext, jsonObject.get("error").getAsString());
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

                if (mArcLoader != null) {
                    if (mArcLoader.isShowing()) {
                        mArcLoader.dismiss();
                    }
                }
                // Only a socket timeout shows a message; other failures just close the loader.
                if (t instanceof SocketTimeoutException) {
                    String message = "Socket Time out. Please try again.";
                    Common.ShowHttpErrorMessage(mContext, message);

                }

            }
        });
    }

    /**
     * Asks the server to make this car current. On success it finds the entry in
     * Common.list_cartype whose cabid equals the car's car_type, marks that entry selected, and
     * copies the car's details into sPref.
     */
    private void requestSetCurrentCar(String id, String driverid, final String cartype, final int position, String carCompanyCarTypeId) {
        mArcLoader = new SimpleArcDialog(mContext);
        ArcConfiguration configuration = new ArcConfiguration(mContext);
        configuration.setLoaderStyle(SimpleArcLoader.STYLE.SIMPLE_ARC);
        mArcLoader.setConfiguration(configuration);
        mArcLoader.show();
        API api = RestAdapter.createAPI();
        Call<JsonObject> callSetCurrentCar = api.SetCurrentCar(id, driverid, carCompanyCarTypeId);
        callSetCurrentCar.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.e("Add Car onResponse", "=>" + String.valueOf(response.body()));

                JsonObject jsonObject = response.body();
                if (jsonObject != null && jsonObject.get("status").getAsString().equals("true")) {

                    if (mArcLoader != null) {
                        if (mArcLoader.isShowing()) {
                            mArcLoader.dismiss();
                        }
                    }
                    // The network is checked again here; if it is down, the server change stands
                    // but no details are written to preferences.
                    if (Common.isNetworkAvailable(mContext)) {
                        ManageCar managecardata = mDatas.get(position);
                        if (Common.list_cartype != null && Common.list_cartype.size() > 0) {
                            for (int j = 0; j < Common.list_cartype.size(); j++) {
                                CarType carTypedata = Common.list_cartype.get(j);
                                // The loop stops at the first matching cabid. If no entry matches,
                                // nothing is stored and no message is shown.
                                if (carTypedata.getCabid().equals(managecardata.getCar_type())) {
                                    String str_cabid = carTypedata.getCabid();
                                    carTypedata.getCartype();
                                    carTypedata.getIs_pool();
                                    carTypedata.getCaricon();
                                    carTypedata.getCarsideicon();
                                    String str_activesideicon = carTypedata.getActive_side_icon();
                                    carTypedata.setIsselect(true);

                                    SharedPreferences.Editor sid1 = sPref.edit();
                                    sid1.putString("cartypeid", str_cabid);
                                    sid1.putString("car_icon", str_activesideicon);
                                    sid1.putString("license_plate", managecardata.getLicense_plate());
                                    sid1.putString("cartypename", managecardata.getCartypename());
                                    sid1.putString("brand", managecardata.getDcarsRegNumber());
                                    sid1.putString("model", managecardata.getModel());
                                    sid1.putString("vehicleyear", managecardata.getVehicleYear());
                                    sid1.putString("car_make", managecardata.getCar_make());
                                    sid1.putString("car_year", managecardata.getCar_year());
                                    sid1.putString("seat_capacity", managecardata.getSeat_capacity());
                                    sid1.putString("car_no", managecardata.getDcarsRegNumber());
                                    sid1.putString("carCompanyCarTypeId", managecardata.getCarCompanyCarTypeId());
                                    // The stored cartypeid is the one later sent by
                                    // requestmanagedriver.
                                    sid1.commit();
                                    // The change_car_msg format string is filled with the car's
                                    // make.
                                    String msg = String.format(mContext.getString(R.string.change_car_msg), managecardata.getCar_make());
                                    Common.showMkMsg(mContext, msg);
                                    break;
                                }

                            }
                        }
                    } else {
                        Common.showInternetInfo(mContext, "Network is not available");
                    }

                } else {
                    if (mArcLoader != null) {
                        if (mArcLoader.isShowing()) {
                            mArcLoader.dismiss();
                        }
                    }
                    if (jsonObject != null) {
                        Common.showMkError(mContext, jsonObject.get("error").getAsString());
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

                if (mArcLoader != null) {
                    if (mArcLoader.isShowing()) {
                        mArcLoader.dismiss();
                    }
                }
                if (t instanceof SocketTimeoutException) {
                    String message = "Socket Time out. Please try again.";
                    Common.ShowHttpErrorMessage(mContext, message);

                }

            }
        });
    }

    /**
     * Sends the car and driver details to the node base URL, with empty strings for latitude and
     * longitude. It shows no loader of its own; its callbacks dismiss whatever mArcLoader
     * currently holds.
     */
    private void requestNodemanagedriver(final int pos, String str_cartype, String str_ispooling, String str_caricon) {
        ManageCar managecardata = mDatas.get(pos);
        API api = RestAdapter.nodecreateAPI(Url.nodebaseUrl);
        Call<JsonObject> callCurrentCarmanageDriver = api.CurrentCarmanageDriver(sPref.getString("id", ""), sPref.getString("drivername", ""),
                "", "", managecardata.getCar_type(), str_cartype, str_caricon, str_ispooling, managecardata.getSeat_capacity(),
                managecardata.getLicense_plate(), sPref.getString("rating", ""), sPref.getString("driverimage", ""),
                sPref.getString("drivermobile", ""), sPref.getString("driverEmail", ""), "4");
        callCurrentCarmanageDriver.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.e("Editcar managedriver", "Responce=>" + String.valueOf(response.body()));

                if (mArcLoader != null) {
                    if (mArcLoader.isShowing()) {
                        mArcLoader.dismiss();
                    }
                }
                JsonObject jsonObject = response.body();
                if (!jsonObject.get("success").getAsBoolean()) {
                    Common.showMkError(mContext, jsonObject.get("error").getAsString());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

                if (mArcLoader != null) {
                    if (mArcLoader.isShowing()) {
                        mArcLoader.dismiss();
                    }
                }
                if (t instanceof SocketTimeoutException) {
                    String message = "Socket Time out. Please try again.";
                    Common.ShowHttpErrorMessage(mContext, message);

                }
            }
        });
    }

    /**
     * Sends the driver status change through DriverOnOff, using the latitude and longitude for
     * both coordinate pairs. A successful reply updates DriverStatus and blockStatus in sPref and
     * sends a broadcast.
     */
    private void requestmanagedriver(String driverid, String drivername, String cur_latitude, String cur_longitude, String cartype, String driverstatus) {
        mArcLoader = new SimpleArcDialog(mContext);

        ArcConfiguration configuration = new ArcConfiguration(mContext);
        configuration.setLoaderStyle(SimpleArcLoader.STYLE.SIMPLE_ARC);
        mArcLoader.setConfiguration(configuration);
        mArcLoader.show();
        API api = RestAdapter.createAPI();
        // companyId, timeZone and car_no come from preferences and are empty strings if they were
        // never stored.
        String companyId = sPref.getString("companyId", "");
        String timeZone = sPref.getString("timeZone", "");
        sPref.getString("carCompanyCarTypeId", "");
        String car_no = sPref.getString("car_no", "");
        Call<JsonObject> callDriverOnOff = api.DriverOnOff(companyId, driverid, drivername,
                "" + cur_latitude, "" + cur_longitude, "" + cur_latitude, "" + cur_longitude, cartype, timeZone, car_no, Common.driverShift.toString(), driverstatus, "2");
        callDriverOnOff.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.e("managedriver onResponse", "=>" + String.valueOf(response.body()));

                if (mArcLoader != null) {
                    if (mArcLoader.isShowing()) {
                        mArcLoader.dismiss();
                    }
                }
                int driverstatus;
                JsonObject jsonObject = response.body();
                // A null body ends the callback silently, after the loader has been closed.
                if (jsonObject == null) {
                    return;
                }
                if (jsonObject.get("status").getAsBoolean()) {
                    driverstatus = 0;
                    // A missing or JSON-null driverStatus is stored as 0, and the same applies to
                    // blockStatus below.
                    if(jsonObject.has("driverStatus")&&!jsonObject.get("driverStatus").isJsonNull()) {
                        driverstatus = jsonObject.get("driverStatus").getAsInt();
                    }
                    int blockStatus = 0;//for no block
                    if(jsonObject.has("blockStatus")&&!jsonObject.get("blockStatus").isJsonNull()) {
                        blockStatus = jsonObject.get("blockStatus").getAsInt();
                    }

                    Calendar now = Calendar.getInstance();
                    Calendar tmp = (Calendar) now.clone();
                    // The stored time is 10 seconds after the reply arrives, written in
                    // Date.toString form.
                    tmp.add(Calendar.SECOND, 10);
                    SharedPreferences.Editor currentbalance = sPref.edit();
                    // The click handlers read DriverStatus, so the value stored here decides which
                    // branch the next checkbox or edit click takes.
                    currentbalance.putInt("DriverStatus", driverstatus);
                    currentbalance.putString("DriverSwithTime", tmp.getTime().toString());
                    currentbalance.putInt("blockStatus", blockStatus);
                    currentbalance.commit();

                    // An implicit broadcast with this action string, so any receiver registered
                    // for it can react to the new status.
                    Intent iReceiver = new Intent("com.tis.ucabdriver.Updatebalance");
                    mContext.sendBroadcast(iReceiver);
                } else {
                    if (mArcLoader != null) {
                        if (mArcLoader.isShowing()) {
                            mArcLoader.dismiss();
                        }
                    }
                    Common.showMkError(mContext, jsonObject.get("error").getAsString());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

                if (mArcLoader != null) {
                    if (mArcLoader.isShowing()) {
                        mArcLoader.dismiss();
                    }
                }
                if (t instanceof SocketTimeoutException) {
                    String message = "Socket Time out. Please try again.";
                    Common.ShowHttpErrorMessage(mContext, message);

                }

            }
        });

    }
}
