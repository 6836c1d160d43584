/*
 * Feeds a RecyclerView with review rows and supports paged loading, where a null entry in the
 * shared list stands for a loading row. The constructor attaches a scroll listener that calls the
 * registered OnLoadMoreListener when the last row becomes visible, then sets loading so it fires
 * once per page. The caller is expected to call setLoading to show the spinner row and insertData
 * when the page arrives. insertData strips every null row, appends the items and clears loading.
 * setScroll(false) stops further requests until resetListData turns them back on.
 */
package direct.vibe.driver.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import direct.vibe.driver.Model.ReviewsData;
import direct.vibe.driver.R;
import direct.vibe.driver.Utils.Tools;
import direct.vibe.driver.Utils.Url;

import java.util.ArrayList;
import java.util.List;

public class ReviewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private int  itemsCount = 0;
    /**
     * View type ids returned by getItemViewType: 1 for a review row and 0 for the progress row.
     */
    private final int VIEW_ITEM =1;
    private final int VIEW_PROG = 0;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * loading stops the scroll listener from requesting another page while one is pending, and
     * isScrollEnabled gates requests altogether.
     */
    private boolean loading, showLoadingView = false, isScrollEnabled = true;
    /**
     * Held by reference, so the caller's list and this adapter see the same additions and removals
     * until setItems or resetListData swap it.
     */
    List<ReviewsData>listMyReview;
    private Context ctx;
    private  SharedPreferences sharedPreferences;
    private RecyclerView recyclerView;
    SharedPreferences userPref;
    private boolean driveroruser;
    Activity activity;


    /**
     * Holds the views of one review row; the star images are looked up from row_layout_review at
     * each bind instead of being cached here.
     */
    public static class OriginalViewHolder extends RecyclerView.ViewHolder {

        private final ImageView iv_driver_photo;

        private final TextView tv_driver_time,tv_driver_name,tv_driver_user_comments;
        private final View row_layout_review;

        public OriginalViewHolder(View v) {
            super(v);
            iv_driver_photo = (ImageView) v.findViewById(R.id.iv_driver_photo);
            tv_driver_name = (direct.vibe.driver.View.TextView) v.findViewById(R.id.tv_driver_name);
            tv_driver_time = (direct.vibe.driver.View.TextView) v.findViewById(R.id.tv_driver_time);
            tv_driver_user_comments = (direct.vibe.driver.View.TextView) v.findViewById(R.id.tv_driver_user_comments);
            row_layout_review = v.findViewById(R.id.row_layout_review);

        }
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public ProgressViewHolder(View v) {
            super(v);

        }
    }



    /**
     * The layout manager must already be set on the view, because the scroll listener is attached
     * only when it is a LinearLayoutManager.
     */
    public ReviewsAdapter(Context ctx, SharedPreferences sPref, RecyclerView view, List<ReviewsData>items) {
        this.ctx = ctx;
        this.sharedPreferences = sPref;
        this.listMyReview = items;
        lastItemViewDetector(view);
        recyclerView = view;

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == VIEW_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.reviews_list_items, parent, false);
            vh = new OriginalViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false);

            vh = new ProgressViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Log.i("ReviewsAdapter","onBindViewHolder");

        // Progress rows have nothing to bind.
        if (holder instanceof OriginalViewHolder) {

            OriginalViewHolder vItem = (OriginalViewHolder) holder;

            final ReviewsData MyReviewData = listMyReview.get(position);

            if(MyReviewData.user_name!=null && !MyReviewData.user_name.equals("")) {

                String name = MyReviewData.user_name;
                // Only the first space-separated token is shown, so "A B" shows "A"; a name
                // starting with a space gives an empty first token.
                String arr[] = name.split(" ");
                vItem.tv_driver_name.setText(arr[0]);

            } else {
                vItem.tv_driver_name.setText("");
            }

            vItem.tv_driver_time.setText(MyReviewData.driver_time  + " " + ctx.getResources().getString(R.string.ago));

            vItem.tv_driver_user_comments.setText(MyReviewData.user_comment);

            // Spaces in the image file name are percent-encoded before it is appended to the
            // profile image base URL.
            String imageUrl = Url.USER_PROFILE_IMAGE_URL + MyReviewData.user_image.replaceAll(" ", "%20");

            Tools.loadProfileImage(ctx, imageUrl, vItem.iv_driver_photo);

            // An empty or missing rate shows zero stars, while a non-numeric rate makes
            // Float.parseFloat throw NumberFormatException.
            if(MyReviewData.driver_rate!=null && !MyReviewData.driver_rate.equals("")) {
                setReating(Float.parseFloat(MyReviewData.driver_rate), vItem);
            }else{
                setReating(0, vItem);

            }


        }
    }

    /**
     * Maps a rating to lit stars by rounding up to whole stars: 3.5 falls in (3,4] and lights
     * four, 4.2 lights all five, 0.3 lights one, and exactly 0 lights none. Each branch sets all
     * five backgrounds because row views are reused between reviews.
     */
    private void setReating(float rating, OriginalViewHolder vItem){

        ImageView img_star1 = (ImageView) vItem.row_layout_review.findViewById(R.id.img_star1);
        ImageView img_star2 = (ImageView) vItem.row_layout_review.findViewById(R.id.img_star2);
        ImageView img_star3 = (ImageView) vItem.row_layout_review.findViewById(R.id.img_star3);
        ImageView img_star4 = (ImageView) vItem.row_layout_review.findViewById(R.id.img_star4);
        ImageView img_star5 = (ImageView) vItem.row_layout_review.findViewById(R.id.img_star5);

        if (rating > 4) {
            img_star1.setBackgroundResource(R.drawable.star_on);
            img_star2.setBackgroundResource(R.drawable.star_on);
            img_star3.setBackgroundResource(R.drawable.star_on);
            img_star4.setBackgroundResource(R.drawable.star_on);
            img_star5.setBackgroundResource(R.drawable.star_on);
        } else if (rating > 3 && rating <= 4) {
            img_star1.setBackgroundResource(R.drawable.star_on);
            img_star2.setBackgroundResource(R.drawable.star_on);
            img_star3.setBackgroundResource(R.drawable.star_on);
            img_star4.setBackgroundResource(R.drawable.star_on);
            img_star5.setBackgroundResource(R.drawable.star_off);

        } else if (rating > 2 && rating <= 3) {
            img_star1.setBackgroundResource(R.drawable.star_on);
            img_star2.setBackgroundResource(R.drawable.star_on);
            img_star3.setBackgroundResource(R.drawable.star_on);
            img_star4.setBackgroundResource(R.drawable.star_off);
            img_star5.setBackgroundResource(R.drawable.star_off);

        } else if (rating > 1 && rating <= 2) {
            img_star1.setBackgroundResource(R.drawable.star_on);
            img_star2.setBackgroundResource(R.drawable.star_on);
            img_star3.setBackgroundResource(R.drawable.star_off);
            img_star4.setBackgroundResource(R.drawable.star_off);
            img_star5.setBackgroundResource(R.drawable.star_off);
        } else if (rating > 0 && rating <= 1) {
            img_star1.setBackgroundResource(R.drawable.star_on);
            img_star2.setBackgroundResource(R.drawable.star_off);
            img_star3.setBackgroundResource(R.drawable.star_off);
            img_star4.setBackgroundResource(R.drawable.star_off);
            img_star5.setBackgroundResource(R.drawable.star_off);
        } else if (rating == 0) {
            img_star1.setBackgroundResource(R.drawable.star_off);
            img_star2.setBackgroundResource(R.drawable.star_off);
            img_star3.setBackgroundResource(R.drawable.star_off);
            img_star4.setBackgroundResource(R.drawable.star_off);
            img_star5.setBackgroundResource(R.drawable.star_off);
        }

    }

    @Override
    public int getItemCount() {
        return listMyReview.size();
    }


    @Override
    public int getItemViewType(int position) {
        // A null placeholder, added by setLoading, is drawn with the progress layout.
        return this.listMyReview.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }



    /**
     * setLoaded runs first so the start position is counted after placeholders are removed. With
     * 10 reviews plus a spinner row, the spinner is removed, then 5 new items are announced at
     * positions 10 to 14.
     */
    public void insertData(List<ReviewsData> items) {
        setLoaded();
        int positionStart = getItemCount();
        int itemCount = items.size();
        listMyReview.addAll(items);
        notifyItemRangeInserted(positionStart, itemCount);
    }

    public void setLoaded() {
        loading = false;
        // After a removal, i-- re-checks the same index, because the following element has shifted
        // into it.
        for (int i = 0; i < getItemCount(); i++) {
            if (listMyReview.get(i) == null) {
                listMyReview.remove(i);
                notifyItemRemoved(i);
                i--;
            }
        }
    }

    /**
     * Does nothing on an empty list. The placeholder is appended in a posted runnable so the
     * insert happens outside the current layout or scroll pass, and only if setLoaded has not
     * cleared loading in the meantime.
     */
    public void setLoading() {
        if (getItemCount() != 0) {
            loading = true;

            recyclerView.post(new Runnable() {
                public void run() {
                    if (loading) {
                        ReviewsAdapter.this.listMyReview.add(null);
                        ReviewsAdapter.this.notifyItemInserted(ReviewsAdapter.this. getItemCount() - 1);
                    }
                }
            });
        }
    }


    public void resetListData() {
        isScrollEnabled = true;
        // Replaces the list with a fresh one, so the list passed to the constructor no longer
        // follows this adapter.
        this.listMyReview = new ArrayList<>();
        notifyDataSetChanged();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public interface OnLoadMoreListener {
        void onLoadMore(int current_page);
    }



    @Override
    public long getItemId(int position) {
        // Ids are positions, so a row's id changes whenever rows are inserted or removed above it.
        return position;
    }

    public void setItems(List<ReviewsData> items) {
        this.listMyReview = items;
        notifyDataSetChanged();
    }

    public void setScroll(boolean val) {
        isScrollEnabled = val;
    }

    private void lastItemViewDetector(RecyclerView recyclerView) {
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // The request fires when the last adapter position is visible and no page is
                    // pending. It passes the current row count, so 20 rows give onLoadMore(20),
                    // and then sets loading until setLoaded clears it.
                    int lastPos = layoutManager.findLastVisibleItemPosition();
                    if (!loading && lastPos == getItemCount() - 1 && onLoadMoreListener != null && isScrollEnabled) {

                        if (onLoadMoreListener != null) {
                            int current_page = getItemCount();
                            onLoadMoreListener.onLoadMore(current_page);
                        }

                        loading = true;
                    }
                }
            });
        }
    }

}
