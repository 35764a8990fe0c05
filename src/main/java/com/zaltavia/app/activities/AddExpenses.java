/*
 * Collects one expense for a trip and stores it in the local database. onCreate binds the views,
 * fills a horizontal category list and prepares a date picker. It also reads the trip from the
 * intent to set the shown currency and the two per-dollar rates. Clicks open pickers whose results
 * come back through onActivityResult or the expense-by callback and update the shared fields. On
 * submit, checkValidation settles the note and date and calls insertData, which converts the
 * amount to the trip currency, writes the expense, lowers the trip's remaining budget, may link a
 * friend and finishes with RESULT_OK.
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
import com.zaltavia.app.commonClasses.CommonMethods;
import com.zaltavia.app.commonClasses.LanguageHelper;
import com.zaltavia.app.commonClasses.MyConstants;
import com.zaltavia.app.dailogPackage.LoadingDialog;
import com.zaltavia.app.dailogPackage.SelectExpenseByOrForDialog;
import com.zaltavia.app.dailogPackage.SpreadAmountDialog;
import com.zaltavia.app.databasePackage.DataBaseMethods;
import com.zaltavia.app.interfacesPackages.SelectExpenseByInterface;
import com.zaltavia.app.modelPackage.CountryListModel;
import com.zaltavia.app.modelPackage.ExpenseActivitiesListModel;
import com.zaltavia.app.modelPackage.TripDetailModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Acts as the click listener for its own views and as the receiver of the expense-by choice, so
 * both callbacks write into the fields below.
 */
public class AddExpenses extends AppCompatActivity implements View.OnClickListener, SelectExpenseByInterface {
   String TAG = getClass().getSimpleName();
   @BindView(R.id.toolbar)
   Toolbar toolbar;
   @BindView(R.id.pageName)
   TextView pageName;
   @BindView(R.id.country)
   EditText country;
   @BindView(R.id.tripCurrency)
   EditText tripCurrency;
   @BindView(R.id.selectFriend)
   EditText selectFriend;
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

   @BindView(R.id.spreadOverButton)
   LinearLayout spreadOverButton;

   InterstitialAd interstitial;
   @BindView(R.id.paymentMethodExpense)
   SwitchCompat paymentMethodExpense;
   SpreadAmountDialog spreadAmountDialog;
   LoadingDialog loadingDialog;
   DataBaseMethods dataBaseMethods;
   LinearLayoutManager linearLayoutManager;
   ExpensesActivitiesRecyclerAdapter expensesActivitiesRecyclerAdapter;
   List<CountryListModel> listCountry;
   List<ExpenseActivitiesListModel> listExpenses;
   /**
    * Key of the chosen category. It starts as "accomodation", matching the first list entry, the
    * only one created as selected, and it becomes the note when none is typed.
    */
   String selectedActivity;
   int selectedYear = 0;
   int selectedMonth = 0;
   int selectedDay = 0;
   /**
    * Currency code stored with the expense. It stays "USD" when the trip currency matches the usd
    * string, because only non-USD codes overwrite it, while the field itself shows "$".
    */
   String currency = "USD";
   SharedPreferences sharedPreferences;
   SharedPreferences.Editor editor;
   /**
    * Epoch milliseconds of the expense date. The date picker sets it, or it is set to now at
    * submit when the date field reads the today string; otherwise it stays 0.
    */
   long dateMilliSeconds = 0;

   /**
    * Per-dollar rate of the currency the amount is typed in; picking a currency replaces it.
    */
   public double expenseCurrencyRate = 0;
   /**
    * Per-dollar rate of the trip currency, set only in onCreate; insertData multiplies by it.
    */
   public double tripCurrencyRate = 0;
   TripDetailModel tripDetail;
   /**
    * Icon resource saved with the expense; setActivity replaces it.
    */
   int expensesSelectedImage = R.drawable.abc_vector_test;
   private DatePickerDialog fromDatePickerDialog;
   private SimpleDateFormat dateFormatter;
   String noteOfExpense = "";
   /**
    * Friend chosen in the friend picker; when it is empty, insertData writes no friend link.
    */
   String friendId = "";
   /**
    * Type returned by the expense-by dialog, saved with the friend link.
    */
   String expenseBy = "";

