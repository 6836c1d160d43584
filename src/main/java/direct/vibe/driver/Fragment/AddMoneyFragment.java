/*
 * Lets a driver top up their wallet by charging a saved card through Stripe and then crediting the
 * backend wallet. When the view is created, the customer's cards are loaded from Stripe into the
 * shared static Common.cardlist, and the card matching the customer's default_source is flagged as
 * selected. Seven preset amount views and the amount field keep each other's highlight in step.
 * Add Money either charges the selected card, then reports the entered amount and the charge id to
 * addToWallet, or, with no cards loaded, saves the amount and opens the card-entry screen. The
 * requests share one loader field and several SharedPreferences keys; onResume reloads the cards
 * when the AddCard flag is set.
 */
package direct.vibe.driver.Fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import direct.vibe.driver.ActivityAddCardDetails;
import direct.vibe.driver.CustomView.CallbackMessage;
import direct.vibe.driver.CustomView.DialogUtils;
import direct.vibe.driver.MainActivity;
import direct.vibe.driver.Model.CardData;
import direct.vibe.driver.R;
import direct.vibe.driver.Utils.Common;
import direct.vibe.driver.Utils.MyApplication;
import direct.vibe.driver.Utils.Tools;
import direct.vibe.driver.Utils.Url;
import direct.vibe.driver.View.EditTextView;
import direct.vibe.driver.connection.API;
import direct.vibe.driver.connection.RestAdapter;
import direct.vibe.driver.connection.RestAdapter2;
import direct.vibe.driver.customanimation.ArcConfiguration;
import direct.vibe.driver.customanimation.SimpleArcDialog;
import direct.vibe.driver.customanimation.SimpleArcLoader;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The host must be an AppCompatActivity that also implements OnNewsItemWallete. initData casts the
 * activity to reach its support action bar, and the wallet success dialog casts it to call
 * onNewsWallete. Error panels are drawn into MainActivity's static rlMainView and tvTitle, so that
 * activity's views must exist while this fragment shows.
 */
public class AddMoneyFragment extends Fragment {

    /**
     * App preferences from MyApplication, assigned in onCreateView. Read here for currency,
     * currentbalance, stripeKey, stripeCurrency, Driver_Cus_id, id and companyId; also written for
     * AddCard, Addmony and Addmony_amt.
     */
    SharedPreferences spref;
    /**
     * The single loader reference shared by every request. Each request builds and shows a fresh
     * dialog and overwrites this field, so callbacks dismiss whichever loader is current, after
     * checking it is non-null and still showing.
     */
    SimpleArcDialog mArcLoader;
    Double minAmount;
    /**
     * The seven preset amount views. Tag "1" marks the highlighted one (rectangle_red background,
     * white text); tag "0" marks the rest (rectangle_border_red outline, voilacabs text).
     */
    @BindView(R.id.tv_amount_1)
    TextView tv_amount_1;
    @BindView(R.id.tv_amount_2)
    TextView tv_amount_2;
    @BindView(R.id.tv_amount_5)
    TextView tv_amount_5;
    @BindView(R.id.tv_amount_10)
    TextView tv_amount_10;
    @BindView(R.id.tv_amount_25)
    TextView tv_amount_25;
    @BindView(R.id.tv_amount_50)
    TextView tv_amount_50;
    @BindView(R.id.tv_amount_100)
    TextView tv_amount_100;
    /**
     * Shows the stored currency and balance, joined by a space, with "0" as the balance when none
     * is stored.
     */
    @BindView(R.id.txtWallet_Amount)
    TextView txtWallet_Amount;
    /**
     * The amount actually charged: the Add Money click reads its trimmed text, and the text
     * watcher mirrors it back onto the preset highlight.
     */
    @BindView(R.id.edtAmount)
    EditTextView edtAmount;
    /**
     * Tapping this view starts the charge, or opens the add-card screen when no cards are loaded.
     */
    @BindView(R.id.txtAddMoney)
    TextView txtAddMoney;


