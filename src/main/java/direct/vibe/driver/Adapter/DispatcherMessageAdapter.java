/*
 * Feeds a RecyclerView one row per dispatcher message from the list it is given, inflating
 * row_dispatcher_message and showing each message's text. Each holder keeps the row's background
 * and foreground layouts, so a swipe helper can slide the foreground off the background and
 * rebinding can put it back.
 */
package direct.vibe.driver.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import direct.vibe.driver.Model.DispatcherMessageModel;
import direct.vibe.driver.R;

import java.util.List;

/**
 * The ready-made dispatcher messages. Each row's foreground slides away on a swipe to uncover its
 * "Send" background (see SwipeRow.RecyclerItemTouchHelper).
 */
public class DispatcherMessageAdapter extends RecyclerView.Adapter<DispatcherMessageAdapter.MyViewHolder> {

    private final Context context;
    /**
     * The list is kept by reference, not copied, so getItemCount always reports its current size,
     * and the adapter must be notified after the list changes.
     */
    private final List<DispatcherMessageModel> messages;

    public DispatcherMessageAdapter(Context context, List<DispatcherMessageModel> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params but
        // leaves attaching it to the RecyclerView.
        View v = LayoutInflater.from(context).inflate(R.layout.row_dispatcher_message, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.txtMessage.setText(messages.get(position).getMessage());
        // A swiped row comes back in place when it is bound again.
        holder.viewForeground.setTranslationX(0);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txtMessage;
        public RelativeLayout viewBackground, viewForeground;

        public MyViewHolder(View view) {
            super(view);
            txtMessage = (TextView) view.findViewById(R.id.txt_dispatcher_message);
            viewBackground = (RelativeLayout) view.findViewById(R.id.view_background);
            viewForeground = (RelativeLayout) view.findViewById(R.id.view_foreground);
        }
    }
}
