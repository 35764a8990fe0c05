package com.zaltavia.app.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltavia.app.R;
import com.zaltavia.app.adapters.ExpenseStaticsViewPagerAdapter;
import com.zaltavia.app.commonClasses.ApiClass;
import com.zaltavia.app.commonClasses.CommonMethods;
import com.zaltavia.app.commonClasses.LanguageHelper;
import com.zaltavia.app.dailogPackage.RateAppDialog;
import com.zaltavia.app.databasePackage.DataBaseMethods;
import com.zaltavia.app.interfacesPackages.UploadDataResponse;
import com.zaltavia.app.modelPackage.TripDetailModel;

/**
 * One trip (extra "tripData") with its budget and five tabs of its expenses. It reloads each time
 * it shows again (after an expense was added or edited) and when an expense was deleted. An added
 * or edited expense sends the user's data to the backend.
 */
public class TripDetail extends AppCompatActivity implements View.OnClickListener, UploadDataResponse {
    String TAG = getClass().getSimpleName();
    TextView pageName, tripBudget, leftBudget;
    TripDetailModel tripDetailModel;
    DataBaseMethods dataBaseMethods;
    ExpenseStaticsViewPagerAdapter expenseStaticsViewPagerAdapter;
    SharedPreferences sharedPreferences;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanguageHelper.onAttach(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_detail);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        pageName = findViewById(R.id.pageName);
        tripBudget = findViewById(R.id.tripBudget);
        leftBudget = findViewById(R.id.leftBudget);
        sharedPreferences = getSharedPreferences("shared_preference", MODE_PRIVATE);
        dataBaseMethods = new DataBaseMethods(this);
        tripDetailModel = (TripDetailModel) getIntent().getSerializableExtra("tripData");
        ViewPager viewPager = findViewById(R.id.viewPager);
        expenseStaticsViewPagerAdapter = new ExpenseStaticsViewPagerAdapter(this, getSupportFragmentManager());
        viewPager.setOffscreenPageLimit(expenseStaticsViewPagerAdapter.getCount() - 1);
        viewPager.setAdapter(expenseStaticsViewPagerAdapter);
        ((TabLayout) findViewById(R.id.tabLayout)).setupWithViewPager(viewPager);
        // The pager makes its pages only at its first layout, after onStart. All five are made
        // now so that onStart feeds every tab; the pager then finds them by their tags.
        expenseStaticsViewPagerAdapter.startUpdate(viewPager);
        for (int i = 0; i < expenseStaticsViewPagerAdapter.getCount(); i++) {
            expenseStaticsViewPagerAdapter.instantiateItem(viewPager, i);
        }
        expenseStaticsViewPagerAdapter.finishUpdate(viewPager);
        findViewById(R.id.addExpenseButton).setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        updateData(null);
    }

    /**
     * Shows the rating dialog once after an expense was added.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (sharedPreferences.getBoolean("show_rate_now", false)) {
            sharedPreferences.edit().putBoolean("show_rate_now", false).commit();
            new RateAppDialog(this).showDialog();
        }
    }

    /**
     * Reads the trip and its expenses again and feeds all five tabs.
     */
    public void updateData(Intent data) {
        tripDetailModel = dataBaseMethods.getTripDetailData(tripDetailModel.getUniqueid());
        String currency = tripDetailModel.getCurrency();
        pageName.setText(tripDetailModel.getTripTitle());
        tripBudget.setText(getString(R.string.trip_budget) + ": " + currency + " " + tripDetailModel.getTripBudget());
        leftBudget.setText(getString(R.string.left_budget) + ": " + currency + " " + CommonMethods.roundOffvalue("" + tripDetailModel.getLeftBudget()));
        expenseStaticsViewPagerAdapter.updateData(dataBaseMethods.getExpenses(tripDetailModel.getUniqueid()), currency);
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this, AddExpenses.class);
        intent.putExtra("trip_detail_data", tripDetailModel);
        startActivityForResult(intent, 1);
    }

    /**
     * Request 1 is the add button, request 2 a tap in the day list (EditExpenses).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && (requestCode == 1 || requestCode == 2)) {
            ApiClass.uploadData(this, sharedPreferences, dataBaseMethods);
        }
    }

    /**
     * On a failure the data stays here; the next upload takes it.
     */
    @Override
    public void uploadDataResponse(String status) {
        if ("11".equals(status)) {
            Toast.makeText(this, getString(R.string.session_out), Toast.LENGTH_SHORT).show();
            CommonMethods.logOut(this);
        } else if (!"1".equals(status)) {
            Toast.makeText(this, getString(R.string.some_error_occurs_try_again), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
