/*
 * Lists the driver's saved payment cards in a RecyclerView, with swipe-revealed edit and delete
 * actions and a checkbox marking the default card. Binding fills each row from a CardData and
 * records which checkbox is checked, and a checkbox click unchecks the previous row, moves the
 * isselect flag and asks the Stripe customers endpoint to make the clicked card the default.
 * Delete goes through a confirmation dialog and then a Stripe source deletion, and only on success
 * removes the row locally and shifts the remembered default position. Both network calls show an
 * arc loader and read the customer id and key from app preferences, and a failed response's
 * error.message is shown in a message dialog. Edit passes the row to the edit screen through the
 * "CardPosition" preference.
 */
package direct.vibe.driver.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.loopeer.itemtouchhelperextension.Extension;

import direct.vibe.driver.ActivityEditCardDetails;
import direct.vibe.driver.CustomView.CallbackMessage;
import direct.vibe.driver.CustomView.DialogUtils;
import direct.vibe.driver.Model.CardData;
import direct.vibe.driver.R;
import direct.vibe.driver.Utils.Common;
import direct.vibe.driver.Utils.MyApplication;
import direct.vibe.driver.Utils.Url;
import direct.vibe.driver.View.TextView;
import direct.vibe.driver.connection.API;
import direct.vibe.driver.connection.RestAdapter2;
import direct.vibe.driver.customanimation.ArcConfiguration;
import direct.vibe.driver.customanimation.SimpleArcDialog;
import direct.vibe.driver.customanimation.SimpleArcLoader;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps the caller's list by reference rather than copying it, so changes made here through
 * remove, add and setIsselect are seen by whoever passed the list in.
 */
