/*
 * Wraps the app's server calls. Each method enqueues one Retrofit request through
 * CommonMethods.getRetrofitObject() and reports the outcome only through the listener it is given.
 * Except for updateCurrency, each method first reads user_id, session and authorization from the
 * given SharedPreferences, sending an empty string for any missing key. Because enqueue is
 * asynchronous, every method returns before the server answers, so callers must act inside their
 * listener, not after the call. The trip, expense and upload methods turn a missing body, a
 * missing status or a network failure into status "0", while updateCurrency refreshes the local
 * currency table and reports nothing.
 */
package com.zaltavia.app.commonClasses;

import android.content.SharedPreferences;

import com.zaltavia.app.dailogPackage.LoadingDialog;
import com.zaltavia.app.databasePackage.DataBaseMethods;
import com.zaltavia.app.interfacesPackages.DeleteExpenseResponse;
import com.zaltavia.app.interfacesPackages.DeleteTripResponse;
import com.zaltavia.app.interfacesPackages.UpdateExpenseResponse;
import com.zaltavia.app.interfacesPackages.UpdateTripInterface;
import com.zaltavia.app.interfacesPackages.UploadDataResponse;
import com.zaltavia.app.modelPackage.CurrencyModel;
import com.zaltavia.app.modelPackage.GetDataFromApiModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiClass {
    static String TAG = "ApiClass";

    /**
     * Replaces the stored currency data with the server's copy. The table is cleared only after a
     * response carries both a status and data, so an empty or partial reply leaves the previous
     * rows untouched.
     */
    public static void updateCurrency(DataBaseMethods dataBaseMethods) {

        CommonMethods.getRetrofitObject().getCurrency().enqueue(new Callback<CurrencyModel>() {
            @Override
            public void onResponse(Call<CurrencyModel> call, Response<CurrencyModel> response) {
                CommonMethods.showLog(TAG,"response "+ (response.body() != null ? response.body().getAllData() : null));
                if (response.body() != null) {

                    if (response.body().getStatus() != null && response.body().getAllData() != null ) {

                        // The delete has to come before the insert; in the other order the freshly
                        // inserted data would be wiped.
                        dataBaseMethods.deleteCurrencyTable();
                        dataBaseMethods.insertCurrencyJson(response.body().getAllData());
                        CommonMethods.showLog(TAG,"response "+ response.body().getAllData());

                    }
                }
            }

            // A network failure is only logged: no listener is called and the local currency table
            // keeps what it had.
            @Override
            public void onFailure(Call<CurrencyModel> call, Throwable t) {
                CommonMethods.showLog(TAG,"error "+ t.getMessage());
            }
        });
    }

    /**
     * Asks the server to delete one trip and gives the listener the list position, the server
     * status and the trip id, so the caller can remove the matching entry. A reply without a body
     * or status yields position 0 and status "0", still with the original trip id.
     */
    public static void deleteTripOnServer(LoadingDialog loadingDialog, int position, DeleteTripResponse deleteTripResponse, SharedPreferences sharedPreferences, String tripId) {
        CommonMethods.showLog(TAG, "hit deleteTripOnServer");
        CommonMethods.getRetrofitObject().deleteTrip(sharedPreferences.getString("user_id", ""),
                sharedPreferences.getString("session", ""),
                sharedPreferences.getString("authorization", ""), tripId).enqueue(new Callback<GetDataFromApiModel>() {
            @Override
            public void onResponse(Call<GetDataFromApiModel> call, Response<GetDataFromApiModel> response) {
                // The real position is passed on only when the server returned a status. Since 0
                // is also a valid first position, callers must test the status rather than the
                // position to spot a failure.
                if (response.body() != null) {
                    if (response.body().getStatus() != null) {
                        deleteTripResponse.getDeleteResponse(position, response.body().getStatus(), tripId);
                    } else {
                        deleteTripResponse.getDeleteResponse(0, "0",tripId);
                    }
                } else {
                    deleteTripResponse.getDeleteResponse(0, "0",tripId);

                }
            }

            // A network failure reports position 0 and status "0" as well, but with an empty
            // string in place of tripId.
            @Override
            public void onFailure(Call<GetDataFromApiModel> call, Throwable t) {
                deleteTripResponse.getDeleteResponse(0, "0","");
                CommonMethods.showLog(TAG, "deleteTripOnServer  error " + t.getMessage());
            }
        });
    }

    /**
     * Deletes one expense on the server, sending amountToAddBack together with tripId and
     * expenseId. The listener gets the position with the server status, or position 0 with "0"
     * when the body or status is missing or the request fails. As with trips, only the status
     * tells a failure apart from a real first row.
     */
    public static void deleteExpenseOnServer(int position, DeleteExpenseResponse deleteExpenseResponse, SharedPreferences sharedPreferences, String tripId, String amountToAddBack, String expenseId) {


        CommonMethods.showLog(TAG, "hit deleteExpenseOnServer");
        CommonMethods.getRetrofitObject().deleteExpense(sharedPreferences.getString("user_id", ""),
                sharedPreferences.getString("session", ""),
                sharedPreferences.getString("authorization", ""), tripId, amountToAddBack, expenseId).enqueue(new Callback<GetDataFromApiModel>() {
            @Override
            public void onResponse(Call<GetDataFromApiModel> call, Response<GetDataFromApiModel> response) {
                if (response.body() != null) {
                    if (response.body().getStatus() != null) {
                        deleteExpenseResponse.getDeleteResponse(position, response.body().getStatus());
                    } else {
                        deleteExpenseResponse.getDeleteResponse(0, "0");
                    }
                } else {
                    deleteExpenseResponse.getDeleteResponse(0, "0");

                }
            }

            @Override
            public void onFailure(Call<GetDataFromApiModel> call, Throwable t) {
                deleteExpenseResponse.getDeleteResponse(0, "0");
                CommonMethods.showLog(TAG, "deleteExpenseOnServer  error " + t.getMessage());
            }
        });
    }

    /**
     * Sends the edited expense and reports only the server status. "0" covers a missing body, a
     * missing status or a network failure. Argument order here differs from the updateExpense call
     * below, which puts expenseId right after tripId.
     */
    public static void updateExpenseOnServer(UpdateExpenseResponse updateExpenseResponse,
                                             SharedPreferences sharedPreferences, String tripId,
                                             String note, String currency, String currentCurrencyValue, String date, String spendAmount,
                                             String spendAmountInCurrency, String spentInActivity, String activitySelectedImage, String paymentMethod, String leftBudget, String expenseId) {


        CommonMethods.showLog(TAG, "hit updateExpenseOnServer");
        // The credentials are read from preferences at call time, so a logout or session change
        // applies to the next request without rebuilding anything here.
        CommonMethods.getRetrofitObject().updateExpense(sharedPreferences.getString("user_id", ""),
                sharedPreferences.getString("session", ""),
                sharedPreferences.getString("authorization", ""), tripId, expenseId, note,
                currency, currentCurrencyValue, date, spendAmount, spendAmountInCurrency, spentInActivity, activitySelectedImage, paymentMethod, leftBudget)
                .enqueue(new Callback<GetDataFromApiModel>() {
            @Override
            public void onResponse(Call<GetDataFromApiModel> call, Response<GetDataFromApiModel> response) {
                if (response.body() != null) {
                    if (response.body().getStatus() != null) {
                        updateExpenseResponse.updateExpenseResponse(response.body().getStatus());
                    } else {
                        updateExpenseResponse.updateExpenseResponse("0");
                    }
                } else {
                    updateExpenseResponse.updateExpenseResponse("0");

                }
            }

            @Override
            public void onFailure(Call<GetDataFromApiModel> call, Throwable t) {
                updateExpenseResponse.updateExpenseResponse("0");
                CommonMethods.showLog(TAG, "updateExpenseOnServer error " + t.getMessage());
            }
        });
    }

    /**
     * Sends the edited trip fields and passes the server status to the listener. A missing body, a
     * missing status or a network failure all give "0".
     */
    public static void updateTripServer(UpdateTripInterface updateTripInterface, SharedPreferences sharedPreferences,
                                        String tripId, String tripCurrency, String tripStartDate, String tripEndDate, String leftBudget, String tripBudget, String tripTitle, String countryCode) {

        CommonMethods.getRetrofitObject().updateTripOverServer(sharedPreferences.getString("user_id", ""),
                sharedPreferences.getString("session", ""),
                sharedPreferences.getString("authorization", ""),
                tripId, tripCurrency, tripStartDate, tripEndDate, leftBudget, tripBudget, tripTitle, countryCode)
                .enqueue(new Callback<GetDataFromApiModel>() {
                    @Override
                    public void onResponse(Call<GetDataFromApiModel> call, Response<GetDataFromApiModel> response) {
                        if (response.body() != null) {
                            if (response.body().getStatus() != null) {
                                updateTripInterface.updateTripServer(response.body().getStatus());

                                // The listener has already been told by this point, so status "2"
                                // reaches the caller like any other status. The only extra step is
                                // logging the server's error data.
                                if (response.body().getStatus().equalsIgnoreCase("2")){

                                    CommonMethods.showLog(TAG,"error "+response.body().getErrorData());
                                }
                            } else {
                                updateTripInterface.updateTripServer("0");
                            }
                        } else {
                            updateTripInterface.updateTripServer("0");

                        }
                    }

                    @Override
                    public void onFailure(Call<GetDataFromApiModel> call, Throwable t) {
                        updateTripInterface.updateTripServer("0");
                        CommonMethods.showLog(TAG, "updateTripServer error " + t.getMessage());
                    }
                });
    }

    /**
     * Stores all of the user's local data on the server (addTrip.php) for a later restore. The
     * listener receives the server status, or "0" for any failure.
     */
    public static void uploadData(UploadDataResponse uploadDataResponse, SharedPreferences sharedPreferences, DataBaseMethods dataBaseMethods) {
        // The id is read once, so the same value is sent as the user field and passed to
        // getAlldata when building the payload.
        String userId = sharedPreferences.getString("user_id", "");
        // getAlldata runs on the calling thread while the arguments are evaluated, before the
        // request is enqueued, so a large local database delays this call itself.
        CommonMethods.getRetrofitObject().uploadData(userId, dataBaseMethods.getAlldata(userId),
                sharedPreferences.getString("session", ""),
                sharedPreferences.getString("authorization", "")).enqueue(new Callback<GetDataFromApiModel>() {
            @Override
            public void onResponse(Call<GetDataFromApiModel> call, Response<GetDataFromApiModel> response) {
                // One combined check here stands in for the nested checks of the other methods;
                // the listener still gets either the real status or "0".
                if (response.body() != null && response.body().getStatus() != null) {
                    uploadDataResponse.uploadDataResponse(response.body().getStatus());
                } else {
                    uploadDataResponse.uploadDataResponse("0");
                }
            }

            @Override
            public void onFailure(Call<GetDataFromApiModel> call, Throwable t) {
                uploadDataResponse.uploadDataResponse("0");
                CommonMethods.showLog(TAG, "uploadData error " + t.getMessage());
            }
        });
    }
}
