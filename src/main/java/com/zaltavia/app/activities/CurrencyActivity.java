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
import com.zaltavia.app.adapters.CurrencyRecyclerAdapter;
import com.zaltavia.app.commonClasses.CommonMethods;
import com.zaltavia.app.commonClasses.LanguageHelper;
import com.zaltavia.app.databasePackage.DataBaseMethods;
import com.zaltavia.app.modelPackage.CurrencyListModel;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.Iterator;
import java.util.List;

/**
 * Picks one of the currencies that have a stored rate, with a search box. The adapter returns
 * "selected_currency".
 */
public class CurrencyActivity extends AppCompatActivity {
    String TAG = getClass().getSimpleName();
    List<CurrencyListModel> currencyList = new ArrayList<>();
    CurrencyRecyclerAdapter currencyRecyclerAdapter;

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
        ((TextView) findViewById(R.id.pageName)).setText(getString(R.string.select_currency));
        try {
            Iterator<String> codes = new JSONObject(new DataBaseMethods(this).getCurrencyJson()).keys();
            while (codes.hasNext()) {
                String code = codes.next();
                currencyList.add(new CurrencyListModel(code, Currency.getInstance(code).getDisplayName()));
            }
        } catch (JSONException | IllegalArgumentException e) {
            CommonMethods.showLog(TAG, "currency rates " + e.getMessage());
        }
        Collections.sort(currencyList, (first, second) -> first.getShortName().compareTo(second.getShortName()));
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        currencyRecyclerAdapter = new CurrencyRecyclerAdapter(this, currencyList);
        recyclerView.setAdapter(currencyRecyclerAdapter);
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
                List<CurrencyListModel> filtered = new ArrayList<>();
                for (CurrencyListModel currency : currencyList) {
                    if (currency.getShortName().toLowerCase().contains(text) || currency.getFullName().toLowerCase().contains(text)) {
                        filtered.add(currency);
                    }
                }
                currencyRecyclerAdapter.filterList(filtered);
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
