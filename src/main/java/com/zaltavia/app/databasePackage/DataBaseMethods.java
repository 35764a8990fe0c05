/*
 * Wraps one writable SQLite handle, opened in the constructor, with insert, update, delete and
 * query helpers for trips, expenses, friends, expense-by-friend link rows and a cached currency
 * JSON row. Expense rows carry their trip's key as their trip id. Link rows point to an expense, a
 * friend and a trip by id, and reads follow these links with a second query per row instead of an
 * SQL join. Cursor rows are copied into model objects, and getAlldata flattens every table except
 * the currency cache into one JSON string. The trip's left budget changes only when a caller asks:
 * deleteExpenseData adds an amount back, and updateLeftAmount or updateTrip overwrite it with a
 * value the caller computed.
 */
package com.zaltavia.app.databasePackage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zaltavia.app.commonClasses.CommonMethods;
import com.zaltavia.app.modelPackage.ExpenseByFriendModel;
import com.zaltavia.app.modelPackage.FriendDataModel;
import com.zaltavia.app.modelPackage.TripDetailModel;
import com.zaltavia.app.modelPackage.TripExpensesModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Methods that issue more than one statement, such as deleteTripData and deleteExpenseData, run
 * each statement on its own. An exception after the first statement leaves that first change
 * committed.
 */
public class DataBaseMethods {
    /**
     * The log tag comes from the runtime class, so a subclass would log under its own simple name.
     */
    private String TAG = this.getClass().getSimpleName();

    /**
     * Helper whose getWritableDatabase call supplies db; it is kept for the life of this object.
     */
    Database dataBase;
    /**
     * The one handle that every method reads and writes through; it is set once in the constructor
     * and never reassigned.
     */
    SQLiteDatabase db;

    /**
     * The database is opened right away, so a failure to open surfaces from this constructor and
     * not from a later method call.
     */
    public DataBaseMethods(Context context) {
        dataBase = new Database(context);
        db = dataBase.getWritableDatabase();

    }

    /**
     * Every row is removed from the trip, expense, friend and expense-by-friend tables, while the
     * tables themselves remain. The currency JSON table is not touched; deleteCurrencyTable clears
     * that one.
     */
    public void deleteDatabase() {
        // A null where clause is what makes each of these deletes unconditional.
        db.delete(Database.TRIP_DATA_TABLE, null, null);
        db.delete(Database.EXPENSES_TABLE_NAME, null, null);
        db.delete(Database.FRIENDS_TABLE, null, null);
        db.delete(Database.EXPENSE_BY_FRND_TABLE, null, null);
        CommonMethods.showLog(TAG, "deleteActivityTable result ");
    }

    /**
     * Removes the trip's expenses first and then the trip row, both matched on the same key. Rows
     * in the expense-by-friend table are not touched here. For an unknown key both logged counts
     * are 0.
     */
    public void deleteTripData(String key) {
        // String.valueOf returns a non-null String unchanged, but turns a null key into the text
        // "null", so a null key matches only rows that hold that literal text.
        long resultExpensesTable = db.delete(Database.EXPENSES_TABLE_NAME, Database.EXPENSES_TABLE_UNIQUEID_TRIP_TABLE + " = ?", new String[]{String.valueOf(key)});
        long resultTripTable = db.delete(Database.TRIP_DATA_TABLE, Database.TRIP_TABLE_UNIQUEKEY + " = ?", new String[]{String.valueOf(key)});
        CommonMethods.showLog(TAG, "resultTRIP_DATA_TABLE " + resultTripTable);
        CommonMethods.showLog(TAG, "resultEXPENSES_TABLE_NAMEE " + resultExpensesTable);
    }

    /**
     * Deletes one expense by its id and adds amount back to the trip's stored left budget. The
     * amount comes from the caller, not from the deleted row, so it has to equal what the expense
     * took off the budget. The refund is applied even when no expense row matched expenseKey.
     */
    public void deleteExpenseData(String expenseKey, int amount, String tripKey) {
        long resultExpenseValue = db.delete(Database.EXPENSES_TABLE_NAME, Database.EXPENSES_TABLE_ID + " = ?", new String[]{String.valueOf(expenseKey)});
        // The trip is read after the expense delete. When no trip has tripKey, moveToFirst returns
        // false and no budget is written.
        Cursor tripData = db.query(Database.TRIP_DATA_TABLE, null, Database.TRIP_TABLE_UNIQUEKEY + " = ?", new String[]{String.valueOf(tripKey)}, null, null, null);
        if (tripData.moveToFirst()) {
            double leftBudget = tripData.getDouble(tripData.getColumnIndex(Database.TRIP_TABLE_LEFT_BUDGET));
            // The stored left budget keeps its fraction: with 250.75 stored and amount 40, 290.75
            // is written.
            double result = leftBudget + amount;
            // Only the left-budget column goes into the update, so every other trip column keeps
            // its value.
            ContentValues tripValues = new ContentValues();
            tripValues.put(Database.TRIP_TABLE_LEFT_BUDGET, result);
            db.update(Database.TRIP_DATA_TABLE, tripValues, Database.TRIP_TABLE_UNIQUEKEY + " = ?", new String[]{String.valueOf(tripKey)});
        }
        // Closed on both paths, whether or not the trip row was found.
        tripData.close();
        CommonMethods.showLog(TAG, "resultEXPENSES_TABLE_NAMEE " + resultExpenseValue);
    }

    /**
     * Returns the trip's left budget cut to an int by the cast, which truncates toward zero:
     * 250.75 gives 250, and -10.5 gives -10. An unknown key returns 0, the same result as a trip
     * whose budget is exactly used up, so the caller cannot tell the two apart.
     */
    public int getLeftBudget(String key) {
        Cursor tripData = db.query(Database.TRIP_DATA_TABLE, null, Database.TRIP_TABLE_UNIQUEKEY + " = ?", new String[]{String.valueOf(key)}, null, null, null);
        if (tripData.moveToFirst()) {
            double leftBudget = tripData.getDouble(tripData.getColumnIndex(Database.TRIP_TABLE_LEFT_BUDGET));
            // The cursor is closed here because the return skips the close below.
            tripData.close();
            return (int) leftBudget;
        }
        tripData.close();
        return 0;
    }


    /**
     * Clears every cached currency JSON row. Calling it before insertCurrencyJson replaces the
     * cache instead of adding to it.
     */
    public void deleteCurrencyTable() {
        db.delete(Database.CURRENCY_VALUE_TABLE_NAME, null, null);
        CommonMethods.showLog(TAG, "deleteCurrencyTable ");
    }

    /**
     * Each call appends a new row and keeps the earlier ones. getCurrencyJson reads only the first
     * row of an unordered query, so deleting first keeps a single row and makes that read
     * predictable.
     */
    public void insertCurrencyJson(String json) {
        ContentValues currencyValues = new ContentValues();
        currencyValues.put(Database.CURRENCY_VALUE_JSON, json);
        // The row id returned by insert is discarded. SQLiteDatabase.insert reports failure by
        // returning -1 rather than throwing, so a rejected row goes unnoticed here.
        db.insert(Database.CURRENCY_VALUE_TABLE_NAME, null, currencyValues);
        CommonMethods.showLog(TAG, "insert---CURRENCYJSON");
    }

