/*
 * Lists six preset dispatcher messages and sends one when its row is swiped right. onCreateView
 * binds the layout, loads the shared preferences, then builds the list, adapter and swipe handler.
 * onSwiped reads the swiped message and passes it to SendMessage. SendMessage shows a loader and
 * posts the message through the node API with the driver's stored id, company id, time zone and
 * name. On a "true" status the chat screen opens with the message; otherwise the server's error or
 * a generic string is shown.
 */
package direct.vibe.driver.Fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;

import direct.vibe.driver.Activity_disptch_chat;
import direct.vibe.driver.Adapter.DispatcherMessageAdapter;
import direct.vibe.driver.Model.DispatcherMessageModel;
import direct.vibe.driver.R;
import direct.vibe.driver.SwipeRow.RecyclerItemTouchHelper;
import direct.vibe.driver.Utils.Common;
import direct.vibe.driver.Utils.MyApplication;
import direct.vibe.driver.Utils.Url;
import direct.vibe.driver.connection.API;
import direct.vibe.driver.connection.RestAdapter;
import direct.vibe.driver.customanimation.ArcConfiguration;
import direct.vibe.driver.customanimation.SimpleArcDialog;
import direct.vibe.driver.customanimation.SimpleArcLoader;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DispatcherMessageFragment extends Fragment implements RecyclerItemTouchHelper.RecyclerItemTouchHelperListener {

    /**
     * Filled only in setDataInArrayList and never changed afterwards, so adapter positions index
     * straight into it.
     */
    List<DispatcherMessageModel> dispatcherMsgList;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    DispatcherMessageAdapter adapter ;

    /**
     * Supplies the driver fields sent with each message; a missing key is sent as an empty string.
     */
    SharedPreferences sPref;
    /**
     * Replaced on each SendMessage call; the callbacks dismiss whichever dialog this field holds
     * when they run.
     */
    SimpleArcDialog mArcLoader;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dispatcher_message_fragment, container, false);
        // Binding has to come before setDataInArrayList, which uses recyclerView.
        ButterKnife.bind(this, view);
        sPref = MyApplication.getPreferences(getActivity());
        setDataInArrayList();
        return view;
    }

    private void setDataInArrayList() {

        dispatcherMsgList = new ArrayList<>();

        // The texts come from string resources, and the order they are added here is their order
        // on screen.
        dispatcherMsgList.add(new DispatcherMessageModel(getString(R.string.dispatcher_msg1_1)));
        dispatcherMsgList.add(new DispatcherMessageModel(getString(R.string.dispatcher_msg1_2)));
        dispatcherMsgList.add(new DispatcherMessageModel(getString(R.string.dispatcher_msg1_3)));
        dispatcherMsgList.add(new DispatcherMessageModel(getString(R.string.dispatcher_msg1_4)));
        dispatcherMsgList.add(new DispatcherMessageModel(getString(R.string.dispatcher_msg1_5)));
        dispatcherMsgList.add(new DispatcherMessageModel(getString(R.string.dispatcher_msg1_6)));

        adapter = new DispatcherMessageAdapter(getActivity(), dispatcherMsgList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);

        // A drag direction of 0 turns off dragging, so only right swipes reach onSwiped.
        ItemTouchHelper.SimpleCallback itemTouchHelperCallback = new RecyclerItemTouchHelper(0, ItemTouchHelper.RIGHT, this);
        new ItemTouchHelper(itemTouchHelperCallback).attachToRecyclerView(recyclerView);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position) {
        if (viewHolder instanceof DispatcherMessageAdapter.MyViewHolder) {
            // the swiped message is sent and the row is restored
            String name = dispatcherMsgList.get(viewHolder.getAdapterPosition()).getMessage();
            // The list itself is unchanged, so redrawing brings the swiped row back into place
            // instead of leaving it swiped away.
            adapter.notifyDataSetChanged();
            SendMessage(name);
        }
    }

    /**
     * msg is final so the callback can put it into the chat Intent.
     */
    private void SendMessage(final String msg) {
        mArcLoader = new SimpleArcDialog(getActivity());
        ArcConfiguration configuration = new ArcConfiguration(getActivity());
        configuration.setLoaderStyle(SimpleArcLoader.STYLE.SIMPLE_ARC);
        mArcLoader.setConfiguration(configuration);
        mArcLoader.show();

        API api = RestAdapter.nodecreateAPI(Url.nodebaseUrl);
        Call<JsonObject> callbacksendmessage = api.sendDispatcherChatMessage(sPref.getString("id", ""), sPref.getString("companyId", ""), msg,
                sPref.getString("timeZone", ""), sPref.getString("drivername", ""));
        callbacksendmessage.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Logs the raw body, which is null when the server answered with an error code.
                Log.e("callRepaire", "=>" + String.valueOf(response.body()));
                JsonObject object = response.body();
                // The loader is dismissed before the isAdded check, so it closes even if the
                // fragment has left its activity.
                if ((mArcLoader != null) && mArcLoader.isShowing()) {
                    mArcLoader.dismiss();
                }
                // getActivity(), getString and startActivity below need the fragment to be
                // attached.
                if (!isAdded()) {
                    return;
                }
                // Only a sent message opens the chat; otherwise the server's error is shown.
                if (object == null || !object.get("status").getAsString().equals("true")) {
                    Common.showMkErrorMessage(getActivity(), object != null && object.has("error")
                            ? object.get("error").getAsString() : getString(R.string.error));
                    return;
                }
                Intent i = new Intent(getActivity(),Activity_disptch_chat.class);
                i.putExtra("Disp_message",msg);
                startActivity(i);
                // Applies the slide animations to the screen change just started.
                getActivity().overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

                if ((mArcLoader != null) && mArcLoader.isShowing()) {
                    mArcLoader.dismiss();
                }
                // Only a timeout produces a message, shown on Common.mainActivity; any other
                // failure just closes the loader.
                if (t instanceof SocketTimeoutException) {
                    String msg = "Socket Time out. Please try again.";
                    Common.ShowHttpErrorMessage( Common.mainActivity, msg);
                }
            }
        });
    }

}