public class ManagePaymentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity mContext;

    private ArrayList<CardData> mDatas;
    /**
     * Replaced by a new dialog on each network request, and each callback dismisses whichever
     * dialog the field holds when it runs.
     */
    SimpleArcDialog mArcLoader;
    /**
     * Filled in the click handlers and requests before use; requestStripeCardSubcripe reads it
     * without assigning it and relies on the checkbox handler having set it just before the call.
     */
    SharedPreferences userPref;
    /**
     * Held per adapter instance. Together they track the one card shown as default.
     */
    private CheckBox lastChecked = null;
    /**
     * While lastChecked is still null, the first checkbox click only marks the clicked card
     * locally and sends nothing to the server.
     */
    private int lastCheckedPos = 0;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * Set by setLoading and cleared by setLoaded.
     */
    private boolean loading;
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;


    /**
     * Written by resetListData and setScroll.
     */
    private boolean isScrollEnabled = true;

    /**
     * An Activity rather than a plain Context is needed because the edit action calls
     * startActivity and overridePendingTransition on it.
     */
    public ManagePaymentAdapter(Activity mainActivity, ArrayList<CardData> datas) {
        mDatas = datas;
        mContext = mainActivity;
    }

    private LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same layout and the swipe holder, so the instanceof checks in
        // onBindViewHolder hold for every holder this adapter creates.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_main, parent, false);
        RecyclerView.ViewHolder vh = new ItemSwipeWithActionWidthViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemBaseViewHolder) {
            final ItemBaseViewHolder baseViewHolder = (ItemBaseViewHolder) holder;
            // bind sets the checkbox from isselect, which the isChecked checks below depend on.
            baseViewHolder.bind(mDatas.get(position));

            // Means First Card is set as default Marked Check
            if (position == 0 && mDatas.get(position).isselect()) {
                if (baseViewHolder.checkBox_managecard.isChecked()) {
                    lastChecked = baseViewHolder.checkBox_managecard;
                    lastCheckedPos = 0;
                }
            }

            // Remember the currently checked card
            if (baseViewHolder.checkBox_managecard.isChecked()) {
                // Rows bind as they scroll into view, so this ends up pointing at the checkbox of
                // the most recently bound checked row.
                lastChecked = baseViewHolder.checkBox_managecard;
                lastCheckedPos = position;
            }
            // The view id becomes the bind-time position and the tag carries the holder, which the
            // click handler reads back.
            baseViewHolder.checkBox_managecard.setId(position);
            baseViewHolder.checkBox_managecard.setTag(holder);
            baseViewHolder.checkBox_managecard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ItemBaseViewHolder tag = (ItemBaseViewHolder) v.getTag();
                    CheckBox cb = (CheckBox) v;
                    // The live adapter position is used instead of the captured position because
                    // rows can shift after binding; during a pending layout it is NO_POSITION and
                    // the click is ignored.
                    int clickedPos = holder.getAdapterPosition();
                    if (clickedPos == RecyclerView.NO_POSITION) return;

                    // Clicking the row that is already the default skips the uncheck and the
                    // server call, and the lines below just keep it checked; for example, with
                    // lastCheckedPos 2, a click on row 2 sends nothing.
                    if (lastChecked != null && lastCheckedPos != clickedPos) {
                        lastChecked.setChecked(false);
                        mDatas.get(lastCheckedPos).setIsselect(false);
                        // Offline, the previous card is still unchecked and the clicked one
                        // checked below, but the server is not told and only the network notice is
                        // shown.
                        if (Common.isNetworkAvailable(mContext)) {
                            // The card id comes from the row's current position.
                            CardData managecarddata = mDatas.get(clickedPos);
                            userPref = MyApplication.getPreferences(mContext);
                            // Call Api To Change Default Card
                            requestStripeCardSubcripe(holder.getAdapterPosition(), managecarddata.getId());
                        } else {
                            Common.showInternetInfo(mContext, "");
                        }
                    }
                    // Runs whether or not a request was sent, so the local selection changes at
                    // once; a later failed response leaves the new card shown as checked.
                    lastChecked = cb;
                    lastCheckedPos = clickedPos;
                    lastChecked.setChecked(true);
                    mDatas.get(clickedPos).setIsselect(true);
                }
            });

            // Setting a listener makes the content view clickable, so taps on the row body are
            // consumed with no action.
            baseViewHolder.mViewContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

            if (holder instanceof ItemSwipeWithActionWidthViewHolder) {
                ItemSwipeWithActionWidthViewHolder viewHolder = (ItemSwipeWithActionWidthViewHolder) holder;
                viewHolder.mActionViewRefresh.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent(mContext, ActivityEditCardDetails.class);
                        userPref = MyApplication.getPreferences(mContext);
                        SharedPreferences.Editor sid1 = userPref.edit();
                        // The edit screen gets the row through preferences, not an intent extra,
                        // and commit writes synchronously so the value is stored before the
                        // activity starts.
                        sid1.putInt("CardPosition", holder.getAdapterPosition());
                        sid1.commit();
                        mContext.startActivity(i);
                        mContext.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                    }
                });

                viewHolder.mActionViewDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read when the action is tapped and held by the dialog
                        // until the user confirms.
                        OpenDialogDelete(holder.getAdapterPosition());
                    }
                });
            }
        }


    }

    /**
     * Runs only after the server confirms deletion and keeps lastCheckedPos aligned with the
     * shortened list: with the default at 3, deleting row 1 moves it to 2. Deleting the default
     * row marks row 0 selected and rebinds it, which resets lastChecked in onBindViewHolder.
     * Deleting the only card leaves lastCheckedPos unchanged.
     */
    private void doDelete(int adapterPosition) {
        mDatas.remove(adapterPosition);
        notifyItemRemoved(adapterPosition);
        if (adapterPosition < lastCheckedPos) {
            lastCheckedPos--;
        } else if (adapterPosition == lastCheckedPos && !mDatas.isEmpty()) {
            // The server makes the first card left the default; rebinding row 0 remembers it.
            lastCheckedPos = 0;
            mDatas.get(0).setIsselect(true);
            notifyItemChanged(0);
        }
    }

    public void move(final int from, final int to) {
        // With [A,B,C,D,E], move(1,4) removes B and inserts it at index 4, giving [A,C,D,E,B].
        final CardData prev = mDatas.remove(from);
        mDatas.add(to, prev);
        // The same from and to indexes go to notifyItemMoved, so the move animation matches the
        // list change above.
        notifyItemMoved(from, to);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Appends a null placeholder row only when the list is non-empty; setLoaded removes every such
     * null again.
     */
    public void setLoading() {
        if (getItemCount() != 0) {
            mDatas.add(null);
            notifyItemInserted(getItemCount() - 1);
            loading = true;
        }
    }

    public void resetListData() {
        this.isScrollEnabled = true;
        // The caller's list is no longer referenced after this, so later changes here do not reach
        // it.
        mDatas = new ArrayList<>();
        notifyDataSetChanged();
    }

    public void setScroll(boolean isScroll) {
        this.isScrollEnabled = isScroll;
    }

    public void setItems(ArrayList<CardData> items) {
        // Adopts the caller's list itself, so the caller and the adapter share it from here on.
        this.mDatas = items;
        notifyDataSetChanged();
    }

    public void insertData(ArrayList<CardData> items) {
        // Placeholders are stripped first, so positionStart counts only real cards: 5 cards plus a
        // null is 6 items, setLoaded leaves 5, and adding 3 notifies the range starting at 5 with
        // count 3.
        setLoaded();
        int positionStart = getItemCount();
        int itemCount = items.size();
        mDatas.addAll(items);
        notifyItemRangeInserted(positionStart, itemCount);
    }

    public void setLoaded() {
        loading = false;
        // getItemCount is re-read on each pass, and i is stepped back after a removal because
        // later items shift left into index i.
        for (int i = 0; i < getItemCount(); i++) {
            if (mDatas.get(i) == null) {
                mDatas.remove(i);
                notifyItemRemoved(i);
                i--;
            }
        }
    }

    /**
     * Asks for confirmation with the delete_card text; only the confirm button sends the delete
     * request, and cancel just closes the dialog.
     */
    public void OpenDialogDelete(final int position) {

        Dialog dialog = new DialogUtils(mContext).buildDialogLogout(new CallbackMessage() {
            @Override
            public void onSuccess(Dialog dialog) {
                dialog.dismiss();
                requestStripeDeleteCard(position);
            }

            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }
        }, mContext.getResources().getString(R.string.delete_card));
        dialog.show();
    }

    private void requestStripeDeleteCard(final int position) {
        mArcLoader = new SimpleArcDialog(mContext);
        ArcConfiguration configuration = new ArcConfiguration(mContext);
        configuration.setLoaderStyle(SimpleArcLoader.STYLE.SIMPLE_ARC);
        mArcLoader.setConfiguration(configuration);
        mArcLoader.show();
        userPref = MyApplication.getPreferences(mContext);

        // The card id is taken from the list at call time, using the position captured when delete
        // was tapped.
        CardData cardData = mDatas.get(position);
        // The customer id from preferences is placed in the path as customers/{id}/sources/, and
        // StripeDeleteCard receives the card id; a missing preference falls back to an empty
        // string.
        String str_url = Url.Stripe_Customer_Register_Url + "customers/" + userPref.getString("Driver_Cus_id", "") + "/sources/";
        Log.e("Entrenaste", "===>" + str_url);
        String key = userPref.getString("stripeKey", "");
        // The key stored under "stripeKey" is handed to RestAdapter2 together with the base URL
        // for this request.
        API api = RestAdapter2.createAPIRest(str_url, key);
        Call<JsonObject> callbackStripeDeleteCard = api.StripeDeleteCard(cardData.getId());
        callbackStripeDeleteCard.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject sr = response.body();
                    if (mArcLoader != null && mArcLoader.isShowing())
                        mArcLoader.dismiss();
                    Log.e("Delete Card", "==>" + sr.toString());
                    // The row is removed only after a successful response; on any error the list
                    // stays as it was.
                    doDelete(position);
                } else {
                    if (mArcLoader != null && mArcLoader.isShowing())
                        mArcLoader.dismiss();
                    try {
                        // The error body is read as JSON with an error object holding a message;
                        // if it is not JSON or cannot be read, the trace is printed and no dialog
                        // appears, with the loader already dismissed.
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        String errormsg = jObjError.getJSONObject("error").getString("message");
                        OpenDialog(errormsg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                //Error
                call.cancel();
                if (mArcLoader != null && mArcLoader.isShowing())
                    mArcLoader.dismiss();
                Common.showInternetInfo(mContext, "");
            }
        });
    }

    /**
     * Shows a server error message; both buttons only close the dialog.
     */
    public void OpenDialog(String errormsg) {
        Dialog dialog = new DialogUtils(mContext).buildDialogMessage(new CallbackMessage() {
            @Override
            public void onSuccess(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }
        }, errormsg);
        dialog.show();
    }

    public interface OnLoadMoreListener {
        /**
         * Receives an index when more cards should be loaded; this adapter only stores the
         * listener.
         */
        void onLoadMore(int index);
    }

    // View Holder
    class ItemSwipeWithActionWidthViewHolder extends ItemBaseViewHolder implements Extension {

        View mActionViewDelete;
        View mActionViewRefresh;

        public ItemSwipeWithActionWidthViewHolder(View view) {
            super(view);
            mActionViewDelete = view.findViewById(R.id.view_list_repo_action_delete);
            mActionViewRefresh = view.findViewById(R.id.view_list_repo_action_update);
        }

        @Override
        public float getActionWidth() {
            // Reports how far the row opens when swiped as the action container's width, which is
            // zero until that view has been laid out.
            return mActionContainerParent.getWidth();
        }
    }

    /**
     * Looks up the row's views once when the holder is created, and bind then fills them for each
     * card.
     */
    public class ItemBaseViewHolder extends RecyclerView.ViewHolder {

        public View mActionContainerParent;
        public View mViewContent;
        TextView text_list_main_title, text_list_main_date;
        ImageView imagecard;
        CheckBox checkBox_managecard;

        public ItemBaseViewHolder(View view) {
            super(view);
            text_list_main_title = (TextView) view.findViewById(R.id.text_list_main_title);
            text_list_main_date = (TextView) view.findViewById(R.id.text_list_main_date);
            mViewContent = view.findViewById(R.id.view_list_main_content);
            mActionContainerParent = view.findViewById(R.id.view_list_repo_action_container);
            imagecard = (ImageView) view.findViewById(R.id.imagecard);
            checkBox_managecard = (CheckBox) view.findViewById(R.id.checkBox_managecard);
        }

        public void bind(CardData c) {
            // The checkbox mirrors isselect, so a recycled row never keeps the checked state of a
            // previous card.
            checkBox_managecard.setChecked(c.isselect());
            String text = c.getLast4();
            // Takes the characters at indexes 2 and 3 of last4, so "1234" gives "34"; a value
            // shorter than four characters throws here.
            String small_textDate = new String(text.substring(2, 4));

            Log.e("Date ", "" + c.getMetadata());
            SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
            Date expiremonth = null;
            try {
                // Metadata is read as yyyy-MM-dd and shown as "MMM dd yyyy". A parse failure is
                // logged and the raw metadata is shown.
                expiremonth = dateFormat1.parse(c.getMetadata());
            } catch (ParseException e1) {
                e1.printStackTrace();
            }
            SimpleDateFormat dateFormat2 = new SimpleDateFormat("MMM dd yyyy");
            // For example, metadata "2020-03-05" is shown as "Added on Mar 05 2020", with the
            // month name in the default locale.
            String expiredate = expiremonth != null ? dateFormat2.format(expiremonth) : c.getMetadata();
            text_list_main_date.setText("Added on " + expiredate);

            // Brands are matched ignoring case, and each picks its own drawable. Only Mastercard's
            // title leaves out the word "Card", and any unmatched brand gets card5.
            if (c.getBrand().equalsIgnoreCase("Visa")) {
                text_list_main_title.setText(c.getBrand() + " Card Ending **" + small_textDate);
                imagecard.setImageResource(R.drawable.card1);
            } else if (c.getBrand().equalsIgnoreCase("Mastercard")) {
                text_list_main_title.setText(c.getBrand() + " Ending **" + small_textDate);
                imagecard.setImageResource(R.drawable.card2);
            } else if (c.getBrand().equalsIgnoreCase("American Express")) {
                text_list_main_title.setText(c.getBrand() + " Card Ending **" + small_textDate);
                imagecard.setImageResource(R.drawable.card3);
            } else if (c.getBrand().equalsIgnoreCase("Discover")) {
                text_list_main_title.setText(c.getBrand() + " Card Ending **" + small_textDate);
                imagecard.setImageResource(R.drawable.card4);
            } else if (c.getBrand().equalsIgnoreCase("Diners Club")) {
                text_list_main_title.setText(c.getBrand() + " Card Ending **" + small_textDate);
                imagecard.setImageResource(R.drawable.card7);
            } else if (c.getBrand().equalsIgnoreCase("JCB")) {
                text_list_main_title.setText(c.getBrand() + " Card Ending **" + small_textDate);
                imagecard.setImageResource(R.drawable.card6);
            } else {
                text_list_main_title.setText(c.getBrand() + " Card Ending **" + small_textDate);
                imagecard.setImageResource(R.drawable.card5);
            }
        }


    }

    /**
     * Sends the customer id and card id to StripeDefaultCard on the customers base URL; the
     * selection it asks for was already applied locally by the click handler.
     */
    private void requestStripeCardSubcripe(int position, String cardid) {
        mArcLoader = new SimpleArcDialog(mContext);
        ArcConfiguration configuration = new ArcConfiguration(mContext);
        configuration.setLoaderStyle(SimpleArcLoader.STYLE.SIMPLE_ARC);
        mArcLoader.setConfiguration(configuration);
        mArcLoader.show();

        final String str_url = Url.Stripe_Customer_Register_Url + "customers/";
        // userPref must already be set here, as the checkbox handler does just before calling this
        // method.
        final String key = userPref.getString("stripeKey", "");
        final API api = RestAdapter2.createAPIRest(str_url, key);
        Call<JsonObject> callbackStripeCardSubscripe = api.StripeDefaultCard(userPref.getString("Driver_Cus_id", ""), cardid);
        callbackStripeCardSubscripe.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // On success the response is only logged and the local selection stays; on an HTTP
                // error the message dialog is shown, but the clicked card remains checked locally.
                if (response.isSuccessful()) {
                    JsonObject sr = response.body();
                    if (mArcLoader != null && mArcLoader.isShowing())
                        mArcLoader.dismiss();
                    Log.e("Stripe Subscripe Card", "=>" + sr.toString());
                    sr.get("default_source");
                } else {
                    if (mArcLoader != null && mArcLoader.isShowing())
                        mArcLoader.dismiss();
                    try {
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        String errormsg = jObjError.getJSONObject("error").getString("message");
                        OpenDialog(errormsg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                //Error
                call.cancel();
                if (mArcLoader != null && mArcLoader.isShowing())
                    mArcLoader.dismiss();
                Common.showInternetInfo(mContext, "");
            }
        });
    }
}