    /**
     * Inflates the addmony layout, binds the views, loads the preferences and wires everything in
     * initData, in that order.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.addmoney, container, false);
        // Binding must come before initData, which touches every @BindView field straight away.
        ButterKnife.bind(this, view);

        // Assigned before initData because requestStripeAddCard reads the Stripe key and customer
        // id from it.
        spref = MyApplication.getPreferences(getActivity());

        initData();

        return view;
    }

    /**
     * Starts the card-list request, sets up the action bar, installs the preset, editor,
     * text-change and Add Money listeners, and fills the balance and the default amount.
     */
    private void initData() {

        // Emptied before the request returns, so an Add Money tap made while cards are still
        // loading finds an empty list and takes the add-card branch.
        Common.cardlist = new ArrayList<>();

        // With no network, no request is made and the list stays empty until onResume sees the
        // AddCard flag.
        if (Common.isNetworkAvailable(getActivity())) {
            requestStripeAddCard();
        } else {
            Common.showInternetInfo(getActivity(), "");
        }

        // The cast requires an AppCompatActivity host; the calls enable the Up arrow in the action
        // bar.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);


        // The first preset is highlighted here by hand because the text watcher is attached only
        // later. The setText that fills the field with this preset's label therefore runs before
        // any watcher exists.
        tv_amount_1.setTag("1");
        tv_amount_1.setBackground(getActivity().getResources().getDrawable(R.drawable.rectangle_red));
        tv_amount_1.setTextColor(getActivity().getResources().getColor(R.color.white));

        // Fills the field with this preset's label, highlights this preset and outlines the other
        // six. setText fires the already-attached watcher first, which resets all seven and
        // re-highlights by exact text match; the lines after it then force this preset's highlight
        // either way.
        tv_amount_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edtAmount.setText(tv_amount_1.getText().toString());
                tv_amount_1.setTag("1");
                tv_amount_1.setBackground(getActivity().getResources().getDrawable(R.drawable.rectangle_red));
                tv_amount_1.setTextColor(getActivity().getResources().getColor(R.color.white));
                tv_amount_2.setTag("0");
                tv_amount_2.setBackground(getActivity().getResources().getDrawable(R.drawable.rectangle_border_red));
                tv_amount_2.setTextColor(getActivity().getResources().getColor(R.color.voilacabs));
                tv_amount_5.setTag("0");
                tv_amount_5.setBackground(getActivity().getResources().getDrawable(R.drawable.rectangle_border_red));
                tv_amount_5.setTextColor(getActivity().getResources().getColor(R.color.voilacabs));
                tv_amount_10.setTag("0");
                tv_amount_10.setBackground(getActivity().getResources().getDrawable(R.drawable.rectangle_border_red));
                tv_amount_10.setTextColor(getActivity().getResources().getColor(R.color.voilacabs));
                tv_amount_25.setTag("0");
                tv_amount_25.setBackground(getActivity().getResources().getDrawable(R.drawable.rectangle_border_red));
                tv_amount_25.setTextColor(getActivity().getResources().getColor(R.color.voilacabs));
                tv_amount_50.setTag("0");
                tv_amount_50.setBackground(getActivity().getResources().getDrawable(R.drawable.rectangle_border_red));
                tv_amount_50.setTextColor(getActivity().getResources().getColor(R.color.voilacabs));
                tv_amount_100.setTag("0");
                tv_amount_100.setBackground(getActivity().getResources().getDrawable(R.drawable.rectangle_border_red));
                tv_amount_100.setTextColor(getActivity().getResources().getColor(R.color.voilacabs));
            }
        });
        // Every other preset starts with tag "0", so only tv_amount_1 is marked at start.
        tv_amount_2.setTag("0");

        // Same steps as the tv_amount_1 listener, with tv_amount_2 highlighted. Adding a preset
        // means updating all seven listeners, the watcher and resetPreAmountView together.
        tv_amount_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edtAmount.setText(tv_amount_2.getText().toString());

                tv_amount_2.setTag("1");
                tv_amount_2.setBackground(getActivity().getResources().getDrawable(R.drawable.rectangle_red));
                tv_amount_2.setTextColor(getActivity().getResources().getColor(R.color.white));
                tv_amount_1.setTag("0");
                tv_amount_1.setBackground(getActivity().getResources().getDrawable(R.drawable.rectangle_border_red));
                tv_amount_1.setTextColor(getActivity().getResources().getColor(R.color.voilacabs));
                tv_amount_5.setTag("0");
                tv_amount_5.setBackground(getActivity().getResources().getDrawable(R.drawable.rectangle_border_red));
                tv_amount_5.setTextColor(getActivity().getResources().getColor(R.color.voilacabs));
                tv_amount_10.setTag("0");
                tv_amount_10.setBackground(getActivity().getResources().getDrawable(R.drawable.rectangle_border_red));
                tv_amount_10.setTextColor(getActivity().getResources().getColor(R.color.voilacabs));
                tv_amount_25.setTag("0");
                tv_amount_25.setBackground(getActivity().getResources().getDrawable(R.drawable.rectangle_border_red));
                tv_amount_25.setTextColor(getActivity().getResources().getColor(R.color.voilacabs));
                tv_amount_50.setTag("0");
                tv_amount_50.setBackground(getActivity().getResources().getDrawable(R.drawable.rectangle_border_red));
                tv_amount_50.setTextColor(getActivity().getResources().getColor(R.color.voilacabs));
                tv_amount_100.setTag("0");
                tv_amount_100.setBackground(getActivity().getResources().getDrawable(R.drawable.rectangle_border_red));
                tv_amount_100.setTextColor(getActivity().getResources().getColor(R.color.voilacabs));
            }
        });

        tv_amount_5.setTag("0");
        // Same pattern for tv_amount_5: copy the label into the field, highlight this view,
        // outline the other six.
        tv_amount_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edtAmount.setText(tv_amount_5.getText().toString());

                tv_amount_5.setTag("1");
                tv_amount_5.setBackground(getActivity().getResources().getDrawable(R.drawable.rectangle_red));
                tv_amount_5.setTextColor(getActivity().getResources().getColor(R.color.white));
                tv_amount_2.setTag("0");
                tv_amount_2.setBackground(getActivity().getResources().getDrawable(R.drawable.rectangle_border_red));
                tv_amount_2.setTextColor(getActivity().getResources().getColor(R.color.voilacabs));
                tv_amount_1.setTag("0");
                tv_amount_1.setBackground(getActivity().getResources().getDrawable(R.drawable.rectangle_border_red));
                tv_amount_1.setTextColor(getActivity().getResources().getColor(R.color.voilacabs));
                tv_amount_10.setTag("0");
                tv_amount_10.setBackground(getActivity().getResources().getDrawable(R.drawable.rectangle_border_red));
                tv_amount_10.setTextColor(getActivity().getResources().getColor(R.color.voilacabs));
                tv_amount_25.setTag("0");
                tv_amount_25.setBackground(getActivity().getResources().getDrawable(R.drawable.rectangle_border_red));
                tv_amount_25.setTextColor(getActivity().getResources().getColor(R.color.voilacabs));
                tv_amount_50.setTag("0");
                tv_amount_50.setBackground(getActivity().getResources().getDrawable(R.drawable.rectangle_border_red));
                tv_amount_50.setTextColor(getActivity().getResources().getColor(R.color.voilacabs));
                tv_amount_100.setTag("0");
                tv_amount_100.setBackground(getActivity().getResources().getDrawable(R.drawable.rectangle_border_red));
                tv_amount_100.setTextColor(getActivity().getResources().getColor(R.color.voilacabs));
            }
        });
        tv_amount_10.setTag("0");

        // Same pattern for tv_amount_10.
        tv_amount_10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edtAmount.setText(tv_amount_10.getText().toString());

                tv_amount_10.setTag("1");
                tv_amount_10.setBackground(getActivity().getResources().getDrawable(R.drawable.rectangle_red));
                tv_amount_10.setTextColor(getActivity().getResources().getColor(R.color.white));
                tv_amount_2.setTag("0");
                tv_amount_2.setBackground(getActivity().getResources().getDrawable(R.drawable.rectangle_border_red));
                tv_amount_2.setTextColor(getActivity().getResources().getColor(R.color.voilacabs));
                tv_amount_1.setTag("0");
                tv_amount_1.setBackground(getActivity().getResources().getDrawable(R.drawable.rectangle_border_red));
                tv_amount_1.setTextColor(getActivity().getResources().getColor(R.color.voilacabs));
                tv_amount_5.setTag("0");
                tv_amount_5.setBackground(getActivity().getResources().getDrawable(R.drawable.rectangle_border_red));
                tv_amount_5.setTextColor(getActivity().getResources().getColor(R.color.voilacabs));
                tv_amount_25.setTag("0");
                tv_amount_25.setBackground(getActivity().getResources().getDrawable(R.drawable.rectangle_border_red));
                tv_amount_25.setTextColor(getActivity().getResources().getColor(R.color.voilacabs));
                tv_amount_50.setTag("0");
                tv_amount_50.setBackground(getActivity().getResources().getDrawable(R.drawable.rectangle_border_red));
                tv_amount_50.setTextColor(getActivity().getResources().getColor(R.color.voilacabs));
                tv_amount_100.setTag("0");
                tv_amount_100.setBackground(getActivity().getResources().getDrawable(R.drawable.rectangle_border_red));
                tv_amount_100.setTextColor(getActivity().getResources().getColor(R.color.voilacabs));
            }
        });
        tv_amount_25.setTag("0");

        // Same pattern for tv_amount_25.
        tv_amount_25.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edtAmount.setText(tv_amount_25.getText().toString());

                tv_amount_25.setTag("1");
                tv_amount_25.setBackground(getActivity().getResources().getDrawable(R.drawable.rectangle_red));
                tv_amount_25.setTextColor(getActivity().getResources().getColor(R.color.white));
                tv_amount_2.setTag("0");
                tv_amount_2.setBackground(getActivity().getResources().getDrawable(R.drawable.rectangle_border_red));
                tv_amount_2.setTextColor(getActivity().getResources().getColor(R.color.voilacabs));
                tv_amount_1.setTag("0");
                tv_amount_1.setBackground(getActivity().getResources().getDrawable(R.drawable.rectangle_border_red));
                tv_amount_1.setTextColor(getActivity().getResources().getColor(R.color.voilacabs));
                tv_amount_10.setTag("0");
                tv_amount_10.setBackground(getActivity().getResources().getDrawable(R.drawable.rectangle_border_red));
                tv_amount_10.setTextColor(getActivity().getResources().getColor(R.color.voilacabs));
                tv_amount_5.setTag("0");
                tv_amount_5.setBackground(getActivity().getResources().getDrawable(R.drawable.rectangle_border_red));
                tv_amount_5.setTextColor(getActivity().getResources().getColor(R.color.voilacabs));
                tv_amount_50.setTag("0");
                tv_amount_50.setBackground(getActivity().getResources().getDrawable(R.drawable.rectangle_border_red));
                tv_amount_50.setTextColor(getActivity().getResources().getColor(R.color.voilacabs));
                tv_amount_100.setTag("0");
                tv_amount_100.setBackground(getActivity().getResources().getDrawable(R.drawable.rectangle_border_red));
                tv_amount_100.setTextColor(getActivity().getResources().getColor(R.color.voilacabs));
            }
        });
        tv_amount_50.setTag("0");

        // Same pattern for tv_amount_50.
        tv_amount_50.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edtAmount.setText(tv_amount_50.getText().toString());

                tv_amount_50.setTag("1");
                tv_amount_50.setBackground(getActivity().getResources().getDrawable(R.drawable.rectangle_red));
                tv_amount_50.setTextColor(getActivity().getResources().getColor(R.color.white));
                tv_amount_2.setTag("0");
                tv_amount_2.setBackground(getActivity().getResources().getDrawable(R.drawable.rectangle_border_red));
                tv_amount_2.setTextColor(getActivity().getResources().getColor(R.color.voilacabs));
                tv_amount_1.setTag("0");
                tv_amount_1.setBackground(getActivity().getResources().getDrawable(R.drawable.rectangle_border_red));
                tv_amount_1.setTextColor(getActivity().getResources().getColor(R.color.voilacabs));
                tv_amount_10.setTag("0");
                tv_amount_10.setBackground(getActivity().getResources().getDrawable(R.drawable.rectangle_border_red));
                tv_amount_10.setTextColor(getActivity().getResources().getColor(R.color.voilacabs));
                tv_amount_25.setTag("0");
                tv_amount_25.setBackground(getActivity().getResources().getDrawable(R.drawable.rectangle_border_red));
                tv_amount_25.setTextColor(getActivity().getResources().getColor(R.color.voilacabs));
                tv_amount_5.setTag("0");
                tv_amount_5.setBackground(getActivity().getResources().getDrawable(R.drawable.rectangle_border_red));
                tv_amount_5.setTextColor(getActivity().getResources().getColor(R.color.voilacabs));
                tv_amount_100.setTag("0");
                tv_amount_100.setBackground(getActivity().getResources().getDrawable(R.drawable.rectangle_border_red));
                tv_amount_100.setTextColor(getActivity().getResources().getColor(R.color.voilacabs));
            }
        });
        tv_amount_100.setTag("0");

        // Same pattern for tv_amount_100, the last preset.
        tv_amount_100.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edtAmount.setText(tv_amount_100.getText().toString());

                tv_amount_100.setTag("1");
                tv_amount_100.setBackground(getActivity().getResources().getDrawable(R.drawable.rectangle_red));
                tv_amount_100.setTextColor(getActivity().getResources().getColor(R.color.white));
                tv_amount_2.setTag("0");
                tv_amount_2.setBackground(getActivity().getResources().getDrawable(R.drawable.rectangle_border_red));
                tv_amount_2.setTextColor(getActivity().getResources().getColor(R.color.voilacabs));
                tv_amount_1.setTag("0");
                tv_amount_1.setBackground(getActivity().getResources().getDrawable(R.drawable.rectangle_border_red));
                tv_amount_1.setTextColor(getActivity().getResources().getColor(R.color.voilacabs));
                tv_amount_10.setTag("0");
                tv_amount_10.setBackground(getActivity().getResources().getDrawable(R.drawable.rectangle_border_red));
                tv_amount_10.setTextColor(getActivity().getResources().getColor(R.color.voilacabs));
                tv_amount_25.setTag("0");
                tv_amount_25.setBackground(getActivity().getResources().getDrawable(R.drawable.rectangle_border_red));
                tv_amount_25.setTextColor(getActivity().getResources().getColor(R.color.voilacabs));
                tv_amount_50.setTag("0");
                tv_amount_50.setBackground(getActivity().getResources().getDrawable(R.drawable.rectangle_border_red));
                tv_amount_50.setTextColor(getActivity().getResources().getColor(R.color.voilacabs));
                tv_amount_5.setTag("0");
                tv_amount_5.setBackground(getActivity().getResources().getDrawable(R.drawable.rectangle_border_red));
                tv_amount_5.setTextColor(getActivity().getResources().getColor(R.color.voilacabs));
            }
        });
        // Driver Current ballance
        txtWallet_Amount.setText(spref.getString("currency", "") + " " + spref.getString("currentbalance", "0"));
        // Pre-fills the field with the first preset's label so Add Money has an amount without any
        // input; no watcher is attached yet, so this sets no highlight.
        edtAmount.setText(tv_amount_1.getText().toString());
        // Tints the field's background drawable red with SRC_IN, which replaces its colour while
        // keeping its shape.
        edtAmount.getBackground().setColorFilter(getActivity().getResources().getColor(R.color.red), PorterDuff.Mode.SRC_IN);
        // Guards the keyboard Next action: with an empty field it shows the enter-amount error and
        // consumes the action; otherwise it returns false so the default focus move still happens.
        edtAmount.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int ActionId, KeyEvent keyEvent) {
                boolean handled = false;
                if (ActionId == EditorInfo.IME_ACTION_NEXT) {
                    if (textView.getText().toString().trim().length() == 0) {
                        Common.ShowFormMkPanel(getActivity(), MainActivity.rlMainView, MainActivity.tvTitle, getActivity().getResources().getString(R.string.enter_amount_msg), "error");
                        handled = true;
                    }

                }
                // false lets the IME perform its normal Next behaviour.
                return handled;
            }
        });

        // Only onTextChanged does work; the other two callbacks are required by TextWatcher and
        // left empty.
        edtAmount.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Rebuilds the highlight from scratch on every edit: reset all seven, then mark the
            // preset whose literal equals the trimmed text. Typing "10" first gives "1", which
            // highlights tv_amount_1, then "10", which resets and highlights tv_amount_10. "15" or
            // "10.0" match nothing, so no preset stays highlighted; an empty field leaves all
            // seven outlined.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String strAmount = edtAmount.getText().toString().trim();
                resetPreAmountView();
                if (strAmount.trim().length() > 0) {
                    // Any non-empty text hides an error panel left by a previous empty-amount
                    // attempt.
                    Common.HideFormMkPanel(getActivity(), MainActivity.rlMainView, edtAmount);
                    // The comparison is on exact strings, so the presets only light up for these
                    // seven spellings.
                    if (strAmount.trim().equals("1")) {
                        tv_amount_1.setTag("1");
                        tv_amount_1.setBackground(getActivity().getResources().getDrawable(R.drawable.rectangle_red));
                        tv_amount_1.setTextColor(getActivity().getResources().getColor(R.color.white));
                    } else if (strAmount.trim().equals("2")) {
                        tv_amount_2.setTag("1");
                        tv_amount_2.setBackground(getActivity().getResources().getDrawable(R.drawable.rectangle_red));
                        tv_amount_2.setTextColor(getActivity().getResources().getColor(R.color.white));
                    } else if (strAmount.trim().equals("5")) {
                        tv_amount_5.setTag("1");
                        tv_amount_5.setBackground(getActivity().getResources().getDrawable(R.drawable.rectangle_red));
                        tv_amount_5.setTextColor(getActivity().getResources().getColor(R.color.white));
                    } else if (strAmount.trim().equals("10")) {
                        tv_amount_10.setTag("1");
                        tv_amount_10.setBackground(getActivity().getResources().getDrawable(R.drawable.rectangle_red));
                        tv_amount_10.setTextColor(getActivity().getResources().getColor(R.color.white));
                    } else if (strAmount.trim().equals("25")) {
                        tv_amount_25.setTag("1");
                        tv_amount_25.setBackground(getActivity().getResources().getDrawable(R.drawable.rectangle_red));
                        tv_amount_25.setTextColor(getActivity().getResources().getColor(R.color.white));
                    } else if (strAmount.trim().equals("50")) {
                        tv_amount_50.setTag("1");
                        tv_amount_50.setBackground(getActivity().getResources().getDrawable(R.drawable.rectangle_red));
                        tv_amount_50.setTextColor(getActivity().getResources().getColor(R.color.white));
                    } else if (strAmount.trim().equals("100")) {
                        tv_amount_100.setTag("1");
                        tv_amount_100.setBackground(getActivity().getResources().getDrawable(R.drawable.rectangle_red));
                        tv_amount_100.setTextColor(getActivity().getResources().getColor(R.color.white));
                    }

                }
            }
        });

        // The check needs non-empty text with at least one digit. "5." passes and Float.parseFloat
        // later reads it as 5.0.
        txtAddMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A lone decimal point is no amount.
                if (edtAmount.getText().toString().trim().length() != 0 && edtAmount.getText().toString().matches(".*\\d.*")) {
                    // With cards loaded, only a card flagged by the list request as the default
                    // source is charged.
                    if (Common.cardlist != null && Common.cardlist.size() > 0) {
                        for (int i = 0; i < Common.cardlist.size(); i++) {
                            CardData cardData = Common.cardlist.get(i);
                            // isselect is set in requestStripeAddCard when the card id equals
                            // default_source. If no card carries it, the loop ends and the tap
                            // does nothing.
                            if (cardData.isselect()) {
                                requestStripeChargeCard(cardData.getId(), "" + edtAmount.getText().toString().trim());
                                // Returning stops after the first flagged card, so one tap starts
                                // at most one charge.
                                return;
                            }
                        }
                    } else {
                        // No cards loaded: the pending amount is written under Addmony and
                        // Addmony_amt with a synchronous commit before the card-entry screen
                        // opens.
                        SharedPreferences.Editor name = spref.edit();
                        name.putBoolean("Addmony", true);
                        name.putString("Addmony_amt", edtAmount.getText().toString().trim());
                        name.commit();
                        Intent i = new Intent(getActivity(), ActivityAddCardDetails.class);
                        startActivity(i);
                        // Applies the slide animation pair to the activity switch that was just
                        // started.
                        getActivity().overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                    }
                } else {
                    // Reached for empty or digit-free text; shows the enter-amount error and puts
                    // focus back in the field.
                    Common.ShowFormMkPanel(getActivity(), MainActivity.rlMainView, MainActivity.tvTitle, getActivity().getResources().getString(R.string.enter_amount_msg), "error");
                    edtAmount.setFocusable(true);
                    edtAmount.requestFocus();
                }

            }
        });

    }


    /**
     * Returns all seven presets to tag "0" with the outline background and voilacabs text; the
     * watcher calls it before re-highlighting a match.
     */
    private void resetPreAmountView() {
        tv_amount_1.setTag("0");
        tv_amount_1.setBackground(getActivity().getResources().getDrawable(R.drawable.rectangle_border_red));
        tv_amount_1.setTextColor(getActivity().getResources().getColor(R.color.voilacabs));
        tv_amount_2.setTag("0");
        tv_amount_2.setBackground(getActivity().getResources().getDrawable(R.drawable.rectangle_border_red));
        tv_amount_2.setTextColor(getActivity().getResources().getColor(R.color.voilacabs));
        tv_amount_5.setTag("0");
        tv_amount_5.setBackground(getActivity().getResources().getDrawable(R.drawable.rectangle_border_red));
        tv_amount_5.setTextColor(getActivity().getResources().getColor(R.color.voilacabs));
        tv_amount_10.setTag("0");
        tv_amount_10.setBackground(getActivity().getResources().getDrawable(R.drawable.rectangle_border_red));
        tv_amount_10.setTextColor(getActivity().getResources().getColor(R.color.voilacabs));
        tv_amount_25.setTag("0");
        tv_amount_25.setBackground(getActivity().getResources().getDrawable(R.drawable.rectangle_border_red));
        tv_amount_25.setTextColor(getActivity().getResources().getColor(R.color.voilacabs));
        tv_amount_50.setTag("0");
        tv_amount_50.setBackground(getActivity().getResources().getDrawable(R.drawable.rectangle_border_red));
        tv_amount_50.setTextColor(getActivity().getResources().getColor(R.color.voilacabs));
        tv_amount_100.setTag("0");
        tv_amount_100.setBackground(getActivity().getResources().getDrawable(R.drawable.rectangle_border_red));
        tv_amount_100.setTextColor(getActivity().getResources().getColor(R.color.voilacabs));
    }


    /**
     * Reloads the card list only when the AddCard preference is true. Both callbacks of
     * requestStripeAddCard clear that flag again, so each set flag causes at most one reload here.
     */
    @Override
    public void onResume() {
        Log.e(Common.TAG, "onResume-AddMoney Fragment");
        super.onResume();
        // The flag is read here; both request callbacks reset it to false.
        Boolean AddCard = spref.getBoolean("AddCard", false);
        if (AddCard) {
            // The shared list is emptied first, so until the reload answers, Add Money takes the
            // add-card branch.
            Common.cardlist = new ArrayList<>();
            if (Common.isNetworkAvailable(getActivity())) {
                requestStripeAddCard();
            } else {
                Common.showInternetInfo(getActivity(), "");
            }
        }
    }

    /**
     * Fetches the Stripe customer record and rebuilds Common.cardlist from sources.data, marking
     * the card whose id equals default_source. Every callback path dismisses the loader shown at
     * the start, and failures show a dialog or the connectivity notice only while the fragment is
     * attached.
     */
    private void requestStripeAddCard() {
        mArcLoader = new SimpleArcDialog(getActivity());
        ArcConfiguration configuration = new ArcConfiguration(getActivity());
        configuration.setLoaderStyle(SimpleArcLoader.STYLE.SIMPLE_ARC);
        mArcLoader.setConfiguration(configuration);
        mArcLoader.show();
        // The card list uses the customer register base with "customers/" appended; the charge
        // request uses the bare base URL.
        String str_url = Url.Stripe_Customer_Register_Url + "customers/";
        Log.e("Striper", "===>" + str_url);
        String key = spref.getString("stripeKey", "");
        // The client is built per request with the Stripe key stored in preferences, falling back
        // to the empty string when none is stored.
        API api = RestAdapter2.createAPIRest(str_url, key);
        // The path argument is the stored Stripe customer id.
        Call<JsonObject> callbackStripeAddCard = api.StripeCardList(spref.getString("Driver_Cus_id", ""));
        callbackStripeAddCard.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The AddCard flag is cleared before the attachment check, so it resets even when
                // the answer comes after the user has left.
                SharedPreferences.Editor name = spref.edit();
                name.putBoolean("AddCard", false);
                name.commit();
                // Once detached, getActivity() can no longer be used for intents or dialogs, so
                // only the loader is closed.
                if (!isAdded()) {
                    if (mArcLoader != null && mArcLoader.isShowing()) {
                        mArcLoader.dismiss();
                    }
                    return;
                }

                // Only 2xx responses carry a body to parse; other responses are handled in the
                // else branch through errorBody.
                if (response.isSuccessful()) {
                    JsonObject sr = response.body();

                    // The loader is closed before parsing, so it does not stay open if parsing
                    // fails.
                    if (mArcLoader != null && mArcLoader.isShowing() == true) {
                        mArcLoader.dismiss();
                    }

                    // A fresh list replaces whatever the previous load left behind, so cards are
                    // never duplicated across reloads.
                    Common.cardlist = new ArrayList<>();

                    Common.cardlist.clear();
                    String default_source = "";
                    // The default source id is later compared against each card's id. When it is
                    // absent or JSON null, the card-entry screen is opened, but the cards are
                    // still parsed and none matches the empty id.
                    if (sr.has("default_source") && !sr.get("default_source").isJsonNull()) {
                        default_source = sr.get("default_source").getAsString();
                    } else {
                        // Opening this activity does not stop the loop below; the list is still
                        // built behind it.
                        Intent i = new Intent(getActivity(), ActivityAddCardDetails.class);
                        startActivity(i);
                    }

                    // Cards are read from the customer's sources.data array; each element becomes
                    // one CardData in the same order.
                    JsonObject sources = sr.getAsJsonObject("sources");
                    JsonArray array = sources.getAsJsonArray("data");
                    Log.e("Card list Array", "Size ==" + array.size());
                    // One CardData per array element, appended in response order.
                    for (int i = 0; i < array.size(); i++) {
                        CardData cardData = new CardData();
                        JsonObject token = array.get(i).getAsJsonObject();
                        token.get("id");
                        // A JSON null in any of the six address fields becomes an empty string;
                        // the other fields are read with getAs* directly.
                        if (token.get("address_city").isJsonNull()) {
                            cardData.setAddress_city("");
                        } else {
                            cardData.setAddress_city("" + token.get("address_city").getAsString());
                        }
                        if (token.get("address_country").isJsonNull()) {
                            cardData.setAddress_country("");
                        } else {
                            cardData.setAddress_country("" + token.get("address_country").getAsString());
                        }
                        if (token.get("address_line1").isJsonNull()) {
                            cardData.setAddress_line1("");
                        } else {
                            cardData.setAddress_line1("" + token.get("address_line1").getAsString());
                        }
                        if (token.get("address_line2").isJsonNull()) {
                            cardData.setAddress_line2("");
                        } else {
                            cardData.setAddress_line2("" + token.get("address_line2").getAsString());
                        }
                        if (token.get("address_state").isJsonNull()) {
                            cardData.setAddress_state("");
                        } else {
                            cardData.setAddress_state("" + token.get("address_state").getAsString());
                        }
                        if (token.get("address_zip").isJsonNull()) {
                            cardData.setAddress_zip("");
                        } else {
                            cardData.setAddress_zip("" + token.get("address_zip").getAsString());
                        }
                        // The "" + prefix turns each value into a String before it is stored on
                        // the card.
                        cardData.setId("" + token.get("id").getAsString());
                        cardData.setBrand("" + token.get("brand").getAsString());
                        cardData.setCustomer("" + token.get("customer").getAsString());
                        // Expiry month and year are stored as ints, not strings.
                        cardData.setExp_month(token.get("exp_month").getAsInt());
                        cardData.setExp_year(token.get("exp_year").getAsInt());
                        cardData.setFingerprint("" + token.get("fingerprint").getAsString());
                        cardData.setFunding("" + token.get("funding").getAsString());
                        cardData.setLast4("" + token.get("last4").getAsString());
                        // Only the DateAdded entry of the card's metadata object is kept.
                        JsonObject metadata = token.get("metadata").getAsJsonObject();
                        cardData.setMetadata("" + metadata.get("DateAdded").getAsString());
                        cardData.setName("" + token.get("name").getAsString());
                        // Exactly the card whose id equals default_source gets isselect true, and
                        // that flag decides which card Add Money charges.
                        if (token.get("id").getAsString().equals(default_source)) {
                            cardData.setIsselect(true);
                        } else {
                            cardData.setIsselect(false);
                        }
                        Log.e("Json Cardlist", "==>" + token.get("id").getAsString());
                        Common.cardlist.add(cardData);
                    }

                } else {

                    if (mArcLoader != null && mArcLoader.isShowing() == true) {
                        mArcLoader.dismiss();
                    }
                    // On a Stripe error the body's error.message is shown in a dialog; if the body
                    // cannot be read or parsed, the trace is printed and nothing is shown.
                    try {
                        JSONObject jObj = new JSONObject(response.errorBody().string());
                        String error = jObj.getJSONObject("error").getString("message");
                        OpenDialog(error);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // After clearing the flag and closing the loader, the connectivity notice appears
                // only while the fragment is attached.
                call.cancel();
                SharedPreferences.Editor name = spref.edit();
                name.putBoolean("AddCard", false);
                name.commit();
                if (mArcLoader != null && mArcLoader.isShowing() == true) {
                    mArcLoader.dismiss();
                }
                if (isAdded()) {
                    Common.showInternetInfo(getActivity(), "");
                }
            }
        });
    }

    /**
     * Charges the card in the smallest currency unit and, on success, passes the original amount
     * string and the charge id to addToWallet, leaving the loader up until that call answers.
     */
    private void requestStripeChargeCard(String cardid, String amount) {
        mArcLoader = new SimpleArcDialog(getActivity());
        ArcConfiguration configuration = new ArcConfiguration(getActivity());
        configuration.setLoaderStyle(SimpleArcLoader.STYLE.SIMPLE_ARC);
        mArcLoader.setConfiguration(configuration);
        mArcLoader.show();

        // The amount string comes from the trimmed field text, which has already passed the digit
        // check.
        float planamount = Float.parseFloat(amount);
        // Stripe takes integer minor units, so the amount is multiplied by 100: "12.5" becomes
        // 1250.0.
        float totalamount = (planamount * 100);
        Log.e("TotalAmount 1", "==>" + totalamount);
        // Rounding rather than truncating matters because float multiplication can land just below
        // the whole number; 1250.0 becomes 1250.
        int total = (int) Math.round(totalamount);
        Log.e("TotalAmount ", "==>" + total);
        Calendar c = Calendar.getInstance();
        System.out.println("Current time => " + c.getTime());
        // The device's current local time, in the yyyy-MM-dd HH:mm:ss pattern, is appended to the
        // charge description.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String formattedDate = df.format(c.getTime());
        // planamount is a float, so an entry of "5" shows as "5.0 add money in Wallet " followed
        // by the timestamp.
        String plan = planamount + " add money in Wallet " + formattedDate;
        String key = spref.getString("stripeKey", "");

        // Unlike the card-list call, this one uses the base URL without "customers/".
        API api = RestAdapter2.createAPIRest(Url.Stripe_Customer_Register_Url, key);
        // Sends the rounded minor-unit total, the stored Stripe currency, the chosen card id, the
        // customer id and the description string.
        Call<JsonObject> callbackStripeChargecard = api.stripeChargeCard(total, spref.getString("stripeCurrency", ""), cardid, spref.getString("Driver_Cus_id", ""), plan);
        callbackStripeChargecard.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    JsonObject sr = response.body();
                    Log.e("Stripe Charge Card", "=>" + sr.toString());
                    // The charge id from Stripe becomes the transaction id sent to the wallet
                    // backend.
                    JsonElement id = sr.get("id");
                    // A charge that comes back after the screen is left is still added to the wallet.
                    if (!isAdded() || Common.isNetworkAvailable(getActivity())) {
                        // Passes the user's amount string, for example "5", not the 500 minor
                        // units sent to Stripe. The loader is left showing for addToWallet to
                        // close.
                        addToWallet(amount + "", id.getAsString());
                    } else {
                        // Reached only while attached and offline: the loader closes and the
                        // connectivity notice appears, and addToWallet is not called here.
                        if (mArcLoader != null && mArcLoader.isShowing() == true) {
                            mArcLoader.dismiss();
                        }
                        Log.e("CALL SERVICE", "==============>false");
                        Common.showInternetInfo(getActivity(), "");
                    }

                } else {
                    // Same error handling as the card list: show error.message from the error
                    // body, or only print the trace if it cannot be read.
                    if (mArcLoader != null && mArcLoader.isShowing() == true) {
                        mArcLoader.dismiss();
                    }
                    try {
                        JSONObject jObj = new JSONObject(response.errorBody().string());
                        String error = jObj.getJSONObject("error").getString("message");

                        OpenDialog(error);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // The loader is always closed; the connectivity notice is shown only while the
                // fragment is attached.
                call.cancel();
                if (mArcLoader != null && mArcLoader.isShowing() == true) {
                    mArcLoader.dismiss();
                }
                if (isAdded()) {
                    Common.showInternetInfo(getActivity(), "");
                }
            }
        });
    }

    /**
     * Credits the wallet on the app's backend through RestAdapter, not the RestAdapter2 client
     * used for Stripe, sending a salted signature, the company id, the user id, the amount and the
     * Stripe charge id.
     */
    private void addToWallet(final String amount, String transId) {
        Log.e(Common.TAG, "Userid>" + spref.getString("id", "") + "," + amount + "," + transId);
        API api = RestAdapter.createAPI();
        // A fresh random salt per call. The sign value is the MD5 of the literal "API_SIGN_KEY",
        // then the salt, then the stored user id, and both salt and sign go with the request.
        String SALT = Tools.getRandomNumber();
        String sign = Tools.createMD5("API_SIGN_KEY" + SALT + spref.getString("id", ""));
        String companyId = spref.getString("companyId", "");
        // The stored user id appears both inside the signature and as its own parameter; the same
        // id must be used in both places.
        Call<JsonObject> callbackCall = api.addToWallet(sign, SALT, companyId, spref.getString("id", ""), amount, transId);
        callbackCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // body() is null for non-2xx responses, which the status check below treats as a
                // failed update.
                JsonObject resp = response.body();
                Log.e(Common.TAG, "onResponse-addtowallet" + resp);
                // The loader of the charge stays up until the wallet answers.
                if (mArcLoader != null && mArcLoader.isShowing()) {
                    // This closes the loader that requestStripeChargeCard left open.
                    mArcLoader.dismiss();
                }
                // After the loader closes, nothing more happens if the fragment is detached, since
                // the dialogs need getActivity().
                if (!isAdded()) {
                    return;
                }
                // Success requires a non-null body whose status field reads as the string "true";
                // any other value shows the wallet-not-updated dialog.
                if (resp != null && resp.get("status").getAsString().equals("true")) {
                    // Success message open Dialog
                    Dialog dialog = new DialogUtils(getActivity()).buildDialogMessage(new CallbackMessage() {
                        @Override
                        public void onSuccess(Dialog dialog) {
                            // Confirming the success dialog casts the host to OnNewsItemWallete
                            // and notifies it; a host without that interface throws
                            // ClassCastException here.
                            dialog.dismiss();
                            ((OnNewsItemWallete) getActivity()).onNewsWallete();
                        }

                        @Override
                        public void onCancel(Dialog dialog) {
                            dialog.dismiss();
                        }
                    }, getActivity().getResources().getString(R.string.Added_to_wallet));
                    // The dialog is shown once built; closing it with cancel only dismisses it
                    // without notifying the host.
                    dialog.show();
                } else {
                    // Covers both a null body and a status other than "true".
                    OpenDialog(getString(R.string.wallet_not_updated));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (mArcLoader != null && mArcLoader.isShowing()) {
                    mArcLoader.dismiss();
                }
                if (!isAdded()) {
                    return;
                }
                String message = "";
                // A timeout gets the HTTP error message; every other failure gets the same
                // wallet-not-updated dialog as a false status.
                if (t instanceof SocketTimeoutException) {
                    message = "Socket Time out. Please try again.";
                    Log.e("onFailure", message);
                    Common.ShowHttpErrorMessage(getActivity(), message);
                } else {
                    // Any non-timeout failure, such as a connection error, ends up here.
                    OpenDialog(getString(R.string.wallet_not_updated));
                }
            }
        });
    }

    /**
     * Shows errormsg in a DialogUtils message dialog whose confirm and cancel both just dismiss
     * it.
     */
    public void OpenDialog(String errormsg) {
        // Late network callbacks can arrive after detachment, when getActivity() is no longer
        // usable, so nothing is built then.
        if (!isAdded()) {
            return;
        }
        Dialog dialog = new DialogUtils(getActivity()).buildDialogMessage(new CallbackMessage() {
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


    /**
     * Implemented by the host activity; onNewsWallete is called after the user confirms the
     * wallet-credited dialog.
     */
    public interface OnNewsItemWallete {
        public void onNewsWallete();
    }

    /**
     * Host-side callback contract with a single method, onNewsItemPicked.
     */
    public interface OnNewsItemSelectedListener {
        public void onNewsItemPicked();
    }
}