    /**
     * Overwrites every listed column of the trip whose key matches, and leaves the key itself as
     * it is. An unknown key updates no rows and nothing reports it. leftBudget is an int here, so
     * any fraction kept by deleteExpenseData or updateLeftAmount is replaced by a whole number.
     */
    public void updateTrip(String key, int budget, String currency, long startDate, long endDate, String tripImage, String tripTitle, int leftBudget, String countryCode) {

        // These log lines are the only trace of the values written, because the update's row count
        // is thrown away.
        CommonMethods.showLog(TAG, "TRIP_TABLE_UNIQUEKEY " + key);
        CommonMethods.showLog(TAG, "TRIP_TABLE_BUDGET " + budget);
        CommonMethods.showLog(TAG, "TRIP_TABLE_CURRENCY " + currency);
        CommonMethods.showLog(TAG, "TRIP_TABLE_STARTDATE " + startDate);
        CommonMethods.showLog(TAG, "TRIP_TABLE_ENDDATE " + endDate);
        CommonMethods.showLog(TAG, "TRIP_TABLE_IMAGE " + tripImage);
        CommonMethods.showLog(TAG, "TRIP_TITLE_NAME " + tripTitle);
        CommonMethods.showLog(TAG, "TRIP_TABLE_LEFT_BUDGET " + leftBudget);
        CommonMethods.showLog(TAG, "TRIP_TABLE_COUNTRY_CODE " + countryCode);


        // All eight value columns are set. A null image or title from the caller therefore stores
        // NULL in that column instead of keeping the old value.
        ContentValues tripValues = new ContentValues();
        tripValues.put(Database.TRIP_TABLE_BUDGET, budget);
        tripValues.put(Database.TRIP_TABLE_CURRENCY, currency);
        tripValues.put(Database.TRIP_TABLE_STARTDATE, startDate);
        tripValues.put(Database.TRIP_TABLE_ENDDATE, endDate);
        tripValues.put(Database.TRIP_TABLE_IMAGE, tripImage);
        tripValues.put(Database.TRIP_TABLE_LEFT_BUDGET, leftBudget);
        tripValues.put(Database.TRIP_TITLE_NAME, tripTitle);
        tripValues.put(Database.TRIP_TABLE_COUNTRY_CODE, countryCode);
        // The key is bound through the placeholder as a value and is not spliced into the SQL
        // text.
        db.update(Database.TRIP_DATA_TABLE, tripValues, Database.TRIP_TABLE_UNIQUEKEY + " = ?", new String[]{String.valueOf(key)});
    }

    /**
     * Takes the same values as updateTrip but also stores the key. Every later read, update and
     * delete of this trip matches on that key column.
     */
    public void insertTripData(String key, int budget, String currency, long startDate, long endDate, String tripImage, String tripTitle, int leftBudget, String countryCode) {

        CommonMethods.showLog(TAG, "TRIP_TABLE_UNIQUEKEY " + key);
        CommonMethods.showLog(TAG, "TRIP_TABLE_BUDGET " + budget);
        CommonMethods.showLog(TAG, "TRIP_TABLE_CURRENCY " + currency);
        CommonMethods.showLog(TAG, "TRIP_TABLE_STARTDATE " + startDate);
        CommonMethods.showLog(TAG, "TRIP_TABLE_ENDDATE " + endDate);
        CommonMethods.showLog(TAG, "TRIP_TABLE_IMAGE " + tripImage);
        CommonMethods.showLog(TAG, "TRIP_TITLE_NAME " + tripTitle);
        CommonMethods.showLog(TAG, "TRIP_TABLE_COUNTRY_CODE " + countryCode);


        // leftBudget is stored as given, so the caller sets the starting balance, often equal to
        // budget.
        ContentValues tripValues = new ContentValues();
        tripValues.put(Database.TRIP_TABLE_UNIQUEKEY, key);
        tripValues.put(Database.TRIP_TABLE_BUDGET, budget);
        tripValues.put(Database.TRIP_TABLE_CURRENCY, currency);
        tripValues.put(Database.TRIP_TABLE_STARTDATE, startDate);
        tripValues.put(Database.TRIP_TABLE_ENDDATE, endDate);
        tripValues.put(Database.TRIP_TABLE_IMAGE, tripImage);
        tripValues.put(Database.TRIP_TABLE_LEFT_BUDGET, leftBudget);
        tripValues.put(Database.TRIP_TITLE_NAME, tripTitle);
        tripValues.put(Database.TRIP_TABLE_COUNTRY_CODE, countryCode);
        // As with the other inserts, a -1 result is ignored, and the log line below prints whether
        // or not the row was stored.
        db.insert(Database.TRIP_DATA_TABLE, null, tripValues);
        CommonMethods.showLog(TAG, "insert---insertTripData");

    }


    /**
     * Stores a friend under the given key. getFriendList and getFriendDetail order by the created
     * time, newest first. Nothing here checks for an existing name and username pair;
     * isFriendNameAndUsernameFree is the separate call that does that, and it has to run before
     * this insert.
     */
    public void insertFriendsData(String key, String friendName, String friendUsername, String address, long timeInMilliSeconds) {
        CommonMethods.showLog(TAG, "FRIEND_TABLE_UNIQUEKEY " + key);
        CommonMethods.showLog(TAG, "FRIEND_TABLE_friendName " + friendName);
        CommonMethods.showLog(TAG, "FRIEND_TABLE_username " + friendUsername);
        CommonMethods.showLog(TAG, "FRIEND_TABLE_address " + address);
        // ----------FRIENDS_TABLE ---------------------

        ContentValues friendValues = new ContentValues();
        // The key becomes the friend id that link rows store in EXPENSE_BY_FRND_TABLE_FRIEND_ID
        // and that getExpenseByFriend looks up.
        friendValues.put(Database.FRIENDS_TABLE_ID, key);
        friendValues.put(Database.FRIENDS_TABLE_FRIEND_NAME, friendName);
        friendValues.put(Database.FRIENDS_TABLE_FRIEND_USERNAME, friendUsername);
        friendValues.put(Database.FRIENDS_TABLE_FRIEND_ADDRESS, address);
        friendValues.put(Database.FRIENDS_TABLE_CREATED_TIME, timeInMilliSeconds);
        // The insert result is not checked, so a rejected friend row is reported only through
        // SQLite's own return value, which is dropped here.
        db.insert(Database.FRIENDS_TABLE, null, friendValues);
        CommonMethods.showLog(TAG, "insert---FRIENDS_TABLE_data");


    }

    /**
     * expenseBy is stored in EXPENSE_BY_FRND_TABLE_SPEND_BY, which getExpenseByFriendWithType later
     * filters on. The created time decides which row wins when several share an expense id.
     */
    public void insertExpenseByFriendData(String key, String expenseId, String friendKey, String tripId, long timeInMilliSeconds, String expenseBy) {

        // Logs four of the six values; spend-by and the created time are not logged.
        CommonMethods.showLog(TAG, "EXPENSE_BY_FRND_TABLE_UNIQUEKEY " + key);
        CommonMethods.showLog(TAG, "EXPENSE_BY_FRND_TABLE_expenseId " + expenseId);
        CommonMethods.showLog(TAG, "EXPENSE_BY_FRND_TABLE_friendId " + friendKey);
        CommonMethods.showLog(TAG, "EXPENSE_BY_FRND_TABLE_tripId " + tripId);

        // ----------EXPENSE_BY_FRND_TABLE ---------------------

        ContentValues expenseByFriend = new ContentValues();
        // key is the link row's own id, separate from expenseId, so one expense can have several
        // link rows.
        expenseByFriend.put(Database.EXPENSE_BY_FRND_TABLE_ID, key);
        expenseByFriend.put(Database.EXPENSE_BY_FRND_TABLE_EXPENSE_ID, expenseId);
        expenseByFriend.put(Database.EXPENSE_BY_FRND_TABLE_FRIEND_ID, friendKey);
        expenseByFriend.put(Database.EXPENSE_BY_FRND_TABLE_TRIP_ID, tripId);
        expenseByFriend.put(Database.EXPENSE_BY_FRND_TABLE_SPEND_BY, expenseBy);
        expenseByFriend.put(Database.EXPENSE_BY_FRND_TABLE_CREATED_TIME, timeInMilliSeconds);
        // The inserted row id is discarded, so a failed insert is not passed back to the caller.
        db.insert(Database.EXPENSE_BY_FRND_TABLE, null, expenseByFriend);
        CommonMethods.showLog(TAG, "insert---EXPENSE_BY_FRND_TABLE");

    }

