/*
 * Shows a list of earnings rows in a RecyclerView, one row per DriverEarning. Each row shows the
 * commission prefixed by the currency string from the shared preferences, along with the row's
 * date. A null entry in the list is drawn with the loading layout instead. The adapter has no
 * paging methods of its own, so any null entries come from the caller's list.
 */
package direct.vibe.driver.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import direct.vibe.driver.Model.DriverEarning;
import direct.vibe.driver.R;

import java.util.List;

public class DriverEarningAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    /**
     * The caller's list object, read directly on every bind and count, so the caller must notify
     * the adapter after changing it.
     */
    List<DriverEarning> listDriverEarning;
    Activity activity;
    SharedPreferences userPref;
    private Context ctx;

    /**
     * The RecyclerView argument is accepted but not stored; only the context, preferences and list
     * are kept.
     */
    public DriverEarningAdapter(Context ctx, SharedPreferences sPref, RecyclerView recyclerView, List<DriverEarning> driverEarnings) {
        this.ctx = ctx;
        userPref = sPref;
        listDriverEarning = driverEarnings;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == VIEW_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_driver_earning, parent, false);
            vh = new DriverEarningAdapter.OriginalViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false);
            vh = new DriverEarningAdapter.ProgressViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DriverEarningAdapter.OriginalViewHolder) {
            final DriverEarningAdapter.OriginalViewHolder vItem = (DriverEarningAdapter.OriginalViewHolder) holder;
            DriverEarning driverEarning = listDriverEarning.get(position);

            // The amount text joins the stored currency and the commission with a space; an unset
            // currency gives an empty prefix, so the text starts with that space.
            vItem.tv_total_amount.setText(userPref.getString("currency", "") + " " + driverEarning.getDriverCommision());
            vItem.tv_date.setText(driverEarning.getCreateDate());
            // The same currency string also fills its own label, and is empty when unset.
            vItem.txtCurrency.setText(userPref.getString("currency", ""));
        }
    }

    @Override
    public int getItemCount() {
        return listDriverEarning.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries pick the loading layout in onCreateViewHolder; onBindViewHolder skips them
        // because their holder is a ProgressViewHolder.
        return listDriverEarning.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    /**
     * Static holder that looks up the three text views once per inflated row.
     */
    public static class OriginalViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_total_amount, tv_date, txtCurrency;

        public OriginalViewHolder(View v) {
            super(v);
            tv_total_amount = v.findViewById(R.id.tv_total_value);
            tv_date = v.findViewById(R.id.tv_date);
            txtCurrency = v.findViewById(R.id.txtCurrency);
        }
    }

    /**
     * Holder for loading rows; it inflates the loading layout and binds nothing.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
        }
    }


}
