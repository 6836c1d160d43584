/*
 * Robolectric tests for the wallet top-up and the saved payment cards, run against in-memory
 * Backend records and a card-service stub whose charges are declined unless the static paid flag
 * is set. Each test signs in first, opens the manage-card or add-money screen from the drawer and
 * fills the card form through its drawn card. After each change the tests read the app's list or
 * dialogs and the card customer fetched directly from the service stub. Because card and edit
 * screens return to the main screen, backToMain pauses and resumes it so the main screen's
 * resume-time refresh runs as on a device.
 */
package direct.vibe.driver;

import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.cooltechworks.creditcarddesign.CardEditActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import direct.vibe.driver.Fragment.ManageCardFragment;
import direct.vibe.driver.Utils.Common;
import direct.vibe.driver.Utils.MyApplication;
import direct.vibe.driver.Utils.Url;
import direct.vibe.driver.connection.RestAdapter2;
import stub.backend.Backend;
import stub.backend.StripeCalls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Adding money (the Stripe stand-in declines unless a test pays) and the payment cards. */
@RunWith(RobolectricTestRunner.class)
public class CardsTest {

    /**
     * The card service's message for a refused charge, compared with the app's dialog text.
     */
    private static final String DECLINED = "Your card was declined.";

    /**
     * The signed-in main screen, shared by the test and helpers that resume it.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        AppRun.freshBackend();
        main = AppRun.signIn();
    }

    /**
     * The paid flag is static, so it is cleared after each test to keep later tests seeing
     * declines.
     */
    @After
    public void tearDown() {
        StripeCalls.paid = false;
    }

    @Test
    public void cardsListAddEditSetDefaultAndDelete() {
        // Opening the screen when the driver has no card starts the add-card screen on its own.
        ManageCardFragment fragment = AppRun.open(main, R.id.nav_manage_card);
        // The driver has no card yet: the add-card screen opens by itself.
        addCard(AppRun.next(main, ActivityAddCardDetails.class), "4242 4242 4242 4242", "12/30", "John Carter");
        RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.recycler_cardlist);
        // The adapter is null until the first card list arrives, so the wait checks it first.
        AppRun.waitFor("the first card", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);

        fragment.getView().findViewById(R.id.txt_addcard).performClick();
        addCard(AppRun.next(main, ActivityAddCardDetails.class), "5555555555554444", "06/31", "John Carter");
        AppRun.waitFor("the second card", () -> list.getAdapter().getItemCount() == 2);
        // Each title joins the card brand with the last two digits, e.g. 4242 4242 4242 4242 gives
        // Visa Card Ending **42.
        assertEquals("Visa Card Ending **42", text(row(list, 0), R.id.text_list_main_title));
        assertEquals("MasterCard Ending **44", text(row(list, 1), R.id.text_list_main_title));
        // The first card added is the default, so its box is checked.
        assertTrue(checkBox(list, 0).isChecked());

        // Set the second card as the default.
        checkBox(list, 1).performClick();
        // The default is checked on the service side, where the second card has id card_2.
        AppRun.waitFor("the new default", () -> "card_2".equals(customer().get("default_source").getAsString()));
        // The list redraws the boxes so only one stays checked.
        assertFalse(checkBox(list, 0).isChecked());

        // Edit the first card's expiry and name; an empty name gets the form's message.
        row(list, 0).findViewById(R.id.view_list_repo_action_update).performClick();
        ActivityEditCardDetails edit = AppRun.next(main, ActivityEditCardDetails.class);
        assertEquals("12/30", AppRun.text(edit, R.id.edit_billing_cardmonth));
        AppRun.type(edit, R.id.edit_billing_cardname, "");
        AppRun.click(edit, R.id.txt_header_save);
        // The empty name is reported even though the expiry field is still filled.
        assertEquals(edit.getString(R.string.please_enter_card_name), dialogMessage());
        // Month 13 is refused as typed, so no slash goes in: the year is asked for.
        AppRun.type(edit, R.id.edit_billing_cardmonth, "13301");
        AppRun.click(edit, R.id.txt_header_save);
        assertEquals(edit.getString(R.string.please_enter_year), dialogMessage());
        AppRun.type(edit, R.id.edit_billing_cardname, "J Carter");
        // Four digits get a slash after the month as typed, so 0532 shows as 05/32.
        AppRun.type(edit, R.id.edit_billing_cardmonth, "0532");
        assertEquals("05/32", AppRun.text(edit, R.id.edit_billing_cardmonth));
        AppRun.click(edit, R.id.txt_header_save);
        AppRun.waitFor("the edit screen to close", edit::isFinishing);
        JsonObject card = card("card_1");
        // Saving stores month 05 as 5 and year 32 as 2032 on the card.
        assertEquals(5, card.get("exp_month").getAsInt());
        assertEquals(2032, card.get("exp_year").getAsInt());
        assertEquals("J Carter", card.get("name").getAsString());
        // Back on the list, the cards are fetched again: the card reopens with its new details.
        backToMain();
        // The AddCard preference turning false shows the list was fetched again on resume.
        AppRun.waitFor("the list fetched again", () -> !MyApplication.getPreferences(main).getBoolean("AddCard", true));
        row(list, 0).findViewById(R.id.view_list_repo_action_update).performClick();
        edit = AppRun.next(main, ActivityEditCardDetails.class);
        assertEquals("05/32", AppRun.text(edit, R.id.edit_billing_cardmonth));
        assertEquals("J Carter", AppRun.text(edit, R.id.edit_billing_cardname));
        AppRun.click(edit, R.id.layout_back_arrow);
        backToMain();

