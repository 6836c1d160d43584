/*
 * Lets the user pick a country from a list sorted by the country name in the device language,
 * grouped under letter headers. initData parses the country JSON through CountryUtils, sorts it,
 * and builds a display list that mixes header rows and country rows for CountryAdapter. The search
 * field in the options menu passes each change of its text to the adapter's filter.
 */
package direct.vibe.driver;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import direct.vibe.driver.countrypicker.Country;
import direct.vibe.driver.countrypicker.CountryAdapter;
import direct.vibe.driver.countrypicker.CountryUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class CountryPickerActivity extends AppCompatActivity {

    @BindView(R.id.toolbar) Toolbar toolbar;
    CountryAdapter adapter;
    @BindView(R.id.collapsing_toolbar) CollapsingToolbarLayout collapsing_toolbar;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    /**
     * Display list handed to the adapter: letter-header rows interleaved with country rows.
     */
    private List<Country> listCountry;
    /**
     * Parsed countries, sorted in place by their localized names.
     */
    private List<Country> tempCountries;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.country_picker);
        ButterKnife.bind(this);
        initToolbar();
        initData();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);

        // Finds the toolbar's title TextView by comparing each TextView's text with the toolbar
        // title. It applies the font named by the karla_regular string from the fonts asset folder
        // and stops at the first match.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View view = toolbar.getChildAt(i);
            if (view instanceof TextView) {
                TextView tv = (TextView) view;
                tv.setGravity(2);
                tv.setTextColor(Color.BLACK);
                Typeface titleFont = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/" + getString(R.string.karla_regular));
                if (tv.getText().equals(toolbar.getTitle())) {
                    tv.setTypeface(titleFont);
                    tv.setTextSize(22);
                    break;
                }
            }
        }
        toolbar.setTitle(getString(R.string.select_country));
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    private void initData() {
        tempCountries = CountryUtils.parseCountries(CountryUtils.getCountriesJSON(this));
        listCountry=new ArrayList<>();
        Collections.sort(tempCountries, new Comparator<Country>() {
            @Override
            public int compare(Country s1, Country s2) {
                // The name comes from a Locale built from the device language and the country's
                // ISO code, so for example "DE" with language "en" gives "Germany"; names are
                // compared without regard to case.
                String Country1=new Locale(getResources().getConfiguration().locale.getLanguage(),s1.getIsoCode()).getDisplayCountry();
                String Country2=new Locale(getResources().getConfiguration().locale.getLanguage(),s2.getIsoCode()).getDisplayCountry();
                return Country1.compareToIgnoreCase(Country2);
            }
        });
        // header holds the first letter of the current group. For example, the sorted names
        // Afghanistan, Albania and Bahamas give the rows A, Afghanistan, Albania, B, Bahamas.
        String header = "";
        for (int country = 0; country < tempCountries.size(); country++) {
            Country countryModel = tempCountries.get(country);
            String countryName=new Locale(getResources().getConfiguration().locale.getLanguage(),countryModel.getIsoCode()).getDisplayCountry();
            // A country whose display name is empty makes charAt(0) throw
            // StringIndexOutOfBoundsException.
            String firstLetter = String.valueOf(countryName.charAt(0));
            if (tempCountries.size()-1==country) {
                break;
            } else if (!(firstLetter.equals(header))) {
                header = firstLetter;
                // A header row is a Country with empty ISO and dialing codes and the letter as its
                // name.
                listCountry.add(new Country("", "", header));
                listCountry.add(new Country(countryModel.getIsoCode(), countryModel.getDialingCode(), countryName));
                // Right after the first sorted country, a fixed entry with code "AX" is added to
                // the list.
                if(country==0)
                    listCountry.add(new Country("AX","358","Åland Islands"));
            } else {
                listCountry.add(new Country(countryModel.getIsoCode(), countryModel.getDialingCode(), countryName));
            }
        }
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);
        recyclerView.setHasFixedSize(true);
        adapter = new CountryAdapter(this,listCountry);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.country_menu, menu);
        final MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView)MenuItemCompat.getActionView(searchItem);
        // Removes the default width cap so the search field can fill the toolbar.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submitting the query to the SearchView's default
                // handling.
                return false;
            }
            @Override
            public boolean onQueryTextChange(String newText) {
                // filter the list as the query text changes
                adapter.getFilter().filter(newText);
                // Returning true marks the text change as handled once the filter has been
                // started.
                return true;
            }
        });
        return true;
    }
}
