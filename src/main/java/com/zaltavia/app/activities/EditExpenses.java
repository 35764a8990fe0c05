/*
 * Lets the user edit one saved trip expense. onCreate fills the form from the TripExpensesModel in
 * the "expenseData" extra, loads the matching who-paid record from the local database, and looks
 * up the per-dollar rates of the trip's currency and the expense's currency. The currency, country
 * and friend picker screens report back through onActivityResult under request codes 2, 4 and 11,
 * and setActivity records the chosen category. Saving runs checkValidation, then insertData, which
 * converts the amount into the trip currency, shifts the trip's left budget by the change and
 * sends the update to the server. The local expense, left budget and friend rows are written, and
 * the screen closed, only when updateExpenseResponse receives "1".
 */
package com.zaltavia.app.activities;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.zaltavia.app.R;
import com.zaltavia.app.adapters.ExpensesActivitiesRecyclerAdapter;
import com.zaltavia.app.commonClasses.ApiClass;
import com.zaltavia.app.commonClasses.CommonMethods;
import com.zaltavia.app.commonClasses.LanguageHelper;
import com.zaltavia.app.commonClasses.MyConstants;
import com.zaltavia.app.dailogPackage.LoadingDialog;
import com.zaltavia.app.dailogPackage.SelectExpenseByOrForDialog;
import com.zaltavia.app.dailogPackage.SpreadAmountDialog;
import com.zaltavia.app.databasePackage.DataBaseMethods;
import com.zaltavia.app.interfacesPackages.SelectExpenseByInterface;
import com.zaltavia.app.interfacesPackages.UpdateExpenseResponse;
import com.zaltavia.app.modelPackage.CountryListModel;
import com.zaltavia.app.modelPackage.ExpenseActivitiesListModel;
import com.zaltavia.app.modelPackage.ExpenseByFriendModel;
import com.zaltavia.app.modelPackage.TripDetailModel;
import com.zaltavia.app.modelPackage.TripExpensesModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Serves as the click listener for its own views, as the receiver of the server's update result
 * and as the callback of the who-paid dialog.
 */
