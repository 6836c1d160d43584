/*
 * Displays a paged list of user chat messages in a RecyclerView, drawing each message as a left or
 * right bubble and showing a loading row while more messages are fetched. Null entries in the list
 * stand for the loading row. The scroll listener calls onLoadMore when the last item is visible
 * and sets the loading flag. setLoading defers adding the loading row to the view's queue.
 * insertData calls setLoaded to strip any loading rows before appending a page. The loading and
 * isScrollEnabled flags are shared between the scroll listener and the public methods and decide
 * whether another page may be requested.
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

import direct.vibe.driver.Model.UserChatData;
import direct.vibe.driver.R;
import direct.vibe.driver.customanimation.SimpleArcLoader;

import hani.momanii.supernova_emoji_library.Helper.EmojiconTextView;

import java.util.ArrayList;
import java.util.List;

public class ChatUserAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    /**
     * View type for a real message; getItemViewType returns VIEW_PROG wherever the list holds
     * null.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    /**
     * The caller's list object itself, not a copy, until resetListData swaps in a new empty list.
     */
    List<UserChatData> listUpcoming;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * True while a page request is outstanding; the scroll listener will not request another until
     * setLoaded clears it.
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

    public ChatUserAdapter(Activity activity, RecyclerView recyclerView, List<UserChatData> upcomingRideses, SharedPreferences sharedPreferences) {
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
     * The list must already have items; an empty chat never gets a loading row.
     */
    public void setLoading() {
        if (getItemCount() != 0) {
            // The row and its notice are posted together because this can be called from the
            // scroll callback, where RecyclerView does not accept adapter changes.
            recyclerView.post(new Runnable() {
                public void run() {
                    // These checks run when the posted task executes. If insertData or setLoaded
                    // has already cleared loading, no row is added. If the last entry is already
                    // null, a second loading row is not added, so calling setLoading twice still
                    // leaves one spinner.
                    if (loading && getItemCount() != 0 && listUpcoming.get(getItemCount() - 1) != null) {
                        listUpcoming.add(null);
                        notifyItemInserted(getItemCount() - 1);
                    }
                }
            });
            // Set immediately, before the posted task runs, so the task's loading check passes
            // unless setLoaded clears the flag in between.
            loading = true;
        }
    }

    /**
     * Points the adapter at a fresh empty list, leaving the caller's list untouched, and redraws
     * everything; the loading flag is not changed here.
     */
    public void resetListData() {
        this.isScrollEnabled = true;
        this.listUpcoming = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * setLoaded runs first so positionStart excludes the loading row: with 15 messages plus a
     * loader, the loader at 15 is removed and the new items are reported starting at 15.
     */
    public void insertData(List<UserChatData> dataUpcoming) {
        setLoaded();
        int positionStart = getItemCount();
        int itemCount = dataUpcoming.size();
        listUpcoming.addAll(dataUpcoming);
        notifyItemRangeInserted(positionStart, itemCount);
    }

    /**
     * Removes all null loading rows with a notice for each, and re-opens paging by clearing the
     * loading flag.
     */
    public void setLoaded() {
        loading = false;
        for (int i = 0; i < getItemCount(); i++) {
            if (listUpcoming.get(i) == null) {
                listUpcoming.remove(i);
                notifyItemRemoved(i);
                // The index is stepped back because remove shifts later items down; without this,
                // a null right after another null would be skipped.
                i--;
            }
        }
    }

    /**
     * Lets the caller stop or resume paging, for example when no older messages remain.
     */
    public void setScroll(boolean isScrollEnabled) {
        this.isScrollEnabled = isScrollEnabled;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == VIEW_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_disptch_chat, parent, false);
            vh = new ChatUserAdapter.OriginalViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false);
            vh = new ChatUserAdapter.ProgressViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ChatUserAdapter.OriginalViewHolder) {
            final ChatUserAdapter.OriginalViewHolder vItem = (ChatUserAdapter.OriginalViewHolder) holder;
            UserChatData c = listUpcoming.get(position);
            // A sendBy of 0 uses the left bubble and shows the user's name; any other value uses
            // the right bubble with no name.
            if(c.getSendBy() == 0)  // left
            {
                vItem.ly_left.setVisibility(View.VISIBLE);
                vItem.ly_right.setVisibility(View.GONE);
                vItem.left_txtMessage.setText(c.getMessage());
                vItem.left_timestamp.setText(c.getCreatedAt());
                // Shows only the first word of the user name ("Jane Doe" gives "Jane"). A null or
                // blank name sets empty text, so a reused row does not keep an earlier name.
                String uname = c.getUserName();
                if(uname != null && !uname.trim().equals("")) {
                    String[] name = uname.split(" ");
                    if (name != null && name.length > 0){
                        vItem.left_username.setText(name[0]);
                    }
                    else
                    {
                        vItem.left_username.setText(uname);
                    }
                } else {
                    vItem.left_username.setText("");
                }
            }
            else
            {
                // Both bubble visibilities are set on every bind because the same holder may have
                // shown the other side before.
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
     * Acts only if a LinearLayoutManager is already attached. It installs a new manager with
     * reverse layout and stack-from-end, so position 0 is at the bottom and the last index is
     * reached by scrolling up.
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
                    // In the reversed layout, the last adapter position is at the top, so this
                    // detects the user scrolling up to the oldest loaded message.
                    int lastPos = layoutManager.findLastVisibleItemPosition();
                    if (!loading && lastPos == getItemCount() - 1 && onLoadMoreListener != null && isScrollEnabled) {
                        if (ChatUserAdapter.this.onLoadMoreListener != null) {
                            // The value passed on is the current item count, which is the number
                            // of loaded messages when no loading row is present, for example 40
                            // after two pages of 20.
                            int current_page = getItemCount();
                            ChatUserAdapter.this.onLoadMoreListener.onLoadMore(current_page);
                        }
                        // Setting this immediately stops further scroll events from repeating the
                        // request before the next page arrives.
                        loading = true;
                    }
                }
            });
        }
    }


    /**
     * Implemented by the screen that loads older messages and returns them through insertData.
     */
    public interface OnLoadMoreListener {
        void onLoadMore(int current_page);
    }

    /**
     * Inner holder that looks up both bubble layouts and their text views once per inflated row.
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
     * Holder for the loading row created for null entries; nothing is bound to it.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public SimpleArcLoader arc_loader;

        public ProgressViewHolder(View v) {
            super(v);
            arc_loader = v.findViewById(R.id.arc_loader);
        }
    }
}
