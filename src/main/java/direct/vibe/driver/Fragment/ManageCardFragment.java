/*
 * Shows the customer's saved payment cards in a swipeable list and opens the add-card screen.
 * onCreateView inflates the layout, binds the shimmer, loads preferences and calls IdInitilize.
 * IdInitilize wires the add button and, when a network is available, calls requestStripeAddCard.
 * That request fetches the Stripe customer record asynchronously using the stored key and customer
 * id, turns each card into a CardData in the shared Common.cardlist, marks the default card, and
 * attaches the adapter and swipe helper. The "AddCard" preference links screens: the request
 * callbacks clear it, and onResume reloads while it is true. onDestroyView cancels the pending
 * call.
 */
package direct.vibe.driver.Fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.loopeer.itemtouchhelperextension.ItemTouchHelperExtension;

import direct.vibe.driver.ActivityAddCardDetails;
import direct.vibe.driver.Adapter.ManagePaymentAdapter;
import direct.vibe.driver.CustomView.CallbackMessage;
import direct.vibe.driver.CustomView.DialogUtils;
import direct.vibe.driver.Model.CardData;
import direct.vibe.driver.R;
import direct.vibe.driver.SwipeRow.DividerItemDecoration;
import direct.vibe.driver.SwipeRow.ItemTouchHelperCallback;
import direct.vibe.driver.Utils.Common;
import direct.vibe.driver.Utils.MyApplication;
import direct.vibe.driver.Utils.Tools;
import direct.vibe.driver.Utils.Url;
import direct.vibe.driver.connection.API;
import direct.vibe.driver.connection.RestAdapter2;
import direct.vibe.driver.customanimation.SimpleArcDialog;
import direct.vibe.driver.shimmer.ShimmerFrameLayout;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ManageCardFragment extends Fragment {

    /**
     * The root inflated in onCreateView. IdInitilize looks up children in it, so it must be
     * assigned before that call.
     */
    View view;
    private Context context;
    private SharedPreferences userPref;
    private TextView txt_addcard;
    private RecyclerView recycler_cardlist;

    /**
     * Swipe support for the card list. It is created once, when the first non-empty list arrives,
     * and stays null until then. onDestroyView resets it so a recreated view gets its own helper.
     */
    public ItemTouchHelperExtension.Callback mCallback;
    public ItemTouchHelperExtension mItemTouchHelper;
    private ManagePaymentAdapter mAdapter;
    //Shimmer animation
    @BindView(R.id.shimmer_view_container)
    ShimmerFrameLayout shimmer_view_container;
    SimpleArcDialog mArcLoader;
    //**************************** Get the Stripe Customer Details ************************/
    private Call<JsonObject> callbackStripeAddCard = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout is inflated without attaching it to container. ButterKnife.bind must follow,
        // because requestStripeAddCard uses the bound shimmer_view_container.
        view = inflater.inflate(R.layout.activity_stripe_add_card, container, false);
        ButterKnife.bind(this, view);
        userPref = MyApplication.getPreferences(context);

        IdInitilize();

        return view;
    }

    /**
     * Must run after view is set. It also replaces Common.cardlist with an empty list, so other
     * readers see no cards until a response fills it.
     */
    public void IdInitilize() {
        txt_addcard = (TextView) view.findViewById(R.id.txt_addcard);

        recycler_cardlist = (RecyclerView) view.findViewById(R.id.recycler_cardlist);


        txt_addcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Before opening the add-card screen, stores Addmony as false and Addmony_amt as
                // empty. commit() writes these synchronously, so the values are in place when the
                // next activity starts.
                SharedPreferences.Editor editor = userPref.edit();
                editor.putBoolean("Addmony", false);
                editor.putString("Addmony_amt", "");
                editor.commit();
                Intent i = new Intent(getActivity(), ActivityAddCardDetails.class);
                startActivity(i);
                // Called right after startActivity so the custom enter and exit animations apply
                // to that transition.
                getActivity().overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);


            }
        });

        Common.cardlist = new ArrayList<>();

        if (Common.isNetworkAvailable(getActivity())) {

            requestStripeAddCard();
        } else {

            // Without a network no request is made and the list stays empty. onResume fetches
            // again only if the AddCard flag is true.
            Common.showInternetInfo(getActivity(), "");
        }


    }

    //**************************** Stripe Customer Details Start************************/
    private void requestStripeAddCard() {
        // The shimmer acts as a placeholder. Every branch of the callback hides it, except a
        // cancelled failure.
        Tools.showHideShimmer(shimmer_view_container, true);

        // Requests go to the Stripe base URL plus "customers/", authorised with stripeKey, for the
        // id stored under Driver_Cus_id. Missing preferences yield empty strings.
        String str_url = Url.Stripe_Customer_Register_Url + "customers/";
        Log.e("Striper", "===>" + str_url);
        String key = userPref.getString("stripeKey", "");
        API api = RestAdapter2.createAPIRest(str_url, key);
        callbackStripeAddCard = api.StripeCardList(userPref.getString("Driver_Cus_id", ""));
        // enqueue returns at once. Retrofit on Android delivers onResponse and onFailure on the
        // main thread, which is why they update views directly.
        callbackStripeAddCard.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                // The flag is cleared on every response, success or error, so onResume will not
                // reload again until AddCard is set true.
                SharedPreferences.Editor editor = userPref.edit();
                editor.putBoolean("AddCard", false);
                editor.commit();

                if (response.isSuccessful()) {
                    JsonObject customer = response.body();

                    if (mArcLoader != null) {
                        if (mArcLoader.isShowing()) {
                            mArcLoader.dismiss();
                        }
                    }
                    Tools.showHideShimmer(shimmer_view_container, false);
                    Common.cardlist = new ArrayList<>();
                    Common.cardlist.clear();

                    // Stays empty when default_source is absent or JSON null. No card id equals it
                    // then, so no card is marked selected.
                    String deafultcardid = "";
                    if (customer.has("default_source") && !customer.get("default_source").isJsonNull()) {
                        deafultcardid = customer.get("default_source").getAsString();
                    } else {
                        // With no default card the add-card screen is opened, but parsing still
                        // continues below. For example, "default_source": null opens that screen
                        // and still lists every card, none selected.
                        Intent i = new Intent(getActivity(), ActivityAddCardDetails.class);
                        startActivity(i);
                        getActivity().overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                    }
                    // The body must hold a sources object containing a data array, and each
                    // element is read as a card object.
                    JsonArray array = customer.getAsJsonObject("sources").getAsJsonArray("data");
                    Log.e("Card list Array", "Size ==" + array.size());
                    for (int i = 0; i < array.size(); i++) {
                        CardData cardData = new CardData();
                        JsonObject jsonObject1 = array.get(i).getAsJsonObject();
                        jsonObject1.get("id");

                        // Each address key must be present. A JSON null value becomes an empty
                        // string, and any other value is stored as its string form.
                        if (jsonObject1.get("address_city").isJsonNull()) {
                            cardData.setAddress_city("");
                        } else {
                            cardData.setAddress_city("" + jsonObject1.get("address_city").getAsString());
                        }
                        if (jsonObject1.get("address_country").isJsonNull()) {
                            cardData.setAddress_country("");
                        } else {
                            cardData.setAddress_country("" + jsonObject1.get("address_country").getAsString());
                        }
                        if (jsonObject1.get("address_line1").isJsonNull()) {
                            cardData.setAddress_line1("");
                        } else {
                            cardData.setAddress_line1("" + jsonObject1.get("address_line1").getAsString());
                        }
                        if (jsonObject1.get("address_line2").isJsonNull()) {
                            cardData.setAddress_line2("");
                        } else {
                            cardData.setAddress_line2("" + jsonObject1.get("address_line2").getAsString());
                        }
                        if (jsonObject1.get("address_state").isJsonNull()) {
                            cardData.setAddress_state("");
                        } else {
                            cardData.setAddress_state("" + jsonObject1.get("address_state").getAsString());
                        }
                        if (jsonObject1.get("address_zip").isJsonNull()) {
                            cardData.setAddress_zip("");
                        } else {
                            cardData.setAddress_zip("" + jsonObject1.get("address_zip").getAsString());
                        }

                        // These keys are read without null checks, so each card must carry
                        // non-null id, brand, customer, fingerprint, funding, last4 and name.
                        // exp_month and exp_year must be numeric, e.g. 12 and 2030.
                        cardData.setId("" + jsonObject1.get("id").getAsString());
                        cardData.setBrand("" + jsonObject1.get("brand").getAsString());
                        cardData.setCustomer("" + jsonObject1.get("customer").getAsString());
                        cardData.setExp_month(jsonObject1.get("exp_month").getAsInt());
                        cardData.setExp_year(jsonObject1.get("exp_year").getAsInt());
                        cardData.setFingerprint("" + jsonObject1.get("fingerprint").getAsString());
                        cardData.setFunding("" + jsonObject1.get("funding").getAsString());
                        cardData.setLast4("" + jsonObject1.get("last4").getAsString());

                        // Only the DateAdded entry of metadata is kept, and the metadata object
                        // must contain it.
                        JsonObject jsonObject2 = jsonObject1.get("metadata").getAsJsonObject();
                        cardData.setMetadata("" + jsonObject2.get("DateAdded").getAsString());

                        cardData.setName("" + jsonObject1.get("name").getAsString());

                        // A card is selected only when its id equals the default id read above.
                        if (jsonObject1.get("id").getAsString().equals(deafultcardid)) {
                            cardData.setIsselect(true);
                        } else {
                            cardData.setIsselect(false);
                        }
                        Log.e("Json Cardlist", "==>" + jsonObject1.get("id").getAsString());
                        Common.cardlist.add(cardData);
                    }
                    // The adapter is replaced only for a non-empty list. An empty result leaves
                    // whatever adapter and layout manager the recycler already had.
                    if (Common.cardlist != null) {
                        if (Common.cardlist.size() > 0) {
                            recycler_cardlist.setLayoutManager(new LinearLayoutManager(getActivity()));
                            mAdapter = new ManagePaymentAdapter(getActivity(), Common.cardlist);
                            recycler_cardlist.setAdapter(mAdapter);
                            // The guard adds the divider and attaches the swipe helper once per
                            // helper lifetime. Without it, each reload would stack another divider
                            // and another touch helper on the same recycler.
                            if (mItemTouchHelper == null) {
                                recycler_cardlist.addItemDecoration(new DividerItemDecoration(getActivity()));

                                mCallback = new ItemTouchHelperCallback();
                                mItemTouchHelper = new ItemTouchHelperExtension(mCallback);
                                mItemTouchHelper.attachToRecyclerView(recycler_cardlist);
                            }
                        }
                    }
                } else {
                    if (mArcLoader != null) {
                        if (mArcLoader.isShowing()) {
                            mArcLoader.dismiss();
                        }
                    }
                    Tools.showHideShimmer(shimmer_view_container, false);

                    try {
                        // The error body is expected to be JSON with error.message, which is shown
                        // in a dialog. If it is not JSON, or reading it fails, the error is only
                        // logged and no dialog appears.
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        JSONObject object = jObjError.getJSONObject("error");
                        String message = object.getString("message");
                        OpenDialog(message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A cancelled call, such as one cancelled from onDestroyView, returns before
                // touching preferences or views, which may no longer exist.
                if (call.isCanceled()) {
                    return;
                }
                call.cancel();
                SharedPreferences.Editor editor = userPref.edit();
                editor.putBoolean("AddCard", false);
                editor.commit();
                if (mArcLoader != null) {
                    if (mArcLoader.isShowing()) {
                        mArcLoader.dismiss();
                    }
                }
                Tools.showHideShimmer(shimmer_view_container, false);
                // Any other failure leaves AddCard cleared and the shimmer hidden, and shows the
                // network notice whatever the actual cause was.
                Common.showInternetInfo(getActivity(), "");
            }
        });
    }

    //**************************** Show Custom Alert ************************/
    public void OpenDialog(String errormsg) {
        // Both buttons of this message dialog only dismiss it. errormsg is shown as given.
        Dialog dialog = new DialogUtils(getActivity()).buildDialogMessage(new CallbackMessage() {

                                                                              @Override
                                                                              public void onSuccess(Dialog d) {
                                                                                  d.dismiss();
                                                                              }

                                                                              @Override
                                                                              public void onCancel(Dialog d) {
                                                                                  d.dismiss();
                                                                              }

                                                                          }
                , errormsg);
        dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only while AddCard is true. On first display onCreateView has already started a
        // request, so a true flag here starts a second one, and only that later call remains
        // cancellable.
        boolean addcard = userPref.getBoolean("AddCard", false);

        if (addcard) {
            Common.cardlist = new ArrayList<>();

            if (Common.isNetworkAvailable(getActivity())) {

                requestStripeAddCard();
            } else {

                Common.showInternetInfo(getActivity(), "");
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Cancelling makes Retrofit report the call to onFailure as cancelled, where it returns
        // without touching the destroyed views.
        if (callbackStripeAddCard != null) {
            callbackStripeAddCard.cancel();
        }
        // Reset so the next view's first successful load attaches a fresh divider and swipe helper
        // to its own recycler.
        mItemTouchHelper = null;
        super.onDestroyView();
    }
}