    /**
     * Matches on the expense id, not on the link row's own id, so every link row of that expense
     * gets the same friend and spend-by values. When no row has that expense id, nothing changes
     * and nothing reports it.
     */
    public void updateExpenseByFriendData(String expenseId, String friendKey, String expenseBy) {
        // ----------EXPENSE_BY_FRND_TABLE ---------------------

        ContentValues expenseByFriend = new ContentValues();
        // The trip id and created time are left out of the values, so they keep what
        // insertExpenseByFriendData stored.
        expenseByFriend.put(Database.EXPENSE_BY_FRND_TABLE_FRIEND_ID, friendKey);
        expenseByFriend.put(Database.EXPENSE_BY_FRND_TABLE_SPEND_BY, expenseBy);
        db.update(Database.EXPENSE_BY_FRND_TABLE, expenseByFriend, Database.EXPENSE_BY_FRND_TABLE_EXPENSE_ID + " = ?", new String[]{String.valueOf(expenseId)});
        CommonMethods.showLog(TAG, "insert---updateExpensesData");
    }

    /**
     * Rewrites the name, username and address of the friend with this key. The created time stays,
     * so the friend keeps its place in getFriendList. The new name and username pair is not
     * checked against isFriendNameAndUsernameFree here.
     */
    public void updateFriendData(String key, String friendName, String friendUsername, String address) {
        ContentValues friendValues = new ContentValues();
        friendValues.put(Database.FRIENDS_TABLE_FRIEND_NAME, friendName);
        friendValues.put(Database.FRIENDS_TABLE_FRIEND_USERNAME, friendUsername);
        friendValues.put(Database.FRIENDS_TABLE_FRIEND_ADDRESS, address);
        // An unknown key updates no rows.
        db.update(Database.FRIENDS_TABLE, friendValues, Database.FRIENDS_TABLE_ID + " = ?", new String[]{String.valueOf(key)});
        CommonMethods.showLog(TAG, "insert---updateExpensesData");
    }

    /**
     * Column mapping to keep in mind when editing: currencyValue is written to
     * EXPENSES_TABLE_CURRENT_CURRENCY_VALUE, and spentAmountInTripCurrency is written to
     * EXPENSES_TABLE_SPENT_IN_CURRENCY. Inserting an expense does not change the trip's left
     * budget; that value is written separately through updateLeftAmount or updateTrip.
     */
    public void insertExpensesData(String id, String uniqueId, String notes, double spentAmount, String currency, String country, double currencyValue, long timeInMilliSeconds, String activityName, double spentAmountInTripCurrency, int activityPicture, String paymentMethod) {

        // The expense id and the amount in trip currency are not logged, although both are stored
        // below.
        CommonMethods.showLog(TAG, "EXPENSES_TABLE_UNIQUEID_TRIP_TABLE " + uniqueId);
        CommonMethods.showLog(TAG, "EXPENSES_TABLE_NOTE " + notes);
        CommonMethods.showLog(TAG, "EXPENSES_TABLE_CURRENCY " + currency);
        CommonMethods.showLog(TAG, "EXPENSES_TABLE_CURRENT_CURRENCY_VALUE " + currencyValue);
        CommonMethods.showLog(TAG, "EXPENSES_TABLE_DATE " + timeInMilliSeconds);
        CommonMethods.showLog(TAG, "EXPENSES_TABLE_ACTIVITY " + activityName);
        CommonMethods.showLog(TAG, "EXPENSES_TABLE_SPENTAMOUNT " + spentAmount);

        //--------- EXPENSES_TABLE_NAME -----------
        ContentValues expenses = new ContentValues();
        // deleteExpenseData and updateExpensesData match on this id, and getAlldata uses it to
        // find the expense's link row.
        expenses.put(Database.EXPENSES_TABLE_ID, id);
        // uniqueId must equal a trip's key for the expense to show up in getExpenses, getAlldata
        // and getAlldataInList, and for deleteTripData to remove it.
        expenses.put(Database.EXPENSES_TABLE_UNIQUEID_TRIP_TABLE, uniqueId);
        expenses.put(Database.EXPENSES_TABLE_NOTE, notes);
        expenses.put(Database.EXPENSES_TABLE_CURRENCY, currency);
        expenses.put(Database.EXPENSES_TABLE_CURRENT_CURRENCY_VALUE, currencyValue);
        expenses.put(Database.EXPENSES_TABLE_DATE, timeInMilliSeconds);
        expenses.put(Database.EXPENSES_TABLE_ACTIVITY, activityName);
        expenses.put(Database.EXPENSES_TABLE_COUNTRY, country);
        expenses.put(Database.EXPENSES_TABLE_SPENTAMOUNT, spentAmount);
        expenses.put(Database.EXPENSES_TABLE_SPENT_IN_CURRENCY, spentAmountInTripCurrency);
        // The picture is stored as an int and read back with getInt.
        expenses.put(Database.EXPENSES_TABLE_ACTIVITY_IMAGE, activityPicture);
        expenses.put(Database.EXPENSES_TABLE_PAYMENT_METHOD, paymentMethod);
        // A failed insert returns -1, which is discarded here.
        db.insert(Database.EXPENSES_TABLE_NAME, null, expenses);
        CommonMethods.showLog(TAG, "insert---insertTripData");
    }

    /**
     * Rewrites every value column of the expense with this id. uniqueId is only logged and is not
     * in the values, so this method cannot move an expense to another trip. It does not adjust the
     * trip's left budget; the caller does that through updateLeftAmount or updateTrip.
     */
    public void updateExpensesData(String id, String uniqueId, String notes, double spentAmount, String currency, String country, double currencyValue, long timeInMilliSeconds, String activityName, double spentAmountInTripCurrency, int activityPicture, String paymentMethod) {

        CommonMethods.showLog(TAG, "EXPENSES_TABLE_UNIQUEID_TRIP_TABLE " + uniqueId);
        CommonMethods.showLog(TAG, "EXPENSES_TABLE_NOTE " + notes);
        CommonMethods.showLog(TAG, "EXPENSES_TABLE_CURRENCY " + currency);
        CommonMethods.showLog(TAG, "EXPENSES_TABLE_CURRENT_CURRENCY_VALUE " + currencyValue);
        CommonMethods.showLog(TAG, "EXPENSES_TABLE_DATE " + timeInMilliSeconds);
        CommonMethods.showLog(TAG, "EXPENSES_TABLE_ACTIVITY " + activityName);
        CommonMethods.showLog(TAG, "EXPENSES_TABLE_SPENTAMOUNT " + spentAmount);

        //--------- EXPENSES_TABLE_NAME -----------
        ContentValues expenses = new ContentValues();
        expenses.put(Database.EXPENSES_TABLE_NOTE, notes);
        expenses.put(Database.EXPENSES_TABLE_CURRENCY, currency);
        expenses.put(Database.EXPENSES_TABLE_CURRENT_CURRENCY_VALUE, currencyValue);
        expenses.put(Database.EXPENSES_TABLE_DATE, timeInMilliSeconds);
        expenses.put(Database.EXPENSES_TABLE_ACTIVITY, activityName);
        expenses.put(Database.EXPENSES_TABLE_COUNTRY, country);
        expenses.put(Database.EXPENSES_TABLE_SPENTAMOUNT, spentAmount);
        expenses.put(Database.EXPENSES_TABLE_SPENT_IN_CURRENCY, spentAmountInTripCurrency);
        expenses.put(Database.EXPENSES_TABLE_ACTIVITY_IMAGE, activityPicture);
        expenses.put(Database.EXPENSES_TABLE_PAYMENT_METHOD, paymentMethod);
        // An unknown id updates no rows.
        db.update(Database.EXPENSES_TABLE_NAME, expenses, Database.EXPENSES_TABLE_ID + " = ?", new String[]{String.valueOf(id)});
        CommonMethods.showLog(TAG, "insert---updateExpensesData");
    }

