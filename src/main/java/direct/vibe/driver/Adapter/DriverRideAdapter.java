/*
 * Shows a list of ride totals in a RecyclerView, reusing the earnings row layout. Each DriverRides
 * entry is drawn as a localized bookings label followed by the booking count, with its date and
 * the stored currency string. Null entries in the list are drawn with the loading layout. There
 * are no paging methods here, so any nulls come from the caller.
 */
package direct.vibe.driver.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import direct.vibe.driver.Model.DriverRides;
import direct.vibe.driver.R;

import java.util.List;

public class DriverRideAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    /**
     * The caller's list object, read directly on every bind and count; the adapter must be
     * notified after the caller changes it.
     */
    List<DriverRides> listDriverRide;
    SharedPreferences userPref;
    private Context ctx;

    /**
     * The RecyclerView argument is not kept; the context is stored only for reading string
     * resources while binding.
     */
    public DriverRideAdapter(Context ctx, SharedPreferences sPref, RecyclerView recyclerView, List<DriverRides> driverRides) {
        this.ctx = ctx;
        userPref = sPref;
        listDriverRide = driverRides;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == VIEW_ITEM) {
            // Uses the same row layout as the earnings list, so the amount field carries the
            // booking count here.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_driver_earning, parent, false);
            vh = new DriverRideAdapter.OriginalViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false);
            vh = new DriverRideAdapter.ProgressViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DriverRideAdapter.OriginalViewHolder) {
            final DriverRideAdapter.OriginalViewHolder vItem = (DriverRideAdapter.OriginalViewHolder) holder;
            DriverRides driverRides = listDriverRide.get(position);

            // The label comes from the bookings_colon string resource; for example, a label of
            // "Bookings:" and a count of 12 give "Bookings: 12".
            vItem.tv_total_amount.setText(ctx.getResources().getString(R.string.bookings_colon) + " " + driverRides.getTotalBooking());
            vItem.tv_date.setText(driverRides.getCreateDate());
            // The currency label is still filled from preferences, empty when none is stored,
            // because the shared row layout includes it.
            vItem.txtCurrency.setText(userPref.getString("currency", ""));
        }
    }

    @Override
    public int getItemCount() {
        return listDriverRide.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries get the loading layout and are skipped by onBindViewHolder.
        return listDriverRide.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    /**
     * Static holder that looks up the three text views of the shared row layout once.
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
