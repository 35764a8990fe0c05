/*
 * Lets the user edit an existing trip passed in as the "tripData" intent extra: onCreate fills the
 * form from that model, and the date dialog, the currency and country screens and the gallery
 * picker write their results back into the activity's fields. On save, updateData recomputes the
 * left budget from the change in total budget and validates the form. If a newly picked image must
 * first be copied into app storage, copyImage does that on a worker thread before the server
 * update starts. The status that comes back is handled in updateTripServer(String), which on
 * success writes the same field values to the local database, sets a "tripedited" preference and
 * finishes with RESULT_OK. Fields such as startDateSeconds, currency, countryCode, leftBudget and
 * tripImagePath are the state that the pickers fill and that both the server call and the database
 * update read.
 */
package com.zaltavia.app.activities;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zaltavia.app.R;
import com.zaltavia.app.commonClasses.ApiClass;
import com.zaltavia.app.commonClasses.CommonMethods;
import com.zaltavia.app.commonClasses.LanguageHelper;
import com.zaltavia.app.dailogPackage.LoadingDialog;
import com.zaltavia.app.databasePackage.DataBaseMethods;
import com.zaltavia.app.interfacesPackages.UpdateTripInterface;
import com.zaltavia.app.modelPackage.CurrencyListModel;
import com.zaltavia.app.modelPackage.TripDetailModel;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class UpdateTrip extends AppCompatActivity implements View.OnClickListener, UpdateTripInterface {
    String TAG = getClass().getSimpleName();
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.pageName)
    TextView pageName;
    @BindView(R.id.startDateEditText)
    EditText startDateEditText;
    @BindView(R.id.tripNameEdit)
    EditText tripNameEdit;
    @BindView(R.id.tripBudgetEdit)
    EditText tripBudgetEdit;
    @BindView(R.id.endDateEdit)
    EditText endDateEdit;
    @BindView(R.id.tripCurrency)
    EditText tripCurrency;
    @BindView(R.id.startDateClick)
    TextInputLayout startDateClick;
    @BindView(R.id.frameImageChooser)
    FrameLayout frameImageChooser;
    @BindView(R.id.image)
    ImageView image;
    /**
     * Request code for the storage permission prompt; onRequestPermissionsResult matches on it.
     */
    private static final int PERMISSIONS_REQUEST_STORAGE_TRIP_IMAGE = 1;
    @BindView(R.id.saveButton)
    CardView saveButton;
    @BindView(R.id.countrySelectEditText)
    EditText countrySelectEditText;
    List<CurrencyListModel> currencyList;
    private SimpleDateFormat dateFormatter;
    /**
     * Loaded from the model in onCreate, and replaced with Calendar.getTimeInMillis values
     * (milliseconds) when a date is picked. An end value of zero is shown as an empty field.
     */
    long startDateSeconds, endDateSeconds;
    private DatePickerDialog fromDatePickerDialog;
    SharedPreferences sharedPreferences;
    DataBaseMethods dataBaseMethods;
    TripDetailModel tripDetailModel;
    int selectedYear = 0, selectedMonth = 0, selectedDay = 0;
    String startDateTag = "start", endDateTag = "end";
    /**
     * Holds startDateTag or endDateTag, set in onClick just before the shared date dialog opens.
     */
    String dateClickedFrom = "";
    int totalBudget = 0;
    /**
     * A double because updateData does arithmetic on it; it is cast to int only when written to
     * the database.
     */
    double leftBudget = 0;
    int toolbarHeight = 0;
    /**
     * Path stored locally on success: the model's path at first, replaced by the copied file's
     * path when a new image is saved.
     */
    String tripImagePath = "";
    LoadingDialog loadingDialog;
    /**
     * Stays "EUR" only until onCreate copies the model's currency or the currency screen returns
     * one.
     */
    String currency = "EUR";
    String countryCode = "";
    SharedPreferences.Editor editor;
    /**
     * Either the model's stored path parsed as a Uri or the path of a freshly picked image;
     * updateData compares it with the stored path to decide whether a copy is needed.
     */
    private Uri selectedImg;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanguageHelper.onAttach(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_trip);
        // Must run before any @BindView field is touched, since it is what assigns those view
        // fields.
        ButterKnife.bind(UpdateTrip.this);
        sharedPreferences = getSharedPreferences("shared_preference", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // When the extra is absent the form keeps its defaults.
        tripDetailModel = (TripDetailModel) getIntent().getSerializableExtra("tripData");
        if (tripDetailModel != null) {
            startDateEditText.setText(CommonMethods.getDate(tripDetailModel.getStartDateSeconds()));
            tripNameEdit.setText(tripDetailModel.getTripTitle());
            tripBudgetEdit.setText("" + tripDetailModel.getTripBudget());
            CommonMethods.showLog(TAG, "getEndDateSeconds " + tripDetailModel.getEndDateSeconds());
            // A zero end date leaves the end field blank instead of formatting zero as a date.
            if (tripDetailModel.getEndDateSeconds() != 0) {
                endDateEdit.setText(CommonMethods.getDate(tripDetailModel.getEndDateSeconds() ));
            }else {
                endDateEdit.setText("");
            }
            countryCode = tripDetailModel.getCountryCode();
            if (!TextUtils.isEmpty(countryCode)) {
                countrySelectEditText.setText(CommonMethods.getCountryNameById(countryCode));
            }
            currency = tripDetailModel.getCurrency();
            tripCurrency.setText(currency);
            // These copies are what gets sent on save, so fields the user leaves alone go out
            // unchanged.
            startDateSeconds = tripDetailModel.getStartDateSeconds();
            endDateSeconds = tripDetailModel.getEndDateSeconds();
            totalBudget = tripDetailModel.getTripBudget();
            leftBudget = tripDetailModel.getLeftBudget();
            // Keeping the stored path in both selectedImg and tripImagePath lets a save without a
            // new pick skip the copy step.
            if (!TextUtils.isEmpty(tripDetailModel.getImagePath())) {
                selectedImg = Uri.parse(tripDetailModel.getImagePath());
                Glide.with(UpdateTrip.this).load(tripDetailModel.getImagePath()).into(image);
                tripImagePath = tripDetailModel.getImagePath();
            }
        }
        dataBaseMethods = new DataBaseMethods(UpdateTrip.this);
        loadingDialog = new LoadingDialog(UpdateTrip.this);
        currencyList = new ArrayList<>();
        pageName.setText(getString(R.string.edit_trip));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        this.toolbar.setTitle("");
        // Format for picked dates: abbreviated weekday, two-digit day, abbreviated month,
        // four-digit year.
        dateFormatter = new SimpleDateFormat("EEE dd MMM yyyy");
        // Non-focusable fields open their pickers through onClick instead of showing the keyboard.
        countrySelectEditText.setFocusable(false);
        countrySelectEditText.setClickable(true);
        startDateEditText.setFocusable(false);
        endDateEdit.setFocusable(false);
        tripCurrency.setFocusable(false);
        startDateEditText.setClickable(true);
        endDateEdit.setClickable(true);
        tripCurrency.setClickable(true);
        startDateEditText.setOnClickListener(this);
        endDateEdit.setOnClickListener(this);
        frameImageChooser.setOnClickListener(this);
        tripCurrency.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        countrySelectEditText.setOnClickListener(this);

        setDateTimeField();

        // Posting defers this until after layout, when the toolbar has a measured height; read
        // earlier it would be zero.
        toolbar.post(new Runnable() {
            @Override
            public void run() {
                toolbarHeight = toolbar.getMeasuredHeight();

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) frameImageChooser.getLayoutParams();
                // Changes the height and width to the specified *pixels*
                params.height = toolbarHeight * 3;
                params.width = FrameLayout.LayoutParams.MATCH_PARENT;
                frameImageChooser.setLayoutParams(params);
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The Up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * One dialog serves both date fields; dateClickedFrom decides which field and value receive
     * the pick.
     */
    private void setDateTimeField() {
        final Calendar newCalendar = Calendar.getInstance();
        fromDatePickerDialog = new DatePickerDialog(UpdateTrip.this, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
            // The listener's parameters shadow the fields of the same names, hence the
            // UpdateTrip.this prefixes below.
            public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
                Calendar newDate = Calendar.getInstance();
                // Calendar.getInstance holds the current time, and set changes only year, month
                // and day, so the stored milliseconds keep today's time of day.
                newDate.set(selectedYear, selectedMonth, selectedDay);
                UpdateTrip.this.selectedYear = selectedYear;
                UpdateTrip.this.selectedDay = selectedDay;
                UpdateTrip.this.selectedMonth = selectedMonth;
                // DatePicker months are zero-based; the +1 feeds only the log string, e.g. March
                // arrives as 2 and is logged as 3.
                selectedMonth = selectedMonth + 1;

                if (dateClickedFrom.equalsIgnoreCase(startDateTag)) {
                    startDateEditText.setText(dateFormatter.format(newDate.getTime()));
                    startDateSeconds = newDate.getTimeInMillis();

                } else if (dateClickedFrom.equalsIgnoreCase(endDateTag)) {
                    endDateEdit.setText(dateFormatter.format(newDate.getTime()));
                    endDateSeconds = newDate.getTimeInMillis();
                }

                CommonMethods.showLog(TAG, "milleseconds--" + newDate.getTimeInMillis());

                CommonMethods.showLog(TAG, "dateString " + (selectedDay + "-" + selectedMonth + "-" + selectedYear));
            }
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
        // Allowing dates from one second before now blocks past days while keeping today
        // selectable.
        fromDatePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.startDateEditText:
                dateClickedFrom = startDateTag;
                CommonMethods.showLog(TAG, "click");
                fromDatePickerDialog.show();
                break;

            case R.id.frameImageChooser:
                // Only read access is checked, but both read and write are requested; once
                // granted, the chooser opens from onRequestPermissionsResult.
                if (ContextCompat.checkSelfPermission(UpdateTrip.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(UpdateTrip.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSIONS_REQUEST_STORAGE_TRIP_IMAGE);
                } else {
                    callImageChooser();
                }
                break;

            case R.id.saveButton:
                updateData();
                break;

            case R.id.endDateEdit:
                dateClickedFrom = endDateTag;
                fromDatePickerDialog.show();
                break;

            case R.id.tripCurrency:
                // Request codes 2 and 4 route the returned values in onActivityResult.
                startActivityForResult(new Intent(UpdateTrip.this, CurrencyActivity.class), 2);
                break;

            case R.id.countrySelectEditText:
                startActivityForResult(new Intent(UpdateTrip.this, CountryActivity.class), 4);
                break;

        }
    }


    public void callImageChooser() {
        Intent galleryIntent = new Intent();
        galleryIntent.setType("image/*");
        galleryIntent.setAction(Intent.ACTION_PICK);
        // The picked image comes back to onActivityResult under request code 0.
        startActivityForResult(Intent.createChooser(galleryIntent, "Select Image"), 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSIONS_REQUEST_STORAGE_TRIP_IMAGE:
                // Checks the permission state again instead of reading grantResults, so a denial
                // shows a toast and nothing opens.
                if (ContextCompat.checkSelfPermission(UpdateTrip.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(UpdateTrip.this, "Permission Denied", Toast.LENGTH_SHORT).show();
                } else {
                    callImageChooser();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so the previous image, currency or country stays.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    selectedImg = data.getData();
                    if (selectedImg != null) {
                        CommonMethods.showLog(TAG, "null selectedPostImg");
                        // copyImage later opens selectedImg.toString() with FileInputStream, so
                        // the picked URI is replaced with the path string from
                        // CommonMethods.getImagePath.
                        selectedImg = Uri.parse(CommonMethods.getImagePath(selectedImg, UpdateTrip.this));
                    }

                    if (selectedImg != null) {
                        // The image is stretched to fill its frame and center-cropped.
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) image.getLayoutParams();
                        params.height = FrameLayout.LayoutParams.MATCH_PARENT;
                        params.width = FrameLayout.LayoutParams.MATCH_PARENT;
                        image.setLayoutParams(params);
                        image.setImageURI(selectedImg);
                        CommonMethods.showLog(TAG, "RETURIMAGE selectedPostImg " + selectedImg);
                        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                    break;

                case 2:
                    currency = data.getStringExtra("selected_currency");
                    tripCurrency.setText(data.getStringExtra("selected_currency"));
                    break;

                case 4:
                    CommonMethods.showLog(TAG, "country " + data.getStringExtra("selectedCountry"));
                    // The code is kept apart from the displayed name, because the country code is
                    // what gets saved.
                    countryCode = data.getStringExtra("select_country_code");
                    countrySelectEditText.setText(data.getStringExtra("selectedCountry"));
                    break;
            }
        }
    }

    public void copyImage(final String imageNameToBeCopied) {
        // The dialog stays up through the copy and the server call; the error branches below and
        // updateTripServer hide it.
        loadingDialog.showDialog();
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                // The random name becomes a private file, e.g. "123" is written as "123.png".
                String fileName = imageNameToBeCopied + ".png";
                // Both streams are closed when the try ends, also on an error. The picked source
                // file is the user's own photo and stays where it is.
                try (FileOutputStream fos = openFileOutput(fileName, Context.MODE_PRIVATE);
                     InputStream ins = new FileInputStream(selectedImg.toString())) {
                    // Copies in 1 KB chunks until read returns -1 at the end of the source.
                    byte[] buffer = new byte[1024];
                    int bytesRead;
                    while ((bytesRead = ins.read(buffer)) != -1) {
                        fos.write(buffer, 0, bytesRead);
                        fos.flush();
                    }
                    fos.close();
                    // The full path of the copy is what is later saved as the trip image.
                    final String filePath = CommonMethods.getLocalFilePath(UpdateTrip.this) + fileName;
                    CommonMethods.showLog(TAG, "filePath " + filePath);
                    // UI state and the server call are handled on the main thread. tripImagePath
                    // is set before the call so the success callback stores the new local path.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tripImagePath = filePath;
                            ApiClass.updateTripServer(UpdateTrip.this, sharedPreferences, tripDetailModel.getUniqueid(),
                                    currency, startDateSeconds + "", endDateSeconds + "", leftBudget + "",
                                    tripBudgetEdit.getText().toString(), tripNameEdit.getText().toString(), countryCode);
                        }
                    });
                } catch (final FileNotFoundException e) {
                    // Toasts and the dialog must be touched on the main thread, hence the
                    // runOnUiThread calls from the worker.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(UpdateTrip.this, getString(R.string.trip_error), Toast.LENGTH_SHORT).show();
                            loadingDialog.hideDialog();
                        }
                    });
                    CommonMethods.showLog(TAG, "copyImage FILE FileNotFoundException " + e.getMessage());
                } catch (final IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(UpdateTrip.this, getString(R.string.trip_error), Toast.LENGTH_SHORT).show();
                            loadingDialog.hideDialog();
                        }
                    });
                    CommonMethods.showLog(TAG, "copyImage FILE IOException " + e.getMessage());
                }
            }
        };
        thread.start();
    }

    public void updateData() {
        // Budget changes are only applied once the field holds a value
        if (!TextUtils.isEmpty(tripBudgetEdit.getText().toString().trim())) {
            // parseInt needs whole-number text in the budget field.
            int currentBudget = Integer.parseInt(tripBudgetEdit.getText().toString());
            // Start again from the stored left budget, so a save retried after an error applies the change once.
            leftBudget = tripDetailModel.getLeftBudget();
            // Left budget moves by the change in total, e.g. stored total 500 with 200 left: a new
            // total of 700 gives 400 left, and 300 gives 0 left.
            if (currentBudget > tripDetailModel.getTripBudget()) {
                int left = currentBudget - tripDetailModel.getTripBudget();
                leftBudget = leftBudget + left;
            } else if (currentBudget < tripDetailModel.getTripBudget()) {
                double left = tripDetailModel.getTripBudget() - currentBudget;
                leftBudget = leftBudget - left;
            }
        }

        // Checked in order: name, budget, currency, then start date. With an empty start date none
        // of the branches runs, so no request is sent.
        if (TextUtils.isEmpty(tripNameEdit.getText().toString().trim())) {
            Toast.makeText(UpdateTrip.this, getString(R.string.please_enter_trip_name), Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(tripBudgetEdit.getText().toString().trim())) {
            Toast.makeText(UpdateTrip.this, getString(R.string.please_enter_trip_budget), Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(currency)) {
            Toast.makeText(UpdateTrip.this, getString(R.string.please_select_currency), Toast.LENGTH_SHORT).show();
        } else if (!TextUtils.isEmpty(startDateEditText.getText().toString())) {
            String imageNameToBeCopied = CommonMethods.generateRandomNumber();
            if (selectedImg != null) {
                // A path equal to the stored one means the image is unchanged, so the update goes
                // out at once; otherwise copyImage copies first and then sends.
                if (selectedImg.getPath().equalsIgnoreCase(tripDetailModel.getImagePath())) {
                    loadingDialog.showDialog();
                    ApiClass.updateTripServer(UpdateTrip.this, sharedPreferences, tripDetailModel.getUniqueid(),
                            currency, startDateSeconds + "", endDateSeconds + "", leftBudget + "",
                            tripBudgetEdit.getText().toString(), tripNameEdit.getText().toString(), countryCode);
                } else {
                    copyImage(imageNameToBeCopied);
                }
            } else {
                loadingDialog.showDialog();
                ApiClass.updateTripServer(UpdateTrip.this, sharedPreferences, tripDetailModel.getUniqueid(),
                        currency, startDateSeconds + "", endDateSeconds + "", leftBudget + "",
                        tripBudgetEdit.getText().toString(), tripNameEdit.getText().toString(), countryCode);
            }
        }
    }

    @Override
    public void updateTripServer(String status) {
        // Hidden first, so every status path below closes the loading dialog.
        loadingDialog.hideDialog();
        CommonMethods.showLog(TAG, "status " + status);
        // Status "11" shows the session message and logs the user out; "1" commits the change; any
        // other value shows a retry message and keeps the screen open.
        if (status.equalsIgnoreCase("11")) {
            Toast.makeText(this, getString(R.string.session_out), Toast.LENGTH_SHORT).show();
            CommonMethods.logOut(UpdateTrip.this);
        } else if (status.equalsIgnoreCase("1")) {
            // The budget is parsed again from the field, and leftBudget is truncated to int, e.g.
            // 150.7 is stored as 150.
            dataBaseMethods.updateTrip(tripDetailModel.getUniqueid(), Integer.parseInt(tripBudgetEdit.getText().toString()),
                    currency, startDateSeconds, endDateSeconds, tripImagePath, tripNameEdit.getText().toString(), (int) leftBudget, countryCode);
            Toast.makeText(UpdateTrip.this, getString(R.string.trip_created_successfully), Toast.LENGTH_SHORT).show();
            loadingDialog.hideDialog();
            // RESULT_OK together with the committed "tripedited" flag is what the caller can read
            // after finish; commit writes synchronously before the activity closes.
            setResult(RESULT_OK);
            editor.putBoolean("tripedited", true);
            editor.commit();
            finish();
            CommonMethods.showLog(TAG, "dataUpdated successfully ");
        } else if (status.equalsIgnoreCase("2")) {
            Toast.makeText(UpdateTrip.this, getString(R.string.some_error_occurs_try_again), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(UpdateTrip.this, getString(R.string.some_error_occurs_try_again), Toast.LENGTH_SHORT).show();
        }
    }
}
