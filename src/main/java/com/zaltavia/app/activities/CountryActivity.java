package com.zaltavia.app.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import com.zaltavia.app.R;
import com.zaltavia.app.adapters.CountryRecyclerAdapter;
import com.zaltavia.app.commonClasses.LanguageHelper;
import com.zaltavia.app.modelPackage.CountryListModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Picks a country among every ISO country, with a search box. The adapter returns
 * "selectedCountry" and "select_country_code".
 */
public class CountryActivity extends AppCompatActivity {
    List<CountryListModel> listCountry = new ArrayList<>();
    CountryRecyclerAdapter countryRecyclerAdapter;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanguageHelper.onAttach(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) findViewById(R.id.pageName)).setText(getString(R.string.select_country));
        for (String code : Locale.getISOCountries()) {
            listCountry.add(new CountryListModel(new Locale("", code).getDisplayCountry(), code));
        }
        Collections.sort(listCountry, (first, second) -> first.getCountry().compareToIgnoreCase(second.getCountry()));
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        countryRecyclerAdapter = new CountryRecyclerAdapter(this, listCountry);
        recyclerView.setAdapter(countryRecyclerAdapter);
        ((EditText) findViewById(R.id.search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString().trim().toLowerCase();
                List<CountryListModel> filtered = new ArrayList<>();
                for (CountryListModel country : listCountry) {
                    if (country.getCountry().toLowerCase().contains(text)) {
                        filtered.add(country);
                    }
                }
                countryRecyclerAdapter.filterList(filtered);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