    /**
     * Returns the stored JSON text as it is, without parsing it. When the table has no rows, the
     * starting value of currencyJson is returned.
     */
    public String getCurrencyJson() {
        String currencyJson = "";
        // The query has no ORDER BY, so with several cached rows the row read is whichever SQLite
        // returns first.
        Cursor currencyData = db.query(Database.CURRENCY_VALUE_TABLE_NAME, null, null, null, null, null, null);

        while (currencyData.moveToNext()) {
            CommonMethods.showLog(TAG, "cursor enter");
            currencyJson = currencyData.getString(currencyData.getColumnIndex(Database.CURRENCY_VALUE_JSON));
            // The break after one read makes this loop act like a single moveToFirst check.
            break;
        }
        currencyData.close();
        return currencyJson;
    }

    /**
     * Loads every friend into a model, newest created time first. An empty table gives an empty
     * list, not null.
     */
    public List<FriendDataModel> getFriendList() {
        List<FriendDataModel> list = new ArrayList<>();
        // Friends with equal created times come out in no defined order relative to each other.
        Cursor friendData = db.query(Database.FRIENDS_TABLE, null, null, null, null, null, Database.FRIENDS_TABLE_CREATED_TIME + " DESC");

        while (friendData.moveToNext()) {
            FriendDataModel model = new FriendDataModel();
            CommonMethods.showLog(TAG, "cursor enter friend list ");
            model.setUniqueID(friendData.getString(friendData.getColumnIndex(Database.FRIENDS_TABLE_ID)));
            model.setFriendName(friendData.getString(friendData.getColumnIndex(Database.FRIENDS_TABLE_FRIEND_NAME)));
            model.setAddress(friendData.getString(friendData.getColumnIndex(Database.FRIENDS_TABLE_FRIEND_ADDRESS)));
            model.setUserName(friendData.getString(friendData.getColumnIndex(Database.FRIENDS_TABLE_FRIEND_USERNAME)));
            model.setCreatedTime(friendData.getLong(friendData.getColumnIndex(Database.FRIENDS_TABLE_CREATED_TIME)));
            list.add(model);
        }
        friendData.close();
        return list;
    }

    /**
     * Returns a model for the friend with this id. When no row matches, the model comes back with
     * no setter called, so callers always get an object and must check its fields to detect a
     * miss.
     */
    public FriendDataModel getFriendDetail(String friendId) {
        FriendDataModel model = new FriendDataModel();
        // The DESC ordering matters only if several rows share the id; in that case the newest is
        // read.
        Cursor friendData = db.query(Database.FRIENDS_TABLE, null, Database.FRIENDS_TABLE_ID + " = ?", new String[]{String.valueOf(friendId)}, null, null, Database.FRIENDS_TABLE_CREATED_TIME + " DESC");

        if (friendData.moveToFirst()) {
            CommonMethods.showLog(TAG, "cursor enter");
            model.setUniqueID(friendData.getString(friendData.getColumnIndex(Database.FRIENDS_TABLE_ID)));
            model.setFriendName(friendData.getString(friendData.getColumnIndex(Database.FRIENDS_TABLE_FRIEND_NAME)));
            model.setAddress(friendData.getString(friendData.getColumnIndex(Database.FRIENDS_TABLE_FRIEND_ADDRESS)));
            model.setUserName(friendData.getString(friendData.getColumnIndex(Database.FRIENDS_TABLE_FRIEND_USERNAME)));
            model.setCreatedTime(friendData.getLong(friendData.getColumnIndex(Database.FRIENDS_TABLE_CREATED_TIME)));
        }
        friendData.close();
        return model;
    }

    /**
     * Returns false only when some friend has both this exact name and this exact username; a
     * match on just one of them still counts as free. With a stored friend named A with username
     * x, ("A", "y") returns true and ("A", "x") returns false.
     */
    public boolean isFriendNameAndUsernameFree(String friendName, String username) {

        // Both values are bound through placeholders, so quotes inside a name do not change the
        // query.
        String[] selectionArgs = new String[]{friendName, username};
        // This string is built only for the log line; the query below builds the same clause
        // again.
        String value = Database.FRIENDS_TABLE_FRIEND_NAME + " = ? AND " + Database.FRIENDS_TABLE_FRIEND_USERNAME + " = ?";
        CommonMethods.showLog(TAG, "value " + value);

        Cursor friendData = db.query(Database.FRIENDS_TABLE, null, Database.FRIENDS_TABLE_FRIEND_NAME + " = ? AND " + Database.FRIENDS_TABLE_FRIEND_USERNAME + " = ?", selectionArgs, null, null, Database.FRIENDS_TABLE_CREATED_TIME + " DESC");

        // Finding one row is enough; the cursor is closed before the early return.
        if (friendData.moveToFirst()) {
            friendData.close();
            return false;
        }
        friendData.close();
        return true;
    }

    /**
     * Lists every link row of a trip, newest first. Each model gets the link id, friend id,
     * expense id and created time. Unlike getExpenseByFriend, it sets no spend-by, friend name or
     * username.
     */
    public List<ExpenseByFriendModel> getExpenseByFriendList(String tripId) {
        List<ExpenseByFriendModel> list = new ArrayList<>();
        // An unknown trip id yields an empty list, not null.
        Cursor expenseByFriendData = db.query(Database.EXPENSE_BY_FRND_TABLE, null, Database.EXPENSE_BY_FRND_TABLE_TRIP_ID + " = ?", new String[]{String.valueOf(tripId)}, null, null, Database.EXPENSE_BY_FRND_TABLE_CREATED_TIME + " DESC");

        while (expenseByFriendData.moveToNext()) {
            ExpenseByFriendModel model = new ExpenseByFriendModel();
            CommonMethods.showLog(TAG, "cursor enter");
            model.setExpenseByFriendId(expenseByFriendData.getString(expenseByFriendData.getColumnIndex(Database.EXPENSE_BY_FRND_TABLE_ID)));
            model.setFriendId(expenseByFriendData.getString(expenseByFriendData.getColumnIndex(Database.EXPENSE_BY_FRND_TABLE_FRIEND_ID)));
            model.setExepnseId(expenseByFriendData.getString(expenseByFriendData.getColumnIndex(Database.EXPENSE_BY_FRND_TABLE_EXPENSE_ID)));
            model.setCreatedDate(expenseByFriendData.getLong(expenseByFriendData.getColumnIndex(Database.EXPENSE_BY_FRND_TABLE_CREATED_TIME)));
            list.add(model);
        }
        expenseByFriendData.close();
        CommonMethods.showLog(TAG, "getExpenseByFriendList list size " + list.size());
        return list;
    }

    /**
     * Reads the newest link row for an expense, then looks up that friend to add the name and
     * username. When no link matches, an empty model is returned. When the link exists but its
     * friend row does not, the link fields are set and the name and username are not.
     */
    public ExpenseByFriendModel getExpenseByFriend(String expenseId) {

        ExpenseByFriendModel model = new ExpenseByFriendModel();
        // When an expense has several links, DESC on the created time puts the most recently
        // created link first, and moveToFirst reads that one.
        Cursor expenseByFriendData = db.query(Database.EXPENSE_BY_FRND_TABLE, null, Database.EXPENSE_BY_FRND_TABLE_EXPENSE_ID + " = ?", new String[]{String.valueOf(expenseId)}, null, null, Database.EXPENSE_BY_FRND_TABLE_CREATED_TIME + " DESC");

        if (expenseByFriendData.moveToFirst()) {
            CommonMethods.showLog(TAG, "cursor enter");
            model.setExpenseByFriendId(expenseByFriendData.getString(expenseByFriendData.getColumnIndex(Database.EXPENSE_BY_FRND_TABLE_ID)));
            model.setFriendId(expenseByFriendData.getString(expenseByFriendData.getColumnIndex(Database.EXPENSE_BY_FRND_TABLE_FRIEND_ID)));
            model.setExepnseId(expenseByFriendData.getString(expenseByFriendData.getColumnIndex(Database.EXPENSE_BY_FRND_TABLE_EXPENSE_ID)));
            model.setCreatedDate(expenseByFriendData.getLong(expenseByFriendData.getColumnIndex(Database.EXPENSE_BY_FRND_TABLE_CREATED_TIME)));
            model.setExpenseBy(expenseByFriendData.getString(expenseByFriendData.getColumnIndex(Database.EXPENSE_BY_FRND_TABLE_SPEND_BY)));

            // This second query takes the place of a join. It reads the friend id from the link
            // cursor, which is still on its first row.
            Cursor friendData = db.query(Database.FRIENDS_TABLE, null, Database.FRIENDS_TABLE_ID + " = ?", new String[]{String.valueOf(expenseByFriendData.getString(expenseByFriendData.getColumnIndex(Database.EXPENSE_BY_FRND_TABLE_FRIEND_ID)))}, null, null, null);

            if (friendData.moveToFirst()) {

                model.setFriendName(friendData.getString(friendData.getColumnIndex(Database.FRIENDS_TABLE_FRIEND_NAME)));
                model.setUsername(friendData.getString(friendData.getColumnIndex(Database.FRIENDS_TABLE_FRIEND_USERNAME)));

            }
            // The inner cursor is closed before the outer one, in both the found and not-found
            // cases.
            friendData.close();

        }
        expenseByFriendData.close();
        CommonMethods.showLog(TAG, "getExpenseByFriendList list size ");
        return model;
    }

