package com.zaltavia.app.activities;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltavia.app.R;
import com.zaltavia.app.commonClasses.ApiClass;
import com.zaltavia.app.commonClasses.CommonMethods;
import com.zaltavia.app.commonClasses.LanguageHelper;
import com.zaltavia.app.dailogPackage.LoadingDialog;
import com.zaltavia.app.databasePackage.DataBaseMethods;
import com.zaltavia.app.interfacesPackages.UploadDataResponse;

import java.util.Calendar;

/**
 * Creates a trip on the trip form of UpdateTrip (without its image): stores it with the whole
 * budget left, then uploads the user's data to the backend.
 */
public class CreateTrip extends AppCompatActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener, UploadDataResponse {
    String TAG = getClass().getSimpleName();
    EditText tripNameEdit, tripBudgetEdit, tripCurrency, countrySelectEditText, startDateEditText, endDateEdit;
    String currency = "USD";
    String countryCode = "";
    long startDateSeconds = System.currentTimeMillis(), endDateSeconds = 0;
    int dateClickedFrom;
    DatePickerDialog datePickerDialog;
    DataBaseMethods dataBaseMethods;
    LoadingDialog loadingDialog;
    SharedPreferences sharedPreferences;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanguageHelper.onAttach(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_trip);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) findViewById(R.id.pageName)).setText(getString(R.string.create_trip));
        findViewById(R.id.frameImageChooser).setVisibility(View.GONE);
        tripNameEdit = findViewById(R.id.tripNameEdit);
        tripBudgetEdit = findViewById(R.id.tripBudgetEdit);
        tripCurrency = findViewById(R.id.tripCurrency);
        countrySelectEditText = findViewById(R.id.countrySelectEditText);
        startDateEditText = findViewById(R.id.startDateEditText);
        endDateEdit = findViewById(R.id.endDateEdit);
        tripCurrency.setText(currency);
        startDateEditText.setText(CommonMethods.getDate(startDateSeconds));
        // Picker fields open their screen or dialog on a tap instead of the keyboard.
        for (EditText picker : new EditText[]{tripCurrency, countrySelectEditText, startDateEditText, endDateEdit}) {
            picker.setFocusable(false);
            picker.setOnClickListener(this);
        }
        findViewById(R.id.saveButton).setOnClickListener(this);
        Calendar today = Calendar.getInstance();
        datePickerDialog = new DatePickerDialog(this, R.style.DialogTheme, this,
                today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        dataBaseMethods = new DataBaseMethods(this);
        loadingDialog = new LoadingDialog(this);
        sharedPreferences = getSharedPreferences("shared_preference", MODE_PRIVATE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tripCurrency:
                startActivityForResult(new Intent(this, CurrencyActivity.class), 2);
                break;
            case R.id.countrySelectEditText:
                startActivityForResult(new Intent(this, CountryActivity.class), 4);
                break;
            case R.id.startDateEditText:
            case R.id.endDateEdit:
                dateClickedFrom = view.getId();
                datePickerDialog.show();
                break;
            case R.id.saveButton:
                saveTrip();
                break;
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar picked = Calendar.getInstance();
        picked.set(year, month, dayOfMonth);
        if (dateClickedFrom == R.id.startDateEditText) {
            startDateSeconds = picked.getTimeInMillis();
            startDateEditText.setText(CommonMethods.getDate(startDateSeconds));
        } else {
            endDateSeconds = picked.getTimeInMillis();
            endDateEdit.setText(CommonMethods.getDate(endDateSeconds));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 2) {
            currency = data.getStringExtra("selected_currency");
            tripCurrency.setText(currency);
        } else if (resultCode == RESULT_OK && requestCode == 4) {
            countryCode = data.getStringExtra("select_country_code");
            countrySelectEditText.setText(data.getStringExtra("selectedCountry"));
        }
    }

    void saveTrip() {
        String title = tripNameEdit.getText().toString().trim();
        String budget = tripBudgetEdit.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(this, getString(R.string.please_enter_trip_name), Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(budget)) {
            Toast.makeText(this, getString(R.string.please_enter_trip_budget), Toast.LENGTH_SHORT).show();
            return;
        }
        dataBaseMethods.insertTripData(CommonMethods.generateRandomNumber(), Integer.parseInt(budget), currency, startDateSeconds,
                endDateSeconds, "", title, Integer.parseInt(budget), countryCode);
        loadingDialog.showDialog();
        ApiClass.uploadData(this, sharedPreferences, dataBaseMethods);
    }

    @Override
    public void uploadDataResponse(String status) {
        loadingDialog.hideDialog();
        if ("11".equals(status)) {
            Toast.makeText(this, getString(R.string.session_out), Toast.LENGTH_SHORT).show();
            CommonMethods.logOut(this);
            return;
        }
        // The trip stays stored here even when the upload failed.
        Toast.makeText(this, getString("1".equals(status) ? R.string.trip_created_successfully
                : R.string.some_error_occurs_try_again), Toast.LENGTH_SHORT).show();
        finish();
    }
}
