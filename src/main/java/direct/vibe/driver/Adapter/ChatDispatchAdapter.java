/*
 * Displays a paged list of dispatcher chat messages in a RecyclerView, drawing each message as a
 * left or right bubble and showing a loading row while more messages are fetched. Null entries in
 * the shared list stand for the loading row. The scroll listener calls onLoadMore when the last
 * item comes into view. The caller is then expected to call insertData, which first calls
 * setLoaded to remove the loading row and clear the loading flag. The loading and isScrollEnabled
 * flags are shared by the scroll listener and the public methods and together decide whether
 * another page may be requested.
 */
package direct.vibe.driver.Adapter;

import android.app.Activity;
import android.content.SharedPreferences;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import direct.vibe.driver.Model.DisptchData;
import direct.vibe.driver.R;
import direct.vibe.driver.customanimation.SimpleArcLoader;

import hani.momanii.supernova_emoji_library.Helper.EmojiconTextView;

import java.util.ArrayList;
import java.util.List;

public class ChatDispatchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type for a real message; getItemViewType returns VIEW_PROG instead wherever the list
     * holds null.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    /**
     * The caller's list object itself, not a copy, until resetListData replaces it with a new
     * empty list.
     */
    List<DisptchData> listUpcoming;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * True from the moment a page is requested until setLoaded runs; while set, the scroll
     * listener does not request another page.
     */
    private boolean loading;
    /**
     * When false, reaching the last item no longer triggers onLoadMore; resetListData sets it back
     * to true.
     */
    private boolean isScrollEnabled = true;
    private Activity activity;
    private RecyclerView recyclerView;
    private SharedPreferences sharedPreferences;

    public ChatDispatchAdapter(Activity activity, RecyclerView recyclerView, List<DisptchData> upcomingRideses, SharedPreferences sharedPreferences) {
        listUpcoming = upcomingRideses;
        this.activity = activity;
        this.sharedPreferences = sharedPreferences;
        lastItemViewDetector(recyclerView);
        this.recyclerView = recyclerView;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public int getItemViewType(int position) {
        return listUpcoming.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    /**
     * Marks a page as loading and appends a null loading row, but only when the list already has
     * items, so an empty chat never shows a lone spinner.
     */
    public void setLoading() {
        if (getItemCount() != 0) {
            listUpcoming.add(null);
            // The insert notice is posted to the view's queue while the null is added right away,
            // so getItemCount already includes the loading row when the notice runs.
            recyclerView.post(new Runnable() {
                public void run() {
                    notifyItemInserted(getItemCount() - 1);
                }
            });
            loading = true;
        }
    }

    /**
     * Points the adapter at a fresh empty list, leaving the caller's list untouched, and redraws
     * everything; the loading flag is left as it was.
     */
    public void resetListData() {
        this.isScrollEnabled = true;
        this.listUpcoming = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * setLoaded runs first so positionStart is counted without the loading row: with 20 messages
     * plus a loader, the loader at 20 is removed and 10 new items are reported at positions 20 to
     * 29.
     */
    public void insertData(List<DisptchData> dataUpcoming) {
        setLoaded();
        int positionStart = getItemCount();
        int itemCount = dataUpcoming.size();
        listUpcoming.addAll(dataUpcoming);
        notifyItemRangeInserted(positionStart, itemCount);
    }

    /**
     * Removes every null loading row and reports each removal, then lets the scroll listener
     * request pages again.
     */
    public void setLoaded() {
        loading = false;
        for (int i = 0; i < getItemCount(); i++) {
            if (listUpcoming.get(i) == null) {
                listUpcoming.remove(i);
                notifyItemRemoved(i);
                // Stepping back re-checks the same index after the shift: for [a, null, null], the
                // null at 1 is removed and index 1 is checked again, which removes the second
                // null.
                i--;
            }
        }
    }

    /**
     * Lets the caller stop or resume paging, for example once the server has no older messages.
     */
    public void setScroll(boolean isScrollEnabled) {
        this.isScrollEnabled = isScrollEnabled;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == VIEW_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_disptch_chat, parent, false);
            vh = new ChatDispatchAdapter.OriginalViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false);
            vh = new ChatDispatchAdapter.ProgressViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ChatDispatchAdapter.OriginalViewHolder) {
            final ChatDispatchAdapter.OriginalViewHolder vItem = (ChatDispatchAdapter.OriginalViewHolder) holder;
            DisptchData c = listUpcoming.get(position);
            // A sendBy of 0 is drawn in the left bubble with the dispatcher's name; any other
            // value goes in the right bubble without a name.
            if(c.getSendBy() == 0)  // left
            {
                vItem.ly_left.setVisibility(View.VISIBLE);
                vItem.ly_right.setVisibility(View.GONE);
                vItem.left_txtMessage.setText(c.getMessage());
                vItem.left_timestamp.setText(c.getCreatedAt());
                // Only the first word of the name is shown: "John Smith" gives "John". A null or
                // blank name clears the label, so a recycled row never keeps an old name.
                String uname = c.getDispatcherName();
                if(uname != null && !uname.trim().equals("")) {
                    String[] name = uname.split(" ");
                    if (name != null && name.length > 0){
                        vItem.left_username.setText(name[0]);
                    }
                    else
                    {
                        vItem.left_username.setText(uname);
                    }
                }
                else
                {
                    vItem.left_username.setText("");
                }
            }
            else
            {
                // Both layouts are set on every bind because holders are reused between left and
                // right messages.
                vItem.ly_left.setVisibility(View.GONE);
                vItem.ly_right.setVisibility(View.VISIBLE);
                vItem.right_txtMessage.setText(c.getMessage());
                vItem.right_timestamp.setText(c.getCreatedAt());
            }
        }
    }

    @Override
    public int getItemCount() {
        return listUpcoming.size();
    }

    /**
     * Only acts when the view already has a LinearLayoutManager. It replaces that manager with a
     * reversed one that stacks from the end, so position 0 sits at the bottom and scrolling toward
     * the top reaches the last index.
     */
    private void lastItemViewDetector(RecyclerView recyclerView) {
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager layoutManager = new LinearLayoutManager(this.activity);
            layoutManager.setReverseLayout(true);
            layoutManager.setStackFromEnd(true);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // With the reversed layout, the last adapter position is the item at the top,
                    // so this fires when the user scrolls up to the end of the loaded history.
                    int lastPos = layoutManager.findLastVisibleItemPosition();
                    if (!loading && lastPos == getItemCount() - 1 && onLoadMoreListener != null && isScrollEnabled) {
                        if (ChatDispatchAdapter.this.onLoadMoreListener != null) {
                            // The current item count is passed as the page value, so the listener
                            // gets the number of messages already loaded, for example 20 after one
                            // page of 20.
                            int current_page = getItemCount();
                            ChatDispatchAdapter.this.onLoadMoreListener.onLoadMore(current_page);
                        }
                        // Set right after the request so later scroll events do not fire the same
                        // request again before insertData or setLoaded clears it.
                        loading = true;
                    }
                }
            });
        }
    }


    /**
     * Implemented by the screen that fetches the next page and then hands it back through
     * insertData.
     */
    public interface OnLoadMoreListener {
        void onLoadMore(int current_page);
    }

    /**
     * Inner, non-static holder that looks up both bubble layouts once, so onBindViewHolder only
     * toggles visibility and sets text.
     */
    public class OriginalViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout ly_right, ly_left;
        public EmojiconTextView right_txtMessage, left_txtMessage;
        public TextView right_timestamp, left_timestamp, left_username;

        public OriginalViewHolder(View v) {
            super(v);
            ly_right = v.findViewById(R.id.ly_right);
            right_txtMessage = v.findViewById(R.id.right_txtMessage);
            right_timestamp = v.findViewById(R.id.right_timestamp);
            ly_left = v.findViewById(R.id.ly_left);
            left_txtMessage = v.findViewById(R.id.left_txtMessage);
            left_timestamp = v.findViewById(R.id.left_timestamp);
            left_username = v.findViewById(R.id.left_username);
            }
        }

    /**
     * Holder for the loading row created for null entries; onBindViewHolder leaves it as inflated.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public SimpleArcLoader arc_loader;

        public ProgressViewHolder(View v) {
            super(v);
            arc_loader = v.findViewById(R.id.arc_loader);
        }
    }
}