    /**
     * Works like getExpenseByFriend, but the link must also carry this spend-by value. With links
     * ("A", created 1) and ("B", created 2) on one expense, spendBy "A" returns the created-1
     * link, while getExpenseByFriend would return the created-2 link.
     */
    public ExpenseByFriendModel getExpenseByFriendWithType(String expenseId, String spendBy) {

        // These arguments are not passed through String.valueOf, so a null is not turned into the
        // text "null"; Android's SQLite binding rejects null arguments with an
        // IllegalArgumentException.
        String[] selectionArgs = new String[]{expenseId, spendBy};
        ExpenseByFriendModel model = new ExpenseByFriendModel();
        // When several links share both the expense id and the spend-by value, the newest is read
        // first.
        Cursor expenseByFriendData = db.query(Database.EXPENSE_BY_FRND_TABLE, null, Database.EXPENSE_BY_FRND_TABLE_EXPENSE_ID + " = ? AND " + Database.EXPENSE_BY_FRND_TABLE_SPEND_BY + " = ?", selectionArgs, null, null, Database.EXPENSE_BY_FRND_TABLE_CREATED_TIME + " DESC");

        if (expenseByFriendData.moveToFirst()) {
            CommonMethods.showLog(TAG, "getExpenseByFriendWithType cursor enter");
            model.setExpenseByFriendId(expenseByFriendData.getString(expenseByFriendData.getColumnIndex(Database.EXPENSE_BY_FRND_TABLE_ID)));
            model.setFriendId(expenseByFriendData.getString(expenseByFriendData.getColumnIndex(Database.EXPENSE_BY_FRND_TABLE_FRIEND_ID)));
            model.setExepnseId(expenseByFriendData.getString(expenseByFriendData.getColumnIndex(Database.EXPENSE_BY_FRND_TABLE_EXPENSE_ID)));
            model.setCreatedDate(expenseByFriendData.getLong(expenseByFriendData.getColumnIndex(Database.EXPENSE_BY_FRND_TABLE_CREATED_TIME)));
            model.setExpenseBy(expenseByFriendData.getString(expenseByFriendData.getColumnIndex(Database.EXPENSE_BY_FRND_TABLE_SPEND_BY)));

            // The friend is looked up the same way as in getExpenseByFriend. A missing friend row
            // leaves the name and username unset.
            Cursor friendData = db.query(Database.FRIENDS_TABLE, null, Database.FRIENDS_TABLE_ID + " = ?", new String[]{String.valueOf(expenseByFriendData.getString(expenseByFriendData.getColumnIndex(Database.EXPENSE_BY_FRND_TABLE_FRIEND_ID)))}, null, null, null);

            if (friendData.moveToFirst()) {

                model.setFriendName(friendData.getString(friendData.getColumnIndex(Database.FRIENDS_TABLE_FRIEND_NAME)));
                model.setUsername(friendData.getString(friendData.getColumnIndex(Database.FRIENDS_TABLE_FRIEND_USERNAME)));

            }
            friendData.close();

        }
        expenseByFriendData.close();
        CommonMethods.showLog(TAG, "getExpenseByFriendList list size ");
        return model;
    }

    /**
     * Returns every trip, latest start date first. The budget is read as an int and the left
     * budget as a double, so a fractional balance survives here, unlike in getLeftBudget.
     */
    public List<TripDetailModel> getTripList() {
        List<TripDetailModel> list = new ArrayList<>();
        // An empty trip table gives an empty list.
        Cursor tripDetailData = db.query(Database.TRIP_DATA_TABLE, null, null, null, null, null, Database.TRIP_TABLE_STARTDATE + " DESC");

        while (tripDetailData.moveToNext()) {
            TripDetailModel model = new TripDetailModel();
            CommonMethods.showLog(TAG, "cursor enter");
            model.setUniqueid(tripDetailData.getString(tripDetailData.getColumnIndex(Database.TRIP_TABLE_UNIQUEKEY)));
            model.setCurrency(tripDetailData.getString(tripDetailData.getColumnIndex(Database.TRIP_TABLE_CURRENCY)));
            model.setEndDateSeconds(tripDetailData.getLong(tripDetailData.getColumnIndex(Database.TRIP_TABLE_ENDDATE)));
            model.setStartDateSeconds(tripDetailData.getLong(tripDetailData.getColumnIndex(Database.TRIP_TABLE_STARTDATE)));
            model.setImagePath(tripDetailData.getString(tripDetailData.getColumnIndex(Database.TRIP_TABLE_IMAGE)));
            model.setTripTitle(tripDetailData.getString(tripDetailData.getColumnIndex(Database.TRIP_TITLE_NAME)));
            model.setTripBudget(tripDetailData.getInt(tripDetailData.getColumnIndex(Database.TRIP_TABLE_BUDGET)));
            model.setLeftBudget(tripDetailData.getDouble(tripDetailData.getColumnIndex(Database.TRIP_TABLE_LEFT_BUDGET)));
            model.setCountryCode(tripDetailData.getString(tripDetailData.getColumnIndex(Database.TRIP_TABLE_COUNTRY_CODE)));
            list.add(model);
        }
        tripDetailData.close();
        return list;
    }

    /**
     * Returns the trip with this key, or a model with no setter called when none matches.
     */
    public TripDetailModel getTripDetailData(String uniqueId) {
        TripDetailModel model = new TripDetailModel();
        Cursor tripDetailData = db.query(Database.TRIP_DATA_TABLE, null, Database.TRIP_TABLE_UNIQUEKEY + " = ?", new String[]{String.valueOf(uniqueId)}, null, null, null);

        // On a fresh cursor, moveToNext lands on the first row, just as moveToFirst does.
        if (tripDetailData.moveToNext()) {
            CommonMethods.showLog(TAG, "cursor enter");
            model.setUniqueid(tripDetailData.getString(tripDetailData.getColumnIndex(Database.TRIP_TABLE_UNIQUEKEY)));
            model.setCurrency(tripDetailData.getString(tripDetailData.getColumnIndex(Database.TRIP_TABLE_CURRENCY)));
            model.setEndDateSeconds(tripDetailData.getLong(tripDetailData.getColumnIndex(Database.TRIP_TABLE_ENDDATE)));
            model.setStartDateSeconds(tripDetailData.getLong(tripDetailData.getColumnIndex(Database.TRIP_TABLE_STARTDATE)));
            model.setImagePath(tripDetailData.getString(tripDetailData.getColumnIndex(Database.TRIP_TABLE_IMAGE)));
            model.setTripTitle(tripDetailData.getString(tripDetailData.getColumnIndex(Database.TRIP_TITLE_NAME)));
            model.setTripBudget(tripDetailData.getInt(tripDetailData.getColumnIndex(Database.TRIP_TABLE_BUDGET)));
            model.setLeftBudget(tripDetailData.getDouble(tripDetailData.getColumnIndex(Database.TRIP_TABLE_LEFT_BUDGET)));
            model.setCountryCode(tripDetailData.getString(tripDetailData.getColumnIndex(Database.TRIP_TABLE_COUNTRY_CODE)));
        }
        tripDetailData.close();
        return model;
    }