   @Override

   protected void attachBaseContext(Context newBase) {
      // The base context is replaced by what LanguageHelper.onAttach returns before this activity
      // loads any resources.
      super.attachBaseContext(LanguageHelper.onAttach(newBase));
   }


   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_add_expenses);
      // Binding must follow setContentView, because the view fields are looked up in the inflated
      // layout and stay null before this call.
      ButterKnife.bind(this);
      sharedPreferences = getSharedPreferences("shared_preference", MODE_PRIVATE);
      editor = sharedPreferences.edit();
      // The ad is requested as soon as the screen opens, so it may be loaded by the time an
      // expense is saved; displayInterstitial shows nothing otherwise.
      interstitial = new InterstitialAd(AddExpenses.this);
      AdRequest adRequest = new AdRequest.Builder().build();
      interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
      interstitial.loadAd(adRequest);

      interstitial.setAdListener(new AdListener() {
         @Override
         public void onAdLoaded() {
            // Code to be executed when an ad finishes loading.
         }

         @Override
         public void onAdFailedToLoad(int errorCode) {
            CommonMethods.showLog(TAG, "onAdFailedToLoad " + errorCode);
            super.onAdFailedToLoad(errorCode);
         }
      });
      spreadAmountDialog = new SpreadAmountDialog(AddExpenses.this);
      selectedActivity = "accomodation";
      dateFormatter = new SimpleDateFormat("dd/MM/yyyy");
      // The country, currency, friend and date fields are not typed into. Making them unfocusable
      // but clickable turns each into a button whose click goes to onClick.
      country.setFocusable(false);

      tripCurrency.setFocusable(false);
      selectFriend.setFocusable(false);

      date.setFocusable(false);


      country.setClickable(true);

      date.setClickable(true);

      tripCurrency.setClickable(true);

      selectFriend.setClickable(true);
      tripCurrency.setOnClickListener(this);
      selectFriend.setOnClickListener(this);
      date.setOnClickListener(this);
      country.setOnClickListener(this);
      spreadOverButton.setOnClickListener(this);
      createExpenseButton.setOnClickListener(this);
      listExpenses = new ArrayList<>();
      loadingDialog = new LoadingDialog(AddExpenses.this);
      dataBaseMethods = new DataBaseMethods(this);
      pageName.setText(getString(R.string.trip_name));
      setSupportActionBar(toolbar);
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setDisplayShowHomeEnabled(true);
      getSupportActionBar().setDisplayShowTitleEnabled(false);

      // Categories scroll horizontally. Each entry holds an icon, a label, a selected flag and the
      // key that ends up in selectedActivity.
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
      expensesActivitiesRecyclerAdapter = new ExpensesActivitiesRecyclerAdapter(this, listExpenses);
      recyclerView.setAdapter(expensesActivitiesRecyclerAdapter);
      // The picker is built once here and is only shown later by a date click.
      setDateTimeField();
      // Without a trip extra, tripDetail stays null and both rates stay 0.
      if (getIntent() != null && getIntent().getSerializableExtra("trip_detail_data") != null) {
         tripDetail = (TripDetailModel) getIntent().getSerializableExtra("trip_detail_data");

         if (tripDetail != null) {
            pageName.setText(tripDetail.getTripTitle());
            // With no country code the trip's own currency is used; otherwise the currency is
            // derived from the code. In both branches the field shows "$" for the usd string and
            // the code for any other currency.
            if (TextUtils.isEmpty(tripDetail.getCountryCode())) {
               if (tripDetail.getCurrency().toLowerCase().equalsIgnoreCase(getString(R.string.usd).toLowerCase())) {
                  tripCurrency.setText("$");
               } else {
                  tripCurrency.setText(tripDetail.getCurrency());
                  currency = tripDetail.getCurrency();
                  CommonMethods.showLog(TAG, "currency " + currency);
               }
               tripCurrencyRate = CommonMethods.getCurrentCurrencyValue(tripDetail.getCurrency(), dataBaseMethods);
               CommonMethods.showLog(TAG, "tripCurrencyRate " + tripCurrencyRate);
               // Both rates come from the same currency here, so they are equal and insertData
               // keeps the amount unchanged until another currency is picked.
               expenseCurrencyRate = CommonMethods.getCurrentCurrencyValue(tripDetail.getCurrency(), dataBaseMethods);

            } else {
               String tripCurrencyFromCode = CommonMethods.getSelectedCurrency(tripDetail.getCountryCode());
               if (tripCurrencyFromCode.toLowerCase().equalsIgnoreCase(getString(R.string.usd).toLowerCase())) {
                  tripCurrency.setText("$");
               } else {
                  tripCurrency.setText(tripCurrencyFromCode);
                  currency = tripCurrencyFromCode;
                  CommonMethods.showLog(TAG, "currency " + currency);
               }
               // The trip rate comes from the trip's stored currency, while the entry rate and the
               // shown currency come from the country code, so the two rates can differ from the
               // start.
               tripCurrencyRate = CommonMethods.getCurrentCurrencyValue(tripDetail.getCurrency(), dataBaseMethods);
               CommonMethods.showLog(TAG, "tripCurrencyRate " + tripCurrencyRate);
               expenseCurrencyRate = CommonMethods.getCurrentCurrencyValue(tripCurrencyFromCode, dataBaseMethods);
            }
         }
      }

   }


   /**
    * Shows the ad only when loading has finished; a pending or failed load skips it silently.
    */
   public void displayInterstitial() {
      if (interstitial.isLoaded()) {
         interstitial.show();
      }
   }


   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      // The toolbar's up arrow acts like the back button.
      if (item.getItemId() == android.R.id.home) {
         onBackPressed();
      }
      return super.onOptionsItemSelected(item);
   }

   /**
    * Records the chosen category key and icon, which insertData saves with the expense.
    */
   public void setActivity(String selectedActivity, int image) {
      this.selectedActivity = selectedActivity;
      expensesSelectedImage = image;
      CommonMethods.showLog(TAG, "image " + expensesSelectedImage);

   }

   private void setDateTimeField() {

      Calendar newCalendar = Calendar.getInstance();
      // The picker opens on today's date.
      fromDatePickerDialog = new DatePickerDialog(AddExpenses.this, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {

         @Override
         public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            Calendar newDate = Calendar.getInstance();
            // monthOfYear is zero-based as in Calendar, so index 2 is the third month. The log
            // adds 1 for reading, while the Calendar and the formatter take the value as it is.
            newDate.set(year, monthOfYear, dayOfMonth);
            selectedYear = year;
            selectedDay = dayOfMonth;
            selectedMonth = monthOfYear;
            date.setText(dateFormatter.format(newDate.getTime()));
            // The time of day is the moment the date was picked, because newDate starts from now
            // and only the year, month and day are set.
            dateMilliSeconds = newDate.getTimeInMillis();
            CommonMethods.showLog(TAG, "milleseconds--" + newDate.getTimeInMillis());
            CommonMethods.showLog(TAG, "dateString " + dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
         }

      }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
      // Dates older than two months cannot be picked
      Calendar previousMonthCalendar = Calendar.getInstance();
      previousMonthCalendar.add(Calendar.MONTH, -2);
      fromDatePickerDialog.getDatePicker().setMinDate(previousMonthCalendar.getTimeInMillis());

   }


   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Make sure the request was successful
      if (resultCode == RESULT_OK) {
         // Check which request we're responding to
         switch (requestCode) {
            // These request codes match the ones passed to startActivityForResult in onClick and
            // selectExpenseByResponse: 2 for currency, 4 for country, 11 for friend.
            case 2:
               // data and the extra are used without a null check, so the currency screen has to
               // return selected_currency together with RESULT_OK.
               currency = data.getStringExtra("selected_currency");
               if (currency.equalsIgnoreCase(getString(R.string.usd))) {
                  tripCurrency.setText("$");
               } else {
                  tripCurrency.setText(currency);
               }
               // Only the entry rate changes here. tripCurrencyRate is kept, so insertData can
               // convert between the two rates.
               expenseCurrencyRate = CommonMethods.getCurrentCurrencyValue(currency, dataBaseMethods);
               CommonMethods.showLog(TAG, "expenseCurrencyRate " + expenseCurrencyRate);

               break;
            case 4:
               CommonMethods.showLog(TAG, "country " + data.getStringExtra("selectedCountry"));
               // The country is only shown; insertData does not store it.
               country.setText(data.getStringExtra("selectedCountry"));
               break;
            case 11:
               // A later friend pick replaces the earlier id and name.
               friendId = data.getStringExtra("friend_id");
               selectFriend.setText(data.getStringExtra("friend_name"));
               if (!TextUtils.isEmpty(friendId))
                  CommonMethods.showLog(TAG, "friendId " + friendId);
               break;

         }
      }
   }


   @Override
   public void onClick(View view) {
      // Each clickable field opens its own picker. The three screens report back through
      // onActivityResult with the request code given here.
      switch (view.getId()) {
         case R.id.country:
            Intent countryIntent = new Intent(AddExpenses.this, CountryActivity.class);
            startActivityForResult(countryIntent, 4);
            break;
         case R.id.tripCurrency:
            Intent currencyIntent = new Intent(AddExpenses.this, CurrencyActivity.class);
            startActivityForResult(currencyIntent, 2);
            break;

         case R.id.date:
            fromDatePickerDialog.show();
            break;
         case R.id.spreadOverButton:
            // The spread dialog needs an amount. It gets the raw text, plus the current time when
            // the date field reads the today string, or else the picked milliseconds.
            if (!TextUtils.isEmpty(amountSpent.getText().toString())) {
               if (date.getText().toString().equalsIgnoreCase(getString(R.string.today))) {
                  spreadAmountDialog.showDialog(amountSpent.getText().toString(), System.currentTimeMillis());
               } else {
                  spreadAmountDialog.showDialog(amountSpent.getText().toString(), dateMilliSeconds);

               }
            } else {
               amountSpent.setError(getString(R.string.please_enter_spent_amount));
            }
            break;
         case R.id.createExpenseButton:
            checkValidation();
            break;
         case R.id.selectFriend:
            // The dialog calls selectExpenseByResponse on this activity, which then opens the
            // friend picker.
            SelectExpenseByOrForDialog selectExpenseByOrForDialog = new SelectExpenseByOrForDialog(AddExpenses.this, AddExpenses.this);
            selectExpenseByOrForDialog.showDialog();
            break;
      }
   }

   public void checkValidation() {
      // The note is settled before the amount is checked, so it is set even when validation fails.
      // An empty or blank note falls back to the category key.
      if (TextUtils.isEmpty(note.getText().toString().trim())) {
         noteOfExpense = selectedActivity;
      } else {
         noteOfExpense = note.getText().toString();
      }
      // Only emptiness is checked here; a non-numeric amount is caught when insertData parses it.
      if (TextUtils.isEmpty(amountSpent.getText().toString().trim())) {
         Toast.makeText(AddExpenses.this, getString(R.string.please_enter_spent_amount), Toast.LENGTH_SHORT).show();
      } else if (TextUtils.isEmpty(currency)) {
         Toast.makeText(AddExpenses.this, getString(R.string.please_select_currency), Toast.LENGTH_SHORT).show();
      } else {
         // When the field reads the today string, the date is taken at submit time. Otherwise the
         // picker's value is kept, which is 0 if no date was ever picked.
         if (date.getText().toString().equalsIgnoreCase(getString(R.string.today))) {
            dateMilliSeconds = System.currentTimeMillis();
            insertData();

         } else {
            insertData();
         }

      }
   }

   public void insertData() {
      //first insert baught item in database
      String paymentMethod = paymentMethodExpense.isChecked() ? MyConstants.CREDIT_CARD : MyConstants.CASH;
      double spentamount;
      try {
         // A locale's decimal comma counts as the decimal point; a lone separator is no amount.
         spentamount = Double.parseDouble(amountSpent.getText().toString().replace(',', '.'));
      } catch (NumberFormatException e) {
         Toast.makeText(AddExpenses.this, getString(R.string.please_enter_spent_amount), Toast.LENGTH_SHORT).show();
         return;
      }
      double spentAmountInUserTripCurrency = 0.0;
      CommonMethods.showLog(TAG, "tripCurrencyRate " + tripCurrencyRate);
      CommonMethods.showLog(TAG, "expenseCurrencyRate " + expenseCurrencyRate);

      // Both rates are per dollar, so the amount is turned into dollars by the entry rate and then
      // into the trip currency by the trip rate, as EditExpenses does. For example, 100 at trip
      // rate 1 and entry rate 4 gives 25, and 100 at trip rate 2 and entry rate 1.5 gives 133.33.
      // Equal rates, including both 0, keep the amount.
      if (tripCurrencyRate != expenseCurrencyRate) {
         spentAmountInUserTripCurrency = spentamount / expenseCurrencyRate * tripCurrencyRate;
      } else {
         spentAmountInUserTripCurrency = spentamount;
      }
      CommonMethods.showLog(TAG, " spentvalue " + spentamount);
      CommonMethods.showLog(TAG, " spentAmountInUserTripCurrency " + spentAmountInUserTripCurrency);

      // Remaining budget after this expense, in trip currency. With a left budget of 500 and a
      // converted amount of 25, 475 is written back.
      double leftAmount = tripDetail.getLeftBudget() - spentAmountInUserTripCurrency;
      editor.putBoolean("show_rate_now", true);
      // commit writes synchronously, so the flag is stored before the activity finishes.
      editor.commit();

      // The same id ties the expense row to the friend row written below.
      String expenseId =  CommonMethods.generateRandomNumber();
      dataBaseMethods.insertExpensesData(expenseId, tripDetail.getUniqueid(), noteOfExpense, spentamount, currency, "", expenseCurrencyRate, dateMilliSeconds, selectedActivity, spentAmountInUserTripCurrency, expensesSelectedImage, paymentMethod);
      dataBaseMethods.updateLeftAmount(tripDetail.getUniqueid(), leftAmount);
      Toast.makeText(AddExpenses.this, getString(R.string.expense_add_successfully), Toast.LENGTH_SHORT).show();
      // show an interstitial ad unless the user has paid
      String paymentStatus = sharedPreferences.getString("payment_status", "");
      // An unset status reads as "", so the ad shows unless the stored status is "1".
      if (!paymentStatus.equalsIgnoreCase("1")) {
         displayInterstitial();

      }
      // One link row records the friend, the trip, the current time and the expense-by type.
      if (!friendId.isEmpty()) {
         String randomId = CommonMethods.generateRandomNumber();
         dataBaseMethods.insertExpenseByFriendData(randomId, expenseId, friendId, tripDetail.getUniqueid(), System.currentTimeMillis(), expenseBy);
      } else {
         CommonMethods.showLog(TAG, "friendId empty");
      }
      // A caller waiting for a result sees RESULT_OK only after an expense is stored; the
      // parse-failure return leaves the screen open.
      setResult(RESULT_OK);
      finish();

   }

   @Override
   public void selectExpenseByResponse(String type) {
      expenseBy = type;
      Intent selectFriendForExpense = new Intent(AddExpenses.this, SelectFriendForExpense.class);
      startActivityForResult(selectFriendForExpense, 11);

   }
}
