/*
 * Robolectric tests of the dispatcher screens. Swiping a quick message in
 * DispatcherMessageFragment sends it and opens Activity_disptch_chat; the chat loads older pages,
 * sends typed messages, takes pushed ones by broadcast and goes back to MainActivity on SOS. Every
 * test starts from a fresh backend and a signed-in driver. The checks look both at
 * Common.chatarray, which holds the chat newest first, and at the backend's stored chat, read
 * through newestOnServer. swipeRight feeds a real touch sequence to the list so the fragment's
 * swipe handling runs as it would on a device.
 */
package direct.vibe.driver;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import direct.vibe.driver.Fragment.DispatcherMessageFragment;
import direct.vibe.driver.Utils.Common;
import direct.vibe.driver.Utils.MyApplication;
import direct.vibe.driver.Utils.Url;
import direct.vibe.driver.connection.RestAdapter;
import stub.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Quick messages to the dispatcher and the dispatcher chat. */
@RunWith(RobolectricTestRunner.class)
public class DispatcherTest {

    @Before
    public void setUp() {
        // Resets the backend's records, so edits such as removing the driver do not carry over to
        // another test.
        AppRun.freshBackend();
    }

    @Test
    public void aSwipedQuickMessageIsSentAndTheChatOpensWithIt() {
        MainActivity main = AppRun.signIn();
        DispatcherMessageFragment fragment = AppRun.open(main, R.id.nav_dispatcher);
        // Row 1 is the quick message whose text is dispatcher_msg1_2, as the asserts below expect.
        swipeRight((RecyclerView) fragment.getView().findViewById(R.id.recyclerView), 1);

        Activity_disptch_chat chat = AppRun.next(main, Activity_disptch_chat.class);
        RecyclerView list = (RecyclerView) chat.findViewById(R.id.recyclerView);
        AppRun.waitFor("the first page", () -> list.getAdapter().getItemCount() >= 10);
        assertEquals(main.getString(R.string.dispatcher_msg1_2), Common.chatarray.get(0).getMessage());
        // A sendBy of 1 marks the driver's own message; a pushed dispatcher message below has 0.
        assertEquals(1, Common.chatarray.get(0).getSendBy());
        assertEquals(main.getString(R.string.dispatcher_msg1_2), newestOnServer().get("message").getAsString());

        // A send the server refuses shows its error and opens no chat.
        Backend.records("drivers").remove(0);
        swipeRight((RecyclerView) fragment.getView().findViewById(R.id.recyclerView), 1);
        // The error comes from the server's reply, shown as a panel.
        AppRun.waitForPanel("Driver not found.");
        // getNextStartedActivity takes entries off the started list, so null means nothing has
        // started since the chat was taken.
        assertNull(shadowOf(main).getNextStartedActivity());

        // Leaving before the server answers a send does no harm.
        RecyclerView quick = (RecyclerView) fragment.getView().findViewById(R.id.recyclerView);
        // Lays the list out so row 1 has a holder, then calls onSwiped directly, with no touch
        // events.
        row(quick, 1);
        fragment.onSwiped(quick.findViewHolderForAdapterPosition(1), ItemTouchHelper.RIGHT, 1);
        // Switching to Home leaves the dispatcher fragment while the send is still pending.
        main.openItem(R.id.nav_home, null);
        long late = System.currentTimeMillis() + 1500;
        // Waits 1.5 s of wall-clock time so the late reply can arrive before the check.
        AppRun.waitFor("the late reply", () -> System.currentTimeMillis() > late);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void theChatPagesSendsReceivesAndSosGoesBack() throws Exception {
        MainActivity main = AppRun.signIn();
        Intent open = new Intent(main, Activity_disptch_chat.class);
        // The chat is built from a plain Intent with no quick message, so it opens on its own
        // first page.
        Activity_disptch_chat chat = org.robolectric.Robolectric.buildActivity(Activity_disptch_chat.class, open).setup().get();
        RecyclerView list = (RecyclerView) chat.findViewById(R.id.recyclerView);
        AppRun.waitFor("the first page", () -> list.getAdapter().getItemCount() >= 10);

        // Reaching the oldest message shown loads the older ones.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppRun.waitFor("the older messages", () -> list.getAdapter().getItemCount() == 12);
        // Index 11 is the oldest, because the list is newest first.
        assertEquals("Good morning John, please confirm you are on shift today.", Common.chatarray.get(11).getMessage());

        // An empty message is not sent; a typed one is.
        AppRun.click(chat, R.id.btSendMessage);
        // An empty field gets only a toast and adds nothing.
        assertEquals("please enter message", ShadowToast.getTextOfLatestToast());
        AppRun.type(chat, R.id.editTextMessage, "Heading back to the garage.");
        AppRun.click(chat, R.id.btSendMessage);
        // The typed message is at index 0 and the field is cleared before the server confirms; the
        // wait below covers the upload.
        assertEquals("Heading back to the garage.", Common.chatarray.get(0).getMessage());
        assertEquals("", AppRun.text(chat, R.id.editTextMessage));
        AppRun.waitFor("the message on the server",
                () -> "Heading back to the garage.".equals(newestOnServer().get("message").getAsString()));

        // A pushed dispatcher message appears at the bottom, with the dispatcher's first name.
        chat.sendBroadcast(new Intent("com.tis.ucabdriver.DispatcherChat").putExtra("dispatcherName", "Maria Lopez")
                .putExtra("dispatchertime", "2024-03-08 10:00:00").putExtra("dispatchermessage", "Thanks, drive safe."));
        AppRun.idle();
        assertEquals("Thanks, drive safe.", Common.chatarray.get(0).getMessage());
        // A pushed message is put at index 0 with sendBy 0.
        assertEquals(0, Common.chatarray.get(0).getSendBy());
        // Scrolling to 0 and idling draws row 0, whose name shows only the part of dispatcherName
        // before the space.
        list.scrollToPosition(0);
        AppRun.idle();
        assertEquals("Maria", ((TextView) row(list, 0).findViewById(R.id.left_username)).getText().toString());
        // A sender without the app's signature permission is not heard.
        AppRun.broadcastFromAnotherApp(new Intent("com.tis.ucabdriver.DispatcherChat").putExtra("dispatchermessage", "Forged."));
        // The top message is unchanged, so the broadcast from the other app never reached the
        // receiver.
        assertEquals("Thanks, drive safe.", Common.chatarray.get(0).getMessage());

        // SOS goes back to the main screen, which is asked to show the quick messages.
        AppRun.click(chat, R.id.layout_sosmsg);
        // BacktoSos is what tells MainActivity to open the quick messages.
        assertTrue(MyApplication.getPreferences(chat).getBoolean("BacktoSos", false));
        MainActivity back = AppRun.next(chat, MainActivity.class);
        assertTrue(back.getSupportFragmentManager().findFragmentById(R.id.layout_item) instanceof DispatcherMessageFragment);
    }

    // ---------------- helpers ----------------

    /** The newest message of the driver's chat on the stand-in. */
    private static JsonObject newestOnServer() {
        try {
            // A synchronous call for page 0 of driver 7's chat; element 0 of data is the newest.
            return RestAdapter.nodecreateAPI(Url.nodebaseUrl).getDriverChat("7", "0").execute().body()
                    .getAsJsonArray("data").get(0).getAsJsonObject();
        } catch (java.io.IOException e) {
            // IOException is wrapped in an unchecked error so this can be called inside waitFor
            // lambdas without a throws clause.
            throw new AssertionError(e);
        }
    }

    /** Drags the row to the right across the list, as a finger does, and lets the swipe finish. */
    private static void swipeRight(RecyclerView list, int position) {
        View row = row(list, position);
        // The vertical centre of the row, in the list's coordinates.
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // The press starts 5 px in from the left edge.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves, 20 ms apart, each a tenth of the width further right; on a 1080-wide
            // list, x runs 113, 221, … 1085.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 5 + i * list.getWidth() / 10f, y, 0));
        }
        // The finger lifts at the right edge, 400 ms after the press.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, list.getWidth(), y, 0));
        // One second of looper time lets the swipe animation and the fragment's onSwiped work
        // finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The row at the position, laying the list out first when it has not been drawn. */
    private static View row(RecyclerView list, int position) {
        // Rows not yet drawn have no holder; measuring 1080 wide and at most 4000 tall, then
        // laying out, creates holders for the rows that fit.
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