    /**
     * Lists a trip's expenses, newest date first. Each model carries the amount spent, the amount
     * in the trip's currency and the stored rate.
     */
    public List<TripExpensesModel> getExpenses(String uniqueId) {
        List<TripExpensesModel> list = new ArrayList<>();
        // Matches on the trip key held in each expense row. An unknown key gives an empty list.
        Cursor expenseData = db.query(Database.EXPENSES_TABLE_NAME, null, Database.EXPENSES_TABLE_UNIQUEID_TRIP_TABLE + " = ?", new String[]{String.valueOf(uniqueId)}, null, null, Database.EXPENSES_TABLE_DATE + " DESC");

        while (expenseData.moveToNext()) {
            TripExpensesModel model = new TripExpensesModel();
            CommonMethods.showLog(TAG, "cursor enter");
            model.setTripTableUniqueId(expenseData.getString(expenseData.getColumnIndex(Database.EXPENSES_TABLE_UNIQUEID_TRIP_TABLE)));
            model.setCurrency(expenseData.getString(expenseData.getColumnIndex(Database.EXPENSES_TABLE_CURRENCY)));
            model.setId(expenseData.getString(expenseData.getColumnIndex(Database.EXPENSES_TABLE_ID)));
            model.setDateInMilliSeconds(expenseData.getLong(expenseData.getColumnIndex(Database.EXPENSES_TABLE_DATE)));
            model.setCountry(expenseData.getString(expenseData.getColumnIndex(Database.EXPENSES_TABLE_COUNTRY)));
            model.setActivities(expenseData.getString(expenseData.getColumnIndex(Database.EXPENSES_TABLE_ACTIVITY)));
            model.setNotes(expenseData.getString(expenseData.getColumnIndex(Database.EXPENSES_TABLE_NOTE)));
            model.setSpentAmount(expenseData.getDouble(expenseData.getColumnIndex(Database.EXPENSES_TABLE_SPENTAMOUNT)));
            model.setSelectActivityImage(expenseData.getInt(expenseData.getColumnIndex(Database.EXPENSES_TABLE_ACTIVITY_IMAGE)));
            model.setSpentAmountInCurrency(expenseData.getDouble(expenseData.getColumnIndex(Database.EXPENSES_TABLE_SPENT_IN_CURRENCY)));
            model.setCurrencyValue(expenseData.getDouble(expenseData.getColumnIndex(Database.EXPENSES_TABLE_CURRENT_CURRENCY_VALUE)));
            model.setPaymentMethod(expenseData.getString(expenseData.getColumnIndex(Database.EXPENSES_TABLE_PAYMENT_METHOD)));
            list.add(model);
        }
        expenseData.close();
        return list;
    }

    /**
     * The double is stored as given, with its fraction kept; updateTrip stores a whole number
     * instead.
     */
    public void updateLeftAmount(String tripKey, double leftBudget) {
        // Only the key and the new value are logged; the update's row count is not.
        CommonMethods.showLog(TAG, "updateLeftAmount-   key " + tripKey + " TRIP_TABLE_LEFT_BUDGET " + leftBudget);

        ContentValues tripValues = new ContentValues();
        // Only this column changes, and an unknown key updates no rows.
        tripValues.put(Database.TRIP_TABLE_LEFT_BUDGET, leftBudget);
        db.update(Database.TRIP_DATA_TABLE, tripValues, Database.TRIP_TABLE_UNIQUEKEY + " = ?", new String[]{String.valueOf(tripKey)});
        CommonMethods.showLog(TAG, "updateLeftAmount");
    }

