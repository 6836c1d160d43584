/*
 * Feeds a RecyclerView from one country list: getItemViewType picks a header or country row,
 * onCreateViewHolder inflates the matching layout and onBindViewHolder fills it. The filter builds
 * a new list on a worker thread from allCountries, then publishResults on the main thread swaps it
 * into shown and redraws. shown is the only field that changes after construction.
 */
package direct.vibe.driver.countrypicker;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import direct.vibe.driver.R;
import direct.vibe.driver.Utils.Common;

/**
 * The country picker list: letter headers and country rows (name and "+code"). Tapping a country
 * stores its dialling code in Common.CountryCode and closes the picker. getFilter() narrows the
 * list to countries whose name contains the query, whose dialling code starts with it (a leading
 * "+" is ignored) or whose ISO code equals it; an empty query shows the whole list again.
 */
public class CountryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_COUNTRY = 1;

    private final Activity activity;
    private final List<Country> allCountries;
    private List<Country> shown;

    public CountryAdapter(Activity activity, List<Country> countries) {
        this.activity = activity;
        // Keeps the caller's list itself, not a copy, with null replaced by an empty list; shown
        // starts as that same object.
        this.allCountries = countries == null ? new ArrayList<Country>() : countries;
        this.shown = this.allCountries;
    }

    @Override
    public int getItemViewType(int position) {
        return shown.get(position).isHeader() ? TYPE_HEADER : TYPE_COUNTRY;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEADER) {
            // attachToRoot is false because RecyclerView adds the row view itself.
            return new HeaderHolder(inflater.inflate(R.layout.utils_row_country_header, parent, false));
        }
        return new CountryHolder(inflater.inflate(R.layout.utils_row_country, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Country country = shown.get(position);
        if (holder instanceof HeaderHolder) {
            ((HeaderHolder) holder).tvHeader.setText(country.getName());
            return;
        }
        CountryHolder row = (CountryHolder) holder;
        row.tvName.setText(country.getName());
        row.tvCode.setText("+" + country.getDialingCode());
        // The listener is set again on every bind because holders are reused; each listener
        // captures the country at the position just bound.
        row.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is stored without the "+" shown in the row, before the activity
                // finishes.
                Common.CountryCode = country.getDialingCode();
                activity.finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // A null query counts as empty; trimming and lowercasing turn "  IN " into "in".
                String query = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.getDefault());
                List<Country> result;
                if (query.isEmpty()) {
                    result = allCountries;
                } else {
                    // Strips one leading "+", so "+44" tests dialling codes that start with "44";
                    // a lone "+" leaves digits empty, which turns the code test off.
                    String digits = query.startsWith("+") ? query.substring(1) : query;
                    result = new ArrayList<>();
                    for (Country country : allCountries) {
                        // Headers never survive a non-empty query, so the filtered list holds only
                        // countries.
                        if (country.isHeader()) {
                            continue;
                        }
                        // Query "in" matches every name containing "in" and the ISO code "IN";
                        // query "1" matches every dialling code starting with 1.
                        if (country.getName().toLowerCase(Locale.getDefault()).contains(query)
                                || (!digits.isEmpty() && country.getDialingCode().startsWith(digits))
                                || country.getIsoCode().equalsIgnoreCase(query)) {
                            result.add(country);
                        }
                    }
                }
                FilterResults results = new FilterResults();
                results.values = result;
                results.count = result.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Replaces the whole list and redraws every row, because the filter reports no
                // per-item changes.
                shown = (List<Country>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {
        final TextView tvHeader;

        HeaderHolder(View v) {
            super(v);
            tvHeader = (TextView) v.findViewById(R.id.utils_country_header);
        }
    }

    static class CountryHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView tvCode;

        CountryHolder(View v) {
            super(v);
            tvName = (TextView) v.findViewById(R.id.utils_country_name);
            tvCode = (TextView) v.findViewById(R.id.utils_country_code);
        }
    }
}