public class EditExpenses extends AppCompatActivity implements View.OnClickListener, UpdateExpenseResponse, SelectExpenseByInterface {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.pageName)
    TextView pageName;
    @BindView(R.id.country)
    EditText country;
    @BindView(R.id.tripCurrency)
    EditText tripCurrency;
    @BindView(R.id.date)
    EditText date;
    @BindView(R.id.note)
    EditText note;
    @BindView(R.id.amountSpent)
    EditText amountSpent;
    @BindView(R.id.createExpenseButton)
    CardView createExpenseButton;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    LinearLayoutManager linearLayoutManager;
    @BindView(R.id.spreadOverButton)
    LinearLayout spreadOverButton;
    @BindView(R.id.paymentMethodExpense)
    SwitchCompat paymentMethodExpense;
    @BindView(R.id.selectFriend)
    EditText selectFriend;
    List<CountryListModel> listCountry;
    String TAG = getClass().getSimpleName();
    /**
     * Only the date picker sets these, and in this class they only build the logged date string.
     */
    int selectedYear = 0, selectedMonth = 0, selectedDay = 0;
    private DatePickerDialog fromDatePickerDialog;
    private SimpleDateFormat dateFormatter;
    /**
     * The fourteen selectable categories; each has an English key that onCreate matches against
     * the stored activity.
     */
    List<ExpenseActivitiesListModel> listExpenses;
    ExpensesActivitiesRecyclerAdapter expensesActivitiesRecyclerAdapter;
    InterstitialAd interstitial;
    LoadingDialog loadingDialog;
    DataBaseMethods dataBaseMethods;
    TripDetailModel tripDetail;
    /**
     * Code of the currency the expense is entered in. onCreate replaces the "USD" start value with
     * the stored currency, and the currency picker (request 2) can change it again.
     */
    String currency = "USD";
    /**
     * Epoch milliseconds of the expense date. It comes from the stored model, from the date
     * picker, or from the current time when the date field reads the localized "today" text.
     */
    long dateMilliSeconds = 0;
    /**
     * English category key. It also serves as the note when the note field is blank.
     */
    String selectedActivity;
    /**
     * Both rates come from CommonMethods.getCurrentCurrencyValue. expenseCurrencyRate is fetched
     * again each time a currency is picked, while tripCurrencyRate is set only in onCreate.
     */
    public double expenseCurrencyRate = 0.0;
    public double tripCurrencyRate = 0.0;
    /**
     * Drawable id of the chosen category. It is sent to the server and stored locally together
     * with the expense.
     */
    int expensesSelectedImage = R.drawable.abc_vector_test;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * The trip's remaining budget in whole trip-currency units. insertData reads it from the
     * database and shifts it, and it is written back only after the server accepts the update.
     */
    int leftBudget = 0;
    double spentvalue = 0.0, spentAmountInUserTripCurrency = 0;
    SpreadAmountDialog spreadAmountDialog;
    String noteOfExpense = "";
    TripExpensesModel tripExpensesModel;
    /**
     * Both stay empty when the expense has no who-paid record. The database, the dialog callback
     * and the friend picker fill them.
     */
    String friendId = "", expenseBy = "";
    String paymentMethod;
    ExpenseByFriendModel expenseByFriendModel;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Hands the system the context returned by LanguageHelper.onAttach, so every resource
        // lookup in this activity goes through that context.
        super.attachBaseContext(LanguageHelper.onAttach(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_expenses);
        // Must follow setContentView, because the bound views are looked up in the inflated
        // layout. Until then every @BindView field is null.
        ButterKnife.bind(this);
        dataBaseMethods = new DataBaseMethods(this);
        sharedPreferences = getSharedPreferences("shared_preference", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        if (getIntent() != null) {
            // Everything below reads this model, so callers must pass the expense under
            // "expenseData".
            tripExpensesModel = (TripExpensesModel) getIntent().getSerializableExtra("expenseData");
        }
        // The stored note is first passed through the language lookup, and the raw text is used
        // when that yields nothing. A note saved from the category key (see checkValidation) can
        // therefore still be shown through the lookup.
        String localizedNote = CommonMethods.getStringLanguageValueOfActivity(this, tripExpensesModel.getNotes());
        if (!TextUtils.isEmpty(localizedNote)) {
            note.setText(localizedNote);
        } else {
            note.setText(tripExpensesModel.getNotes());
        }
        // The who-paid record is keyed by expense id, and null means none exists.
        expenseByFriendModel = dataBaseMethods.getExpenseByFriend(tripExpensesModel.getId());
        if (expenseByFriendModel != null) {
            friendId = expenseByFriendModel.getFriendId();
            selectFriend.setText(expenseByFriendModel.getFriendName());
            expenseBy = expenseByFriendModel.getExpenseBy();
        }
        // Shows the amount in the expense's own currency, not the converted trip-currency figure.
        amountSpent.setText("" + tripExpensesModel.getSpentAmount());
        tripCurrency.setText(tripExpensesModel.getCurrency());
        // Switch off means cash and on means any other method. insertData maps on back to credit
        // card.
        if (tripExpensesModel.getPaymentMethod().equalsIgnoreCase(MyConstants.CASH)) {
            paymentMethodExpense.setChecked(false);
        } else {
            paymentMethodExpense.setChecked(true);
        }
        date.setText(CommonMethods.getDate(tripExpensesModel.getDateInMilliSeconds()));
        // The raw stored instant is kept, so saving without touching the date keeps the same time.
        dateMilliSeconds = tripExpensesModel.getDateInMilliSeconds();
        currency = tripExpensesModel.getCurrency();
        CommonMethods.showLog(TAG, "currency " + currency);
        selectedActivity = tripExpensesModel.getActivities();
        expensesSelectedImage = tripExpensesModel.getSelectActivityImage();
        // Two rates are compared in insertData. tripCurrencyRate is the rate of the trip's
        // currency, taken from the "tripCurrency" extra. expenseCurrencyRate is the rate of the currency
        // this expense was entered in.
        String tripCurrencyCode = getIntent().getStringExtra("tripCurrency");
        tripCurrency.setText(currency);
        // Example: when the trip currency and the expense currency are the same, both rates are
        // equal, and insertData then saves the amount unchanged.
        tripCurrencyRate = CommonMethods.getCurrentCurrencyValue(tripCurrencyCode, dataBaseMethods);
        expenseCurrencyRate = CommonMethods.getCurrentCurrencyValue(currency, dataBaseMethods);
        // Only the shown text becomes "$". The currency field keeps "USD", so the rates and the
        // saved data use the code.
        if (currency.equalsIgnoreCase("USD")) {
            tripCurrency.setText("$");
        }
        interstitial = new InterstitialAd(this);
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        interstitial.loadAd(adRequest);
        // The listener only logs load failures, and a loaded ad is shown only through
        // displayInterstitial.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                CommonMethods.showLog(TAG, "onAdFailedToLoad " + errorCode);
                super.onAdFailedToLoad(errorCode);
            }
        });
        spreadAmountDialog = new SpreadAmountDialog(this);
        dateFormatter = new SimpleDateFormat("dd/MM/yyyy");
        // The picker fields are not focusable, so no keyboard opens. They stay clickable, so taps
        // reach onClick, which opens the matching picker.
        country.setFocusable(false);
        tripCurrency.setFocusable(false);
        selectFriend.setFocusable(false);
        date.setFocusable(false);

        country.setClickable(true);
        selectFriend.setClickable(true);
        date.setClickable(true);
        tripCurrency.setClickable(true);

        tripCurrency.setOnClickListener(this);
        selectFriend.setOnClickListener(this);
        date.setOnClickListener(this);
        country.setOnClickListener(this);
        spreadOverButton.setOnClickListener(this);
        createExpenseButton.setOnClickListener(this);
        listExpenses = new ArrayList<>();
        loadingDialog = new LoadingDialog(this);
        dataBaseMethods = new DataBaseMethods(this);
        pageName.setText(getString(R.string.edit_trip));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Horizontal strip of category tiles.
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        listExpenses.add(new ExpenseActivitiesListModel(R.drawable.accomodation, getString(R.string.accomodation), true, "accomodation"));
        listExpenses.add(new ExpenseActivitiesListModel(R.drawable.activities, getString(R.string.ACTIVITIES), false, "ACTIVITIES"));
        listExpenses.add(new ExpenseActivitiesListModel(R.drawable.coffee, getString(R.string.COFFEE), false, "COFFEE"));
        listExpenses.add(new ExpenseActivitiesListModel(R.drawable.drinks, getString(R.string.DRINKS), false, "DRINKS"));
        listExpenses.add(new ExpenseActivitiesListModel(R.drawable.flights, getString(R.string.FLIGHTS), false, "FLIGHTS"));
        listExpenses.add(new ExpenseActivitiesListModel(R.drawable.entertainment, getString(R.string.ENTERTAINMENT), false, "ENTERTAINMENT"));
        listExpenses.add(new ExpenseActivitiesListModel(R.drawable.transportation, getString(R.string.TRANSPORTATION), false, "TRANSPORTATION"));
        listExpenses.add(new ExpenseActivitiesListModel(R.drawable.shopping, getString(R.string.SHOPPING), false, "SHOPPING"));
        listExpenses.add(new ExpenseActivitiesListModel(R.drawable.laundry, getString(R.string.LAUNDRY), false, "LAUNDRY"));
        listExpenses.add(new ExpenseActivitiesListModel(R.drawable.restaurants, getString(R.string.RESTAURANTS), false, "RESTAURANTS"));
        listExpenses.add(new ExpenseActivitiesListModel(R.drawable.sightseeing, getString(R.string.SIGHTSEEING), false, "SIGHTSEEING"));
        listExpenses.add(new ExpenseActivitiesListModel(R.drawable.grocery, getString(R.string.GROCERIES), false, "grocery"));
        listExpenses.add(new ExpenseActivitiesListModel(R.drawable.exchangefee, getString(R.string.EXCANGESFEES), false, "exchangefee"));
        listExpenses.add(new ExpenseActivitiesListModel(R.drawable.general, getString(R.string.GENERAL), false, "GENERAL"));
        CommonMethods.showLog(TAG, "tripActivity " + tripExpensesModel.getActivities());
        int position = 0;
        // Clears every flag and marks only the entries whose key matches the stored activity,
        // ignoring case. Example: a stored "grocery" marks index 11, and the strip scrolls there.
        // With no match nothing is marked and the position stays 0.
        for (int i = 0; i < listExpenses.size(); i++) {
            if (listExpenses.get(i).getNameInEnglish().equalsIgnoreCase(tripExpensesModel.getActivities())) {
                listExpenses.get(i).setClicked(true);
                position = i;
            } else {
                listExpenses.get(i).setClicked(false);
            }
        }
        expensesActivitiesRecyclerAdapter = new ExpensesActivitiesRecyclerAdapter(this, listExpenses);
        recyclerView.setAdapter(expensesActivitiesRecyclerAdapter);
        recyclerView.scrollToPosition(position);
        // Builds the date dialog that onClick shows for the date field.
        setDateTimeField();
    }

    public void displayInterstitial() {
        // Shows the ad only once loading has finished, and otherwise does nothing.
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow acts like the back key.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Records a category choice: the key becomes selectedActivity and the image id is saved with
     * the expense.
     */
    public void setActivity(String activity, int image) {
        selectedActivity = activity;
        expensesSelectedImage = image;
        CommonMethods.showLog(TAG, "image " + expensesSelectedImage);
    }

    /**
     * The dialog opens on today's date, not on the stored expense date. Its earliest selectable
     * day is the same day two months before now.
     */
    private void setDateTimeField() {
        Calendar newCalendar = Calendar.getInstance();
        fromDatePickerDialog = new DatePickerDialog(this, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int years, int months, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                // Only year, month and day are replaced, so the saved instant keeps the time of
                // day at which the date was picked.
                newDate.set(years, months, dayOfMonth);
                selectedYear = years;
                selectedDay = dayOfMonth;
                selectedMonth = months;
                date.setText(dateFormatter.format(newDate.getTime()));
                dateMilliSeconds = newDate.getTimeInMillis();
                CommonMethods.showLog(TAG, "milleseconds--" + (newDate.getTimeInMillis()));
                // Calendar months start at 0, hence the +1 in this logged text.
                String dateString = "" + selectedDay + "-" + (selectedMonth + 1) + "-" + selectedYear;
                CommonMethods.showLog(TAG, "dateString " + dateString);
            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -2);
        fromDatePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers leave every field as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2:
                    currency = data.getStringExtra("selected_currency");
                    // Compares against the localized usd string. Only the expense rate is fetched
                    // again, and the trip rate stays fixed.
                    if (currency.equalsIgnoreCase(getString(R.string.usd))) {
                        tripCurrency.setText("$");
                    } else {
                        tripCurrency.setText(currency);
                    }
                    expenseCurrencyRate = CommonMethods.getCurrentCurrencyValue(currency, dataBaseMethods);
                    CommonMethods.showLog(TAG, "currency");
                    break;
                case 4:
                    // The country is only displayed, and insertData does not read it.
                    CommonMethods.showLog(TAG, "country " + data.getStringExtra("selectedCountry"));
                    country.setText(data.getStringExtra("selectedCountry"));
                    break;
                case 11:
                    // friendId may come back empty, and it is saved as is on success.
                    friendId = data.getStringExtra("friend_id");
                    selectFriend.setText(data.getStringExtra("friend_name"));
                    if (!TextUtils.isEmpty(friendId)) {
                        CommonMethods.showLog(TAG, "friendId " + friendId);
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.country:
                Intent countryIntent = new Intent(EditExpenses.this, CountryActivity.class);
                startActivityForResult(countryIntent, 4);
                break;
            case R.id.createExpenseButton:
                checkValidation();
                break;
            case R.id.date:
                fromDatePickerDialog.show();
                break;
            case R.id.tripCurrency:
                Intent currencyIntent = new Intent(EditExpenses.this, CurrencyActivity.class);
                startActivityForResult(currencyIntent, 2);
                break;
            // When the date field shows the localized "today" text, the current time is passed
            // instead of dateMilliSeconds. checkValidation applies the same rule.
            case R.id.spreadOverButton:
                if (!TextUtils.isEmpty(amountSpent.getText().toString())) {
                    if (!date.getText().toString().equalsIgnoreCase(getString(R.string.today))) {
                        spreadAmountDialog.showDialog(amountSpent.getText().toString(), dateMilliSeconds);
                    } else {
                        spreadAmountDialog.showDialog(amountSpent.getText().toString(), System.currentTimeMillis());
                    }
                } else {
                    amountSpent.setError(getString(R.string.please_enter_spent_amount));
                }
                break;
            case R.id.selectFriend:
                // This activity is the callback, so the chosen type arrives in
                // selectExpenseByResponse.
                SelectExpenseByOrForDialog selectExpenseByOrForDialog = new SelectExpenseByOrForDialog(this, this);
                selectExpenseByOrForDialog.showDialog();
                break;
        }
    }

    /**
     * The checks run in order, and the first failing one shows a toast and stops the save.
     */
    public void checkValidation() {
        // A note that is blank after trimming is replaced by the category key.
        if (TextUtils.isEmpty(note.getText().toString().trim())) {
            noteOfExpense = selectedActivity;
        } else {
            noteOfExpense = note.getText().toString();
        }
        // Only emptiness is checked here. Amount text that is not a number is refused in
        // insertData with the same message.
        if (TextUtils.isEmpty(amountSpent.getText().toString().trim())) {
            Toast.makeText(EditExpenses.this, getString(R.string.please_enter_spent_amount), Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(currency)) {
            Toast.makeText(EditExpenses.this, getString(R.string.please_select_currency), Toast.LENGTH_SHORT).show();
        } else if (date.getText().toString().equalsIgnoreCase(getString(R.string.today))) {
            dateMilliSeconds = System.currentTimeMillis();
            insertData();
        } else {
            insertData();
        }
    }

    public void insertData() {
        // Checked means credit card, and unchecked means cash.
        if (paymentMethodExpense.isChecked()) {
            paymentMethod = MyConstants.CREDIT_CARD;
        } else {
            paymentMethod = MyConstants.CASH;
        }
        try {
            // A locale's decimal comma counts as the decimal point; a lone separator is no amount.
            spentvalue = Double.parseDouble(amountSpent.getText().toString().replace(',', '.'));
        } catch (NumberFormatException e) {
            Toast.makeText(EditExpenses.this, getString(R.string.please_enter_spent_amount), Toast.LENGTH_SHORT).show();
            return;
        }
        CommonMethods.showLog(TAG, "tripCurrencyRate " + tripCurrencyRate);
        CommonMethods.showLog(TAG, "expenseCurrencyRate " + expenseCurrencyRate);
        // Both rates are per dollar: the amount goes into dollars by its own rate, then into the
        // trip currency by the trip's rate.
        if (tripCurrencyRate != expenseCurrencyRate) {
            // Example: 45 at an expense rate of 0.9 and a trip rate of 80 gives 45 / 0.9 * 80 =
            // 4000. Equal rates skip the arithmetic and save the amount as typed.
            spentAmountInUserTripCurrency = spentvalue / expenseCurrencyRate * tripCurrencyRate;
        } else {
            spentAmountInUserTripCurrency = spentvalue;
        }
        CommonMethods.showLog(TAG, " spentAmountInUserTripCurrency " + spentAmountInUserTripCurrency);
        // The cast truncates toward zero, so 4000.75 counts as 4000, because the budget is kept in
        // whole units.
        int wholeSpentAmount = (int) spentAmountInUserTripCurrency;
        // The budget is read fresh and moved only by the change from the stored converted amount.
        // Example: a stored 3000 and a new 4000 lower it by 1000, a new 2500 raises it by 500, and
        // an equal amount leaves it unchanged.
        leftBudget = dataBaseMethods.getLeftBudget(tripExpensesModel.getTripTableUniqueId());
        CommonMethods.showLog(TAG, "leftamount   " + leftBudget);
        CommonMethods.showLog(TAG, "wholeSpentAmount   " + wholeSpentAmount);
        CommonMethods.showLog(TAG, "getSpentAmountInCurrency   " + tripExpensesModel.getSpentAmountInCurrency());
        if (wholeSpentAmount > tripExpensesModel.getSpentAmountInCurrency()) {
            leftBudget -= (int) (wholeSpentAmount - tripExpensesModel.getSpentAmountInCurrency());
        } else if (wholeSpentAmount < tripExpensesModel.getSpentAmountInCurrency()) {
            leftBudget += (int) (tripExpensesModel.getSpentAmountInCurrency() - wholeSpentAmount);
        }
        CommonMethods.showLog(TAG, "leftNew " + leftBudget);
        // updateExpenseResponse, the interface method this activity implements, hides the dialog
        // again.
        loadingDialog.showDialog();
        // This activity is passed as the first argument, and every number is sent as text.
        ApiClass.updateExpenseOnServer(this, sharedPreferences, tripExpensesModel.getTripTableUniqueId(), noteOfExpense, currency, expenseCurrencyRate + "",
                dateMilliSeconds + "", spentvalue + "", spentAmountInUserTripCurrency + "", selectedActivity + "", expensesSelectedImage + "", paymentMethod, leftBudget + "", tripExpensesModel.getId());
    }

    @Override
    public void updateExpenseResponse(String response) {
        loadingDialog.hideDialog();
        // "11" means the session ended and logs the user out, and "1" means success. Any other
        // reply shows the generic error and keeps the form open for another try.
        if (response.equalsIgnoreCase("11")) {
            Toast.makeText(EditExpenses.this, getString(R.string.session_out), Toast.LENGTH_SHORT).show();
            CommonMethods.logOut(this);
        } else if (response.equalsIgnoreCase("1")) {
            Toast.makeText(EditExpenses.this, getString(R.string.expenses_update_successfully), Toast.LENGTH_SHORT).show();
            // The local rows change only after the server accepted the update, so a failed request
            // leaves the database as it was.
            dataBaseMethods.updateExpensesData(tripExpensesModel.getId(), tripExpensesModel.getTripTableUniqueId(), noteOfExpense, spentvalue, currency, "", expenseCurrencyRate, dateMilliSeconds, selectedActivity, spentAmountInUserTripCurrency, expensesSelectedImage, paymentMethod);
            dataBaseMethods.updateLeftAmount(tripExpensesModel.getTripTableUniqueId(), leftBudget);
            dataBaseMethods.updateExpenseByFriendData(tripExpensesModel.getId(), friendId, expenseBy);
            setResult(RESULT_OK);
            // commit writes the flag at once, before finish closes the screen with RESULT_OK.
            editor.putBoolean("tripedited", true);
            editor.commit();
            finish();
        } else if (response.equalsIgnoreCase("2")) {
            Toast.makeText(EditExpenses.this, getString(R.string.some_error_occurs_try_again), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(EditExpenses.this, getString(R.string.some_error_occurs_try_again), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void selectExpenseByResponse(String type) {
        // expenseBy is stored before the friend picker opens, so it keeps the new type even if
        // that picker is cancelled. The picker receives the current friendId and replies under
        // request 11.
        expenseBy = type;
        Intent intent = new Intent(this, SelectFriendForExpense.class);
        intent.putExtra("friend_id", friendId);
        startActivityForResult(intent, 11);
    }
}