    /**
     * Output shape is {"tripData":[trip columns plus "expenses" and "friendExpense" arrays],
     * "friendList":[friend columns plus "user_id"]}. userId is copied into every friend entry.
     * Both top-level keys are added only at the very end, so an exception anywhere earlier is
     * logged and the result is the string "{}".
     */
    public String getAlldata(String userId) {

        // jsonArray collects one object per trip, in the order the trip query returns them.
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            // There is no ORDER BY, so trips come out in whatever order SQLite returns them, not
            // in getTripList's start-date order.
            Cursor tripDetailData = db.query(Database.TRIP_DATA_TABLE, null, null, null, null, null, null);
            while (tripDetailData.moveToNext()) {

                JSONObject tripJsonObject = new JSONObject();
                CommonMethods.showLog(TAG, "cursor enter");
                tripJsonObject.put(Database.TRIP_TABLE_UNIQUEKEY, tripDetailData.getString(tripDetailData.getColumnIndex(Database.TRIP_TABLE_UNIQUEKEY)));
                tripJsonObject.put(Database.TRIP_TABLE_CURRENCY, tripDetailData.getString(tripDetailData.getColumnIndex(Database.TRIP_TABLE_CURRENCY)));
                tripJsonObject.put(Database.TRIP_TABLE_ENDDATE, tripDetailData.getLong(tripDetailData.getColumnIndex(Database.TRIP_TABLE_ENDDATE)));
                tripJsonObject.put(Database.TRIP_TABLE_STARTDATE, tripDetailData.getLong(tripDetailData.getColumnIndex(Database.TRIP_TABLE_STARTDATE)));
                tripJsonObject.put(Database.TRIP_TABLE_IMAGE, tripDetailData.getString(tripDetailData.getColumnIndex(Database.TRIP_TABLE_IMAGE)));
                tripJsonObject.put(Database.TRIP_TITLE_NAME, tripDetailData.getString(tripDetailData.getColumnIndex(Database.TRIP_TITLE_NAME)));
                // The budget is read with getString, so it becomes a JSON string such as "1000".
                // The left budget on the next line becomes a JSON number such as 250.75.
                tripJsonObject.put(Database.TRIP_TABLE_BUDGET, tripDetailData.getString(tripDetailData.getColumnIndex(Database.TRIP_TABLE_BUDGET)));
                tripJsonObject.put(Database.TRIP_TABLE_LEFT_BUDGET, tripDetailData.getDouble(tripDetailData.getColumnIndex(Database.TRIP_TABLE_LEFT_BUDGET)));
                tripJsonObject.put(Database.TRIP_TABLE_COUNTRY_CODE, tripDetailData.getString(tripDetailData.getColumnIndex(Database.TRIP_TABLE_COUNTRY_CODE)));

                // The same key is read again to select this trip's expenses.
                String uniqueId = tripDetailData.getString(tripDetailData.getColumnIndex(Database.TRIP_TABLE_UNIQUEKEY));


                JSONArray expenseJsonArray = new JSONArray();
                JSONArray friendExpenseJsonArray = new JSONArray();
                // Expenses come newest date first, as in getExpenses.
                Cursor expenseData = db.query(Database.EXPENSES_TABLE_NAME, null, Database.EXPENSES_TABLE_UNIQUEID_TRIP_TABLE + " = ?", new String[]{String.valueOf(uniqueId)}, null, null, Database.EXPENSES_TABLE_DATE + " DESC");

                while (expenseData.moveToNext()) {

                    JSONObject jsonExpenseObject = new JSONObject();

                    CommonMethods.showLog(TAG, "cursor enter");
                    jsonExpenseObject.put(Database.EXPENSES_TABLE_UNIQUEID_TRIP_TABLE, expenseData.getString(expenseData.getColumnIndex(Database.EXPENSES_TABLE_UNIQUEID_TRIP_TABLE)));
                    jsonExpenseObject.put(Database.EXPENSES_TABLE_CURRENCY, expenseData.getString(expenseData.getColumnIndex(Database.EXPENSES_TABLE_CURRENCY)));
                    jsonExpenseObject.put(Database.EXPENSES_TABLE_ID, expenseData.getString(expenseData.getColumnIndex(Database.EXPENSES_TABLE_ID)));
                    // The date, spent amounts and rate are read with getString, so they appear as
                    // JSON strings and a reader must parse them back. The activity image below is
                    // written as a number.
                    jsonExpenseObject.put(Database.EXPENSES_TABLE_DATE, expenseData.getString(expenseData.getColumnIndex(Database.EXPENSES_TABLE_DATE)));
                    jsonExpenseObject.put(Database.EXPENSES_TABLE_COUNTRY, expenseData.getString(expenseData.getColumnIndex(Database.EXPENSES_TABLE_COUNTRY)));
                    jsonExpenseObject.put(Database.EXPENSES_TABLE_ACTIVITY, expenseData.getString(expenseData.getColumnIndex(Database.EXPENSES_TABLE_ACTIVITY)));
                    jsonExpenseObject.put(Database.EXPENSES_TABLE_NOTE, expenseData.getString(expenseData.getColumnIndex(Database.EXPENSES_TABLE_NOTE)));
                    jsonExpenseObject.put(Database.EXPENSES_TABLE_SPENTAMOUNT, expenseData.getString(expenseData.getColumnIndex(Database.EXPENSES_TABLE_SPENTAMOUNT)));
                    jsonExpenseObject.put(Database.EXPENSES_TABLE_SPENT_IN_CURRENCY, expenseData.getString(expenseData.getColumnIndex(Database.EXPENSES_TABLE_SPENT_IN_CURRENCY)));
                    jsonExpenseObject.put(Database.EXPENSES_TABLE_CURRENT_CURRENCY_VALUE, expenseData.getString(expenseData.getColumnIndex(Database.EXPENSES_TABLE_CURRENT_CURRENCY_VALUE)));
                    jsonExpenseObject.put(Database.EXPENSES_TABLE_ACTIVITY_IMAGE, expenseData.getInt(expenseData.getColumnIndex(Database.EXPENSES_TABLE_ACTIVITY_IMAGE)));
                    jsonExpenseObject.put(Database.EXPENSES_TABLE_PAYMENT_METHOD, expenseData.getString(expenseData.getColumnIndex(Database.EXPENSES_TABLE_PAYMENT_METHOD)));

                    expenseJsonArray.put(jsonExpenseObject);


                    // First friend-expense row of this expense, if any
                    String expenseId = expenseData.getString(expenseData.getColumnIndex(Database.EXPENSES_TABLE_ID));
                    // This query has no ORDER BY. With several links on one expense, the one
                    // exported is whichever SQLite returns first, not the newest one that
                    // getExpenseByFriend picks.
                    Cursor cursorFriendExpense = db.query(Database.EXPENSE_BY_FRND_TABLE, null,
                            Database.EXPENSE_BY_FRND_TABLE_EXPENSE_ID + " = ?", new String[]{String.valueOf(expenseId)},
                            null, null, null);

                    // The object starts empty, and its length stays 0 when the expense has no link
                    // row; the check below relies on that.
                    JSONObject friendExpenseJsonObject = new JSONObject();
                    if (cursorFriendExpense.moveToFirst()) {
                        CommonMethods.showLog(TAG, "cursor enter into cursorFriendExpense");
                        friendExpenseJsonObject.put(Database.EXPENSE_BY_FRND_TABLE_ID, cursorFriendExpense.getString(cursorFriendExpense.getColumnIndex(Database.EXPENSE_BY_FRND_TABLE_ID)));
                        friendExpenseJsonObject.put(Database.EXPENSE_BY_FRND_TABLE_FRIEND_ID, cursorFriendExpense.getString(cursorFriendExpense.getColumnIndex(Database.EXPENSE_BY_FRND_TABLE_FRIEND_ID)));
                        friendExpenseJsonObject.put(Database.EXPENSE_BY_FRND_TABLE_EXPENSE_ID, cursorFriendExpense.getString(cursorFriendExpense.getColumnIndex(Database.EXPENSE_BY_FRND_TABLE_EXPENSE_ID)));
                        friendExpenseJsonObject.put(Database.EXPENSE_BY_FRND_TABLE_CREATED_TIME, cursorFriendExpense.getLong(cursorFriendExpense.getColumnIndex(Database.EXPENSE_BY_FRND_TABLE_CREATED_TIME)));
                        friendExpenseJsonObject.put(Database.EXPENSE_BY_FRND_TABLE_SPEND_BY, cursorFriendExpense.getString(cursorFriendExpense.getColumnIndex(Database.EXPENSE_BY_FRND_TABLE_SPEND_BY)));
                        friendExpenseJsonObject.put(Database.EXPENSE_BY_FRND_TABLE_TRIP_ID, cursorFriendExpense.getString(cursorFriendExpense.getColumnIndex(Database.EXPENSE_BY_FRND_TABLE_TRIP_ID)));

                    }
                    cursorFriendExpense.close();
                    CommonMethods.showLog(TAG, "friendExpenseJsonObject " + friendExpenseJsonObject.length());
                    // An expense without a link adds nothing to friendExpense, so the two arrays
                    // do not line up by index. With three expenses where only the second has a
                    // link, expenses has 3 entries and friendExpense has 1; match them by the
                    // expense id field.
                    if (friendExpenseJsonObject.length() != 0) {
                        friendExpenseJsonArray.put(friendExpenseJsonObject);
                    }

                }


                // Both arrays hang off the trip object, not off each expense.
                tripJsonObject.put("expenses", expenseJsonArray);
                tripJsonObject.put("friendExpense", friendExpenseJsonArray);


                // The trip object is appended before its expense cursor is closed; that order does
                // not change the output.
                jsonArray.put(tripJsonObject);


                expenseData.close();


            }


            // Reuses getFriendList, so friends come out newest first with the same five fields
            // that method reads.
            List<FriendDataModel> friendList = getFriendList();
            JSONArray friendsJsonArray = new JSONArray();
            for (int i = 0; i < friendList.size(); i++) {

                JSONObject friendJsonObject = new JSONObject();
                friendJsonObject.put(Database.FRIENDS_TABLE_ID, friendList.get(i).getUniqueID());
                friendJsonObject.put(Database.FRIENDS_TABLE_FRIEND_NAME, friendList.get(i).getFriendName());
                friendJsonObject.put(Database.FRIENDS_TABLE_FRIEND_ADDRESS, friendList.get(i).getAddress());
                friendJsonObject.put(Database.FRIENDS_TABLE_CREATED_TIME, friendList.get(i).getCreatedTime());
                friendJsonObject.put(Database.FRIENDS_TABLE_FRIEND_USERNAME, friendList.get(i).getUserName());
                // The same userId value is written into every friend entry, and it does not come
                // from the database.
                friendJsonObject.put("user_id", userId);
                friendsJsonArray.put(friendJsonObject);
                CommonMethods.showLog(TAG, "friendJsonObject " + friendJsonObject.toString());

            }


            // These two puts run only when every earlier step succeeded.
            jsonObject.put("tripData", jsonArray);
            jsonObject.put("friendList", friendsJsonArray);
            // The trip cursor is closed only after the friend list has been built.
            tripDetailData.close();

        } catch (Exception ex) {
            // Any exception, including a JSONException or a cursor error, ends up here, and only
            // its message is logged.
            CommonMethods.showLog(TAG, "jsonException " + ex.getMessage());
        }
        // The full JSON is logged on every call, however large it is.
        CommonMethods.showLog(TAG, "jsonLast   " + jsonObject.toString());
        return jsonObject.toString();
    }

    /**
     * Writes data to a fixed file on external storage and replaces any earlier content, because
     * FileOutputStream opens in overwrite mode. Failures, such as storage that cannot be written,
     * are logged and swallowed.
     */
    private void writeToFile(String data, Context context) {
        try {
            File file = new File("/sdcard/mysdfile.txt");
            // createNewFile returns false when the file already exists. That result does not
            // matter, because the stream below creates or truncates the file either way.
            file.createNewFile();
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            OutputStreamWriter osw = new OutputStreamWriter(fileOutputStream);
            // OutputStreamWriter without a charset encodes with the platform's default charset.
            osw.append(data);
            // Closing the writer flushes its buffer into the stream. Without this close, the
            // appended text could stay in memory.
            osw.close();
            fileOutputStream.close();
            CommonMethods.showLog(TAG, "writeToFile done ");
        } catch (Exception ex) {
            CommonMethods.showLog(TAG, "writeToFile error " + ex.getMessage());
        }
    }

    /**
     * Builds trip models that each hold their expense list: the model-object form of getAlldata,
     * without the link rows. If an exception occurs, the trips completed before it are returned
     * and the failing one is dropped, because a trip is added only after its expense loop ends.
     */
    public List<TripDetailModel> getAlldataInList() {

        List<TripDetailModel> tripDetailModelList = new ArrayList<>();
        try {
            // Trips are read unordered, as in getAlldata.
            Cursor tripDetailData = db.query(Database.TRIP_DATA_TABLE, null, null, null, null, null, null);

            while (tripDetailData.moveToNext()) {
                TripDetailModel model = new TripDetailModel();
                CommonMethods.showLog(TAG, "cursor enter");
                model.setUniqueid(tripDetailData.getString(tripDetailData.getColumnIndex(Database.TRIP_TABLE_UNIQUEKEY)));
                model.setCurrency(tripDetailData.getString(tripDetailData.getColumnIndex(Database.TRIP_TABLE_CURRENCY)));
                model.setEndDateSeconds(tripDetailData.getLong(tripDetailData.getColumnIndex(Database.TRIP_TABLE_ENDDATE)));
                model.setStartDateSeconds(tripDetailData.getLong(tripDetailData.getColumnIndex(Database.TRIP_TABLE_STARTDATE)));
                model.setImagePath(tripDetailData.getString(tripDetailData.getColumnIndex(Database.TRIP_TABLE_IMAGE)));
                model.setTripTitle(tripDetailData.getString(tripDetailData.getColumnIndex(Database.TRIP_TITLE_NAME)));
                model.setTripBudget(tripDetailData.getInt(tripDetailData.getColumnIndex(Database.TRIP_TABLE_BUDGET)));
                model.setLeftBudget(tripDetailData.getDouble(tripDetailData.getColumnIndex(Database.TRIP_TABLE_LEFT_BUDGET)));
                model.setCountryCode(tripDetailData.getString(tripDetailData.getColumnIndex(Database.TRIP_TABLE_COUNTRY_CODE)));

                String uniqueId = tripDetailData.getString(tripDetailData.getColumnIndex(Database.TRIP_TABLE_UNIQUEKEY));

                List<TripExpensesModel> tripExpensesModelList = new ArrayList<>();


                // Each trip's expenses are read newest date first.
                Cursor expenseData = db.query(Database.EXPENSES_TABLE_NAME, null, Database.EXPENSES_TABLE_UNIQUEID_TRIP_TABLE + " = ?", new String[]{String.valueOf(uniqueId)}, null, null, Database.EXPENSES_TABLE_DATE + " DESC");

                while (expenseData.moveToNext()) {

                    TripExpensesModel tripexpensesModel = new TripExpensesModel();
                    tripexpensesModel.setTripTableUniqueId(expenseData.getString(expenseData.getColumnIndex(Database.EXPENSES_TABLE_UNIQUEID_TRIP_TABLE)));
                    tripexpensesModel.setCurrency(expenseData.getString(expenseData.getColumnIndex(Database.EXPENSES_TABLE_CURRENCY)));
                    tripexpensesModel.setId(expenseData.getString(expenseData.getColumnIndex(Database.EXPENSES_TABLE_ID)));
                    tripexpensesModel.setDateInMilliSeconds(expenseData.getLong(expenseData.getColumnIndex(Database.EXPENSES_TABLE_DATE)));
                    tripexpensesModel.setCountry(expenseData.getString(expenseData.getColumnIndex(Database.EXPENSES_TABLE_COUNTRY)));
                    tripexpensesModel.setActivities(expenseData.getString(expenseData.getColumnIndex(Database.EXPENSES_TABLE_ACTIVITY)));
                    tripexpensesModel.setNotes(expenseData.getString(expenseData.getColumnIndex(Database.EXPENSES_TABLE_NOTE)));
                    tripexpensesModel.setSpentAmount(expenseData.getDouble(expenseData.getColumnIndex(Database.EXPENSES_TABLE_SPENTAMOUNT)));
                    tripexpensesModel.setSpentAmountInCurrency(expenseData.getDouble(expenseData.getColumnIndex(Database.EXPENSES_TABLE_SPENT_IN_CURRENCY)));
                    tripexpensesModel.setCurrencyValue(expenseData.getDouble(expenseData.getColumnIndex(Database.EXPENSES_TABLE_CURRENT_CURRENCY_VALUE)));
                    // The activity image and payment method are set here, unlike in
                    // getAllExpensesList.
                    tripexpensesModel.setSelectActivityImage(expenseData.getInt(expenseData.getColumnIndex(Database.EXPENSES_TABLE_ACTIVITY_IMAGE)));
                    tripexpensesModel.setPaymentMethod(expenseData.getString(expenseData.getColumnIndex(Database.EXPENSES_TABLE_PAYMENT_METHOD)));

                    tripExpensesModelList.add(tripexpensesModel);


                }

                // The model is added before its expense list is set. The list holds the same
                // reference, so setting the expenses afterwards still reaches the stored model.
                tripDetailModelList.add(model);
                model.setExpensesList(tripExpensesModelList);


                expenseData.close();


            }
            tripDetailData.close();

        } catch (Exception ex) {
            CommonMethods.showLog(TAG, "jsonException " + ex.getMessage());
        }
        // Never null; on failure it holds whatever trips were completed before the exception.
        return tripDetailModelList;
    }

    /**
     * Returns every expense across all trips, unordered. The activity image and payment method are
     * not read, so those model fields stay unset, unlike in getExpenses.
     */
    public List<TripExpensesModel> getAllExpensesList() {
        List<TripExpensesModel> list = new ArrayList<>();
        // No selection and no ORDER BY, so every expense row comes back in the order SQLite
        // returns it.
        Cursor expenseData = db.query(Database.EXPENSES_TABLE_NAME, null, null, null, null, null, null);

        while (expenseData.moveToNext()) {
            TripExpensesModel model = new TripExpensesModel();
            model.setTripTableUniqueId(expenseData.getString(expenseData.getColumnIndex(Database.EXPENSES_TABLE_UNIQUEID_TRIP_TABLE)));
            model.setCurrency(expenseData.getString(expenseData.getColumnIndex(Database.EXPENSES_TABLE_CURRENCY)));
            model.setId(expenseData.getString(expenseData.getColumnIndex(Database.EXPENSES_TABLE_ID)));
            model.setDateInMilliSeconds(expenseData.getLong(expenseData.getColumnIndex(Database.EXPENSES_TABLE_DATE)));
            model.setCountry(expenseData.getString(expenseData.getColumnIndex(Database.EXPENSES_TABLE_COUNTRY)));
            model.setActivities(expenseData.getString(expenseData.getColumnIndex(Database.EXPENSES_TABLE_ACTIVITY)));
            model.setNotes(expenseData.getString(expenseData.getColumnIndex(Database.EXPENSES_TABLE_NOTE)));
            model.setSpentAmount(expenseData.getDouble(expenseData.getColumnIndex(Database.EXPENSES_TABLE_SPENTAMOUNT)));
            model.setSpentAmountInCurrency(expenseData.getDouble(expenseData.getColumnIndex(Database.EXPENSES_TABLE_SPENT_IN_CURRENCY)));
            model.setCurrencyValue(expenseData.getDouble(expenseData.getColumnIndex(Database.EXPENSES_TABLE_CURRENT_CURRENCY_VALUE)));
            list.add(model);
        }
        expenseData.close();
        return list;
    }
}
