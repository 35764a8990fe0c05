package com.zaltavia.app.interfacesPackages;

import com.zaltavia.app.modelPackage.CurrencyModel;
import com.zaltavia.app.modelPackage.GetDataFromApiModel;
import com.zaltavia.app.modelPackage.LoginSignupModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface WebApis {
    /*
    Webapis interface is used to connect with the backend server, retrofit library is used for
    this connection. The backend server is used to keep the user data at one place, backed up to restore in future
     */

    /*
    loginSignup is used to register the user on server or to login the user into the account,
    sending the email, token, accountId and name.
     */
    @FormUrlEncoded
    @POST("signupLogin.php")
    Call<LoginSignupModel> loginSignup(@Field("email") String email, @Field("token") String token, @Field("accountId") String accountId, @Field("name") String name);

    /*
    uploadData is method which is called to store the user data into the server, passed as json data
     */
    @FormUrlEncoded
    @POST("addTrip.php")
    Call<GetDataFromApiModel> uploadData(@Field("userId") String userId, @Field("jsonData") String jsonData,
                                         @Field("session") String session, @Field("authorization") String authorization);

    /*
    getData method is used to get the stored entries back from the server to the android device for backup.
     */
    @FormUrlEncoded
    @POST("getData.php")
    Call<GetDataFromApiModel> getData(@Field("userId") String userId, @Field("jsonData") String jsonData, @Field("session") String session, @Field("authorization") String authorization);

    /*
    updateTripOverServer is used to update the trip on the server side, the new data to be updated
    is passed through tripCurrency, tripStartDate, tripEndDate, leftBudget, tripBudget, tripTitle and countryCode
     */
    @FormUrlEncoded
    @POST("updateTrip.php")
    Call<GetDataFromApiModel> updateTripOverServer(@Field("userId") String userId, @Field("session") String session,
                                                   @Field("authorization") String authorization,
                                                   @Field("tripId") String tripId, @Field("tripCurrency") String tripCurrency, @Field("tripStartDate") String tripStartDate,
                                                   @Field("tripEndDate") String tripEndDate, @Field("leftBudget") String leftBudget,
                                                   @Field("tripBudget") String tripBudget, @Field("tripTitle") String tripTitle, @Field("countryCode") String countryCode);

    /*
    deleteTrip is used to delete the whole trip from the server side.
     */
    @FormUrlEncoded
    @POST("deleteTrip.php")
    Call<GetDataFromApiModel> deleteTrip(@Field("userId") String userId, @Field("session") String session,
                                         @Field("authorization") String authorization, @Field("tripId") String tripId);

    /*
    updateExpense is used to update the expense of particular trip on the server.
     */
    @FormUrlEncoded
    @POST("updateExpense.php")
    Call<GetDataFromApiModel> updateExpense(@Field("userId") String userId, @Field("session") String session,
                                            @Field("authorization") String authorization,
                                            @Field("tripId") String tripId, @Field("expensesId") String expensesId, @Field("note") String note,
                                            @Field("currency") String currency, @Field("currentCurrencyValue") String currentCurrencyValue,
                                            @Field("date") String date, @Field("spendAmount") String spendAmount,
                                            @Field("spendAmountInCurrency") String spendAmountInCurrency,
                                            @Field("spentInActivity") String spentInActivity,
                                            @Field("activitySelectedImage") String activitySelectedImage,
                                            @Field("paymentMethod") String paymentMethod,
                                            @Field("leftBudget") String leftBudget);

    /*
    getCurrency returns the currency data from the server
     */
    @GET("getCurrency.php")
    Call<CurrencyModel> getCurrency();

    /*
    deleteExpense is used to delete the expense from the server side. The amount to add back to the left budget
    is sent to the server as well
     */
    @FormUrlEncoded
    @POST("deleteExpense.php")
    Call<GetDataFromApiModel> deleteExpense(@Field("userId") String userId, @Field("session") String session,
                                            @Field("authorization") String authorization,
                                            @Field("tripId") String tripId, @Field("amountPlusInLeftAmount") String amountPlusInLeftAmount,
                                            @Field("expensesId") String expensesId);

    /**
     * paymentProcess posts to paymentStatusUpdate.php with both the full and the short payment
     * response. Here session and authorization come before userId. That order does not matter on
     * the wire because each field is sent under its own name, but callers must pass the arguments
     * in this order.
     */
    @FormUrlEncoded
    @POST("paymentStatusUpdate.php")
    Call<GetDataFromApiModel> paymentProcess(@Field("session") String session,
                                             @Field("authorization") String authorization, @Field("userId") String userId,
                                             @Field("paypalFullResponse") String paypalFullResponse,
                                             @Field("paypalShortResponse") String paypalShortResponse);
}