        // Delete the second card after confirming.
        row(list, 1).findViewById(R.id.view_list_repo_action_delete).performClick();
        // Deleting happens only after the confirmation dialog's OK.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_ok).performClick();
        AppRun.waitFor("the deleted card", () -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, customer().getAsJsonObject("sources").getAsJsonArray("data").size());
        // With the second card deleted, the remaining card_1 becomes the default again.
        assertEquals("card_1", customer().get("default_source").getAsString());
        assertTrue(checkBox(list, 0).isChecked());
    }

    /**
     * Each save checks one field at a time, so the form is refilled with one mistake per step.
     */
    @Test
    public void cardFormMistakesGetTheirMessages() {
        AppRun.open(main, R.id.nav_manage_card);
        ActivityAddCardDetails add = AppRun.next(main, ActivityAddCardDetails.class);
        AppRun.click(add, R.id.txt_header_save);
        // An untouched form is stopped first at its expiry, with the year message.
        assertEquals(add.getString(R.string.please_enter_year), dialogMessage());

        fillCard(add, "4242424242424242", "1230", "123", "John Carter");
        AppRun.click(add, R.id.txt_header_save);
        // An expiry without a slash gets the valid-year message rather than the plain year
        // message.
        assertEquals(add.getString(R.string.please_enter_validyear), dialogMessage());

        fillCard(add, "4242424242424242", "12/30", "", "John Carter");
        AppRun.click(add, R.id.txt_header_save);
        assertEquals(add.getString(R.string.please_enter_cvc), dialogMessage());

        fillCard(add, "4242424242424242", "12/30", "123", "");
        AppRun.click(add, R.id.txt_header_save);
        assertEquals(add.getString(R.string.please_enter_card_name), dialogMessage());

        // A number the card service refuses: its message is shown and no card is added.
        fillCard(add, "4242424242424241", "12/30", "123", "John Carter");
        AppRun.click(add, R.id.txt_header_save);
        // The message comes from the service after a network round trip, so the test waits for it.
        AppRun.waitFor("the service's message", () -> "Your card number is incorrect.".equals(dialogMessage()));
        // The add-card screen stays open after a refused number.
        assertFalse(add.isFinishing());
    }

    @Test
    public void addMoneyWithTheDefaultCardIsDeclined() {
        AppRun.open(main, R.id.nav_add_money);
        addCard(AppRun.next(main, ActivityAddCardDetails.class), "4242424242424242", "12/30", "John Carter");
        // The add-money screen also keeps the card list in the shared Common.cardlist once it is
        // fetched.
        AppRun.waitFor("the card list", () -> Common.cardlist != null && Common.cardlist.size() == 1);

        // No amount, or a lone decimal point: the form's message.
        AppRun.type(main, R.id.edtAmount, "");
        AppRun.click(main, R.id.txtAddMoney);
        // Form mistakes are shown in the screen's tvTitle view, not in a dialog.
        assertEquals(main.getString(R.string.enter_amount_msg), AppRun.text(main, R.id.tvTitle));
        AppRun.type(main, R.id.edtAmount, ".");
        AppRun.click(main, R.id.txtAddMoney);
        assertEquals(main.getString(R.string.enter_amount_msg), AppRun.text(main, R.id.tvTitle));

        // A preset, then a typed amount; the charge on the default card is declined.
        AppRun.click(main, R.id.tv_amount_25);
        // The preset fills the amount with the plain number 25.
        assertEquals("25", AppRun.text(main, R.id.edtAmount));
        AppRun.type(main, R.id.edtAmount, "12.50");
        AppRun.click(main, R.id.txtAddMoney);
        AppRun.waitFor("the decline", () -> DECLINED.equals(dialogMessage()));
        // The declined charge leaves the balance at its seeded 125.50.
        assertEquals("125.50", balanceAtSignIn());
    }

    @Test
    public void withNoCardTheAddCardScreenOpensFirstAndAPaidChargeRaisesTheBalance() {
        // With paid set, every charge on this service stub succeeds.
        StripeCalls.paid = true;
        // Leaving before the card list arrives does no harm.
        main.openItem(R.id.nav_add_money, null);
        // Leaving the add-money screen at once means the card list answer comes back to a screen
        // no longer shown.
        main.openItem(R.id.nav_home, null);
        long late = System.currentTimeMillis() + 1500;
        // Waits 1.5 seconds of wall time so that late answer surely arrives.
        AppRun.waitFor("the late card list", () -> System.currentTimeMillis() > late);
        // No screen was started and no dialog is left showing by the late answer.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        AppRun.open(main, R.id.nav_add_money);
        ActivityAddCardDetails add = AppRun.next(main, ActivityAddCardDetails.class);
        // Going back without a card leaves the amount form usable on the main screen.
        AppRun.click(add, R.id.layout_back_arrow);

        AppRun.type(main, R.id.edtAmount, "12.50");
        AppRun.click(main, R.id.txtAddMoney);
        // Charging with no card saved opens the add-card screen first.
        add = AppRun.next(main, ActivityAddCardDetails.class);
        addCard(add, "5555555555554444", "06/31", "John Carter");
        AppRun.waitFor("the card list", () -> Common.cardlist != null && Common.cardlist.size() == 1);

        // A paid charge the wallet refuses (here the driver's account is gone for the moment) is told to the driver.
        JsonElement driver = Backend.records("drivers").remove(0);
        AppRun.type(main, R.id.edtAmount, "5");
        AppRun.click(main, R.id.txtAddMoney);
        AppRun.waitFor("the wallet's refusal", () -> "The card was charged, but the wallet was not updated. Please contact support.".equals(dialogMessage()));
        Backend.records("drivers").add(driver);
        // 138.00 is the seeded 125.50 plus the 12.50 charge; the 5 whose wallet update failed is
        // not in it.
        assertEquals("138.00", balanceAtSignIn());
    }

    // ---------------- helpers ----------------

    /** Fills the card form from the add-card screen, saves, and waits for the screen to close. */
    private void addCard(ActivityAddCardDetails add, String number, String expiry, String name) {
        // Every card added by this helper uses the same CVC 123.
        fillCard(add, number, expiry, "123", name);
        AppRun.click(add, R.id.txt_header_save);
        // The add-card screen closes only after the service accepts the card.
        AppRun.waitFor("the add-card screen to close", add::isFinishing);
        backToMain();
    }

    /** The main screen comes back to the front. */
    private void backToMain() {
        // Pausing then resuming the main screen runs its onResume work, as when another screen
        // closes over it.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        AppRun.idle();
    }

    /** Taps the drawn card, types into the card form and hands its result back, as Android does. */
    private static void fillCard(ActivityAddCardDetails add, String number, String expiry, String cvv, String name) {
        ((ViewGroup) add.findViewById(R.id.layout_cardcontain)).getChildAt(0).performClick();
        // The drawn card starts the library's card form as a new activity.
        CardEditActivity form = AppRun.next(add, CardEditActivity.class);
        // The form's fields are found by tag on its window, not by id.
        View root = form.getWindow().getDecorView();
        ((EditText) root.findViewWithTag("card_number")).setText(number);
        ((EditText) root.findViewWithTag("card_expiry")).setText(expiry);
        ((EditText) root.findViewWithTag("card_cvv")).setText(cvv);
        ((EditText) root.findViewWithTag("card_holder_name")).setText(name);
        root.findViewWithTag("done").performClick();
        // Robolectric does not deliver results between activities by itself, so the form's result
        // code and data are handed to the add-card screen here.
        shadowOf(add).receiveResult(form.getIntent(), shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        AppRun.idle();
    }

    /** The balance the driver's next sign-in stores. */
    private static String balanceAtSignIn() {
        // Signing in again stores the balance the server now holds in the app's preferences.
        SharedPreferences prefs = MyApplication.getPreferences(AppRun.signIn());
        return prefs.getString("currentbalance", "");
    }

    /** The driver's customer on the Stripe stand-in, with its cards. */
    private static JsonObject customer() {
        // The call runs synchronously with execute, so the test reads the customer as it is now;
        // an I/O failure fails the test.
        try {
            return RestAdapter2.createAPIRest(Url.Stripe_Customer_Register_Url + "customers/", "sk_test_standin_1001")
                    .StripeCardList("cus_driver7").execute().body();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Finds the card by id among the customer's sources; an absent id fails the test.
     */
    private static JsonObject card(String id) {
        for (JsonElement e : customer().getAsJsonObject("sources").getAsJsonArray("data")) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no card " + id);
    }

    /**
     * Gives an empty string when there is no dialog or it has no message view, so waits can
     * compare with equals without null checks.
     */
    private static String dialogMessage() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        View message = dialog == null ? null : dialog.findViewById(R.id.txt_dialog_message);
        return message == null ? "" : ((TextView) message).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The row's check box (the adapter replaces its id with the position; its tag is the holder). */
    private static CheckBox checkBox(RecyclerView list, int position) {
        // Laying the row out first makes sure its holder exists before it is used as the tag.
        row(list, position);
        return (CheckBox) list.findViewHolderForAdapterPosition(position).itemView
                .findViewWithTag(list.findViewHolderForAdapterPosition(position));
    }

    /** The row at the position, laying the list out first when it has not been drawn. */
    private static View row(RecyclerView list, int position) {
        // Lays out only when the position is not bound yet: 1080 wide and up to 4000 tall, enough
        // for these short lists.
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
