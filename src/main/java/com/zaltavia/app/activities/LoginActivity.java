package com.zaltavia.app.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zaltavia.app.R;
import com.zaltavia.app.commonClasses.CommonMethods;
import com.zaltavia.app.commonClasses.LanguageHelper;
import com.zaltavia.app.commonClasses.MyFirebaseInstanceIDService;
import com.zaltavia.app.dailogPackage.LoadingDialog;
import com.zaltavia.app.databasePackage.DataBaseMethods;
import com.zaltavia.app.modelPackage.ExpenseByFriendModel;
import com.zaltavia.app.modelPackage.FriendDataModel;
import com.zaltavia.app.modelPackage.GetDataFromApiModel;
import com.zaltavia.app.modelPackage.LoginSignupModel;
import com.zaltavia.app.modelPackage.TripDetailModel;
import com.zaltavia.app.modelPackage.TripExpensesModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sign-in by name and email. This form stands in for an account sign-in service, so the email is
 * also sent as the account id. On success the user's copy on the backend is restored into SQLite.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    String TAG = getClass().getSimpleName();
    EditText name, email;
    LoadingDialog loadingDialog;
    SharedPreferences sharedPreferences;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanguageHelper.onAttach(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        name = findViewById(R.id.name);
        email = findViewById(R.id.email);
        findViewById(R.id.loginButton).setOnClickListener(this);
        loadingDialog = new LoadingDialog(this);
        sharedPreferences = getSharedPreferences("shared_preference", MODE_PRIVATE);
    }

    @Override
    public void onClick(View view) {
        final String userName = name.getText().toString().trim();
        final String userEmail = email.getText().toString().trim();
        if (TextUtils.isEmpty(userName)) {
            Toast.makeText(this, getString(R.string.please_enter_name), Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(userEmail)) {
            Toast.makeText(this, getString(R.string.please_enter_email), Toast.LENGTH_SHORT).show();
        } else {
            new MyFirebaseInstanceIDService().getToken(this);
            loadingDialog.showDialog();
            CommonMethods.getRetrofitObject().loginSignup(userEmail, sharedPreferences.getString("notification_token", ""), userEmail, userName)
                    .enqueue(new Callback<LoginSignupModel>() {
                        @Override
                        public void onResponse(Call<LoginSignupModel> call, Response<LoginSignupModel> response) {
                            LoginSignupModel body = response.body();
                            if (body != null && "1".equals(body.getStatus())) {
                                sharedPreferences.edit().putString("user_id", body.getUserId()).putString("session", body.getSession())
                                        .putString("authorization", body.getAuthorization()).commit();
                                restoreData();
                            } else {
                                failed(body != null ? body.getErrorData() : "no answer");
                            }
                        }

                        @Override
                        public void onFailure(Call<LoginSignupModel> call, Throwable t) {
                            failed(t.getMessage());
                        }
                    });
        }
    }

    /**
     * Writes the trips, expenses, friend links and friends of the backend's copy into SQLite, then
     * opens the trip list.
     */
    void restoreData() {
        String userId = sharedPreferences.getString("user_id", "");
        CommonMethods.getRetrofitObject().getData(userId, "", sharedPreferences.getString("session", ""),
                sharedPreferences.getString("authorization", "")).enqueue(new Callback<GetDataFromApiModel>() {
            @Override
            public void onResponse(Call<GetDataFromApiModel> call, Response<GetDataFromApiModel> response) {
                GetDataFromApiModel body = response.body();
                if (body == null || !"1".equals(body.getStatus())) {
                    failed(body != null ? body.getErrorData() : "no answer");
                    return;
                }
                DataBaseMethods dataBaseMethods = new DataBaseMethods(LoginActivity.this);
                for (TripDetailModel trip : body.getAllData()) {
                    dataBaseMethods.insertTripData(trip.getUniqueid(), trip.getTripBudget(), trip.getCurrency(), trip.getStartDateSeconds(),
                            trip.getEndDateSeconds(), trip.getImagePath(), trip.getTripTitle(), (int) trip.getLeftBudget(), trip.getCountryCode());
                    // insertTripData takes a whole number; this keeps the fraction of the left budget.
                    dataBaseMethods.updateLeftAmount(trip.getUniqueid(), trip.getLeftBudget());
                    for (TripExpensesModel expense : trip.getExpensesList()) {
                        dataBaseMethods.insertExpensesData(expense.getId(), trip.getUniqueid(), expense.getNotes(), expense.getSpentAmount(),
                                expense.getCurrency(), expense.getCountry(), expense.getCurrencyValue(), expense.getDateInMilliSeconds(),
                                expense.getActivities(), expense.getSpentAmountInCurrency(), expense.getSelectActivityImage(), expense.getPaymentMethod());
                    }
                    for (ExpenseByFriendModel link : trip.getFriendExpense()) {
                        dataBaseMethods.insertExpenseByFriendData(link.getExpenseByFriendId(), link.getExepnseId(), link.getFriendId(),
                                link.getTripId(), link.getCreatedDate(), link.getExpenseBy());
                    }
                }
                for (FriendDataModel friend : body.getFriendList()) {
                    dataBaseMethods.insertFriendsData(friend.getUniqueID(), friend.getFriendName(), friend.getUserName(),
                            friend.getAddress(), friend.getCreatedTime());
                }
                loadingDialog.hideDialog();
                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                finish();
            }

            @Override
            public void onFailure(Call<GetDataFromApiModel> call, Throwable t) {
                failed(t.getMessage());
            }
        });
    }

    void failed(String error) {
        CommonMethods.showLog(TAG, "sign-in failed " + error);
        loadingDialog.hideDialog();
        Toast.makeText(this, getString(R.string.some_error_occurs_try_again), Toast.LENGTH_SHORT).show();
    }
}
