/*
 * SQLite helper for the "trips" database. It declares five tables, for trips, expenses, cached
 * currency JSON, friends, and expenses linked to friends, with public name constants that other
 * code can use to build queries. onCreate runs each CREATE TABLE IF NOT EXISTS statement.
 * onUpgrade logs and reruns onCreate, so an upgrade creates any missing table but leaves existing
 * tables and their columns as they are.
 */
package com.zaltavia.app.databasePackage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zaltavia.app.commonClasses.CommonMethods;

public class Database extends SQLiteOpenHelper {
    String TAG = "Database";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on the next open; a value below the
     * installed version makes the default onDowngrade throw.
     */
    public static int DATABASE_VERSION = 8;
    public static String DATABASE_NAME = "trips";

    /*Trip Table*/
    public static String TRIP_DATA_TABLE = "trip_table";
    public static String TRIP_TABLE_UNIQUEKEY = "trip_table_uniquekey";
    public static String TRIP_TITLE_NAME = "trip_title";
    public static String TRIP_TABLE_CURRENCY = "trip_table_currency";
    public static String TRIP_TABLE_BUDGET = "trip_table_budget";
    public static String TRIP_TABLE_IMAGE = "trip_table_image";
    public static String TRIP_TABLE_STARTDATE = "trip_table_startdate";
    public static String TRIP_TABLE_ENDDATE = "trip_table_enddate";
    public static String TRIP_TABLE_COUNTRY_CODE = "trip_table_country_code";
    public static String TRIP_TABLE_LEFT_BUDGET = "trip_table_left_budget";

    /*Expense Table*/
    public static String EXPENSES_TABLE_NAME = "expenses_tabel";
    public static String EXPENSES_TABLE_ID = "expenses_id";
    public static String EXPENSES_TABLE_NOTE = "expenses_note";
    public static String EXPENSES_TABLE_CURRENCY = "expenses_currency";
    public static String EXPENSES_TABLE_PAYMENT_METHOD = "expenses_activity_payment_method";
    public static String EXPENSES_TABLE_ACTIVITY = "expenses_activity";
    public static String EXPENSES_TABLE_ACTIVITY_IMAGE = "expenses_activity_image";
    public static String EXPENSES_TABLE_COUNTRY = "expenses_country";
    public static String EXPENSES_TABLE_CURRENT_CURRENCY_VALUE = "expenses_currency_value";
    public static String EXPENSES_TABLE_DATE = "expenses_date";
    /**
     * Holds a trip's trip_table_uniquekey; the link is by value only, since no FOREIGN KEY is
     * declared.
     */
    public static String EXPENSES_TABLE_UNIQUEID_TRIP_TABLE = "expenses_uniqueid_trip";
    public static String EXPENSES_TABLE_SPENTAMOUNT = "expenses_spent_amount";
    public static String EXPENSES_TABLE_SPENT_IN_CURRENCY = "expenses_spent_amount_in_currency";

    /*Currency table*/
    public static String CURRENCY_VALUE_TABLE_NAME = "currency_value_table_name";
    public static String CURRENCY_VALUE_ID = "currency_value_id";
    public static String CURRENCY_VALUE_JSON = "currency_value_JSON";

    /* Friends table*/
    public static String FRIENDS_TABLE = "friends_table";
    public static String FRIENDS_TABLE_ID = "friends_table_id";
    public static String FRIENDS_TABLE_FRIEND_NAME = "friends_table_friend_name";
    public static String FRIENDS_TABLE_FRIEND_USERNAME = "friends_table_friend_username";
    public static String FRIENDS_TABLE_FRIEND_ADDRESS = "friends_table_friend_address";
    public static String FRIENDS_TABLE_CREATED_TIME = "friends_table_created_time";

    /* expense by friend table*/
    public static String EXPENSE_BY_FRND_TABLE = "expense_by_frnd_table";
    public static String EXPENSE_BY_FRND_TABLE_ID = "expense_by_frnd_table_id";
    /**
     * These three columns hold expense, trip and friend keys by value; none is declared unique, so
     * one expense can have several friend rows.
     */
    public static String EXPENSE_BY_FRND_TABLE_EXPENSE_ID = "expense_by_frnd_table_expense_id";
    public static String EXPENSE_BY_FRND_TABLE_TRIP_ID = "expense_by_frnd_table_trip_id";
    public static String EXPENSE_BY_FRND_TABLE_FRIEND_ID = "expense_by_frnd_table_friend_id";
    public static String EXPENSE_BY_FRND_TABLE_SPEND_BY = "expense_by_frnd_table_spend_by";
    public static String EXPENSE_BY_FRND_TABLE_CREATED_TIME = "expense_by_frnd_table_created_time";


    public Database(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // Tables are created in this order; an exception from any statement skips the rest and
            // is discarded, so onCreate still returns normally.
            db.execSQL(CREATE_TRIP_TABLE);
            db.execSQL(CREATE_EXPENSES_TABLE);
            db.execSQL(CREATE_CURRENCY_TABLE);
            db.execSQL(CREATE_FRIENDS_TABLE);
            db.execSQL(CREATE_FRIENDS_EXPENSE_TABLE);
        } catch (Exception e) {
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        CommonMethods.showLog(TAG, "onUpgrade");
        // Because every statement uses IF NOT EXISTS, a database that lacks friends_table gets it
        // created while trip and expense rows stay untouched.
        onCreate(db);
    }

    /**
     * The CREATE strings are static fields declared after the name constants, and Java initializes
     * static fields in textual order, so the names are already set when they are concatenated. INT
     * PRIMARY KEY is not INTEGER PRIMARY KEY, so SQLite does not make it a rowid alias and assigns
     * no automatic id.
     */
    public static String CREATE_CURRENCY_TABLE =
            "CREATE TABLE IF NOT EXISTS " + CURRENCY_VALUE_TABLE_NAME + " (" +
                    CURRENCY_VALUE_ID + " INT PRIMARY KEY, " +
                    CURRENCY_VALUE_JSON + " TEXT)";

    /**
     * SQLite maps the declared types by affinity: VARCHAR to TEXT, INT and BIGINT to INTEGER, and
     * DOUBLE to REAL. So a budget of 150.0 is stored as 150 while 150.5 stays a real value, and
     * the dates hold 64-bit integers.
     */
    public static String CREATE_TRIP_TABLE =
            "CREATE TABLE IF NOT EXISTS " + TRIP_DATA_TABLE + " (" +
                    TRIP_TABLE_UNIQUEKEY + " VARCHAR PRIMARY KEY, " +
                    TRIP_TITLE_NAME + " VARCHAR ," +
                    TRIP_TABLE_BUDGET + " INT , " +
                    TRIP_TABLE_CURRENCY + " VARCHAR, " +
                    TRIP_TABLE_STARTDATE + " BIGINT, " +
                    TRIP_TABLE_ENDDATE + " BIGINT, " +
                    TRIP_TABLE_LEFT_BUDGET + " DOUBLE, " +
                    TRIP_TABLE_COUNTRY_CODE + " VARCHAR, " +
                    TRIP_TABLE_IMAGE + " VARCHAR)";

    /**
     * The trip key is repeated here as expenses_uniqueid_trip. Columns appear in a different order
     * from their constants, which matters only to code that reads cursor columns by position.
     */
    public static String CREATE_EXPENSES_TABLE =
            "CREATE TABLE IF NOT EXISTS " + EXPENSES_TABLE_NAME + " (" +
                    EXPENSES_TABLE_ID + " VARCHAR PRIMARY KEY , " +
                    EXPENSES_TABLE_NOTE + " VARCHAR ," +
                    EXPENSES_TABLE_CURRENCY + " VARCHAR , " +
                    EXPENSES_TABLE_COUNTRY + " VARCHAR, " +
                    EXPENSES_TABLE_CURRENT_CURRENCY_VALUE + " DOUBLE, " +
                    EXPENSES_TABLE_DATE + " BIGINT, " +
                    EXPENSES_TABLE_UNIQUEID_TRIP_TABLE + " VARCHAR, " +
                    EXPENSES_TABLE_SPENTAMOUNT + " DOUBLE, " +
                    EXPENSES_TABLE_SPENT_IN_CURRENCY + " DOUBLE, " +
                    EXPENSES_TABLE_ACTIVITY_IMAGE + " INT, " +
                    EXPENSES_TABLE_PAYMENT_METHOD + " TEXT, " +
                    EXPENSES_TABLE_ACTIVITY + " VARCHAR)";

    /**
     * Because ids are a VARCHAR primary key, inserting an id that already exists fails with a
     * constraint error unless a conflict strategy is given.
     */
    public static String CREATE_FRIENDS_TABLE =
            "CREATE TABLE IF NOT EXISTS " + FRIENDS_TABLE + "(" +
                    FRIENDS_TABLE_ID + " VARCHAR PRIMARY KEY   , " +
                    FRIENDS_TABLE_FRIEND_NAME + " VARCHAR ," +
                    FRIENDS_TABLE_FRIEND_USERNAME + " VARCHAR ," +
                    FRIENDS_TABLE_FRIEND_ADDRESS + " VARCHAR ," +
                    FRIENDS_TABLE_CREATED_TIME + " BIGINT)";

    public static String CREATE_FRIENDS_EXPENSE_TABLE =
            "CREATE TABLE IF NOT EXISTS " + EXPENSE_BY_FRND_TABLE + "(" +
                    EXPENSE_BY_FRND_TABLE_ID + " VARCHAR PRIMARY KEY   , " +
                    EXPENSE_BY_FRND_TABLE_EXPENSE_ID + " VARCHAR ," +
                    EXPENSE_BY_FRND_TABLE_FRIEND_ID + " VARCHAR ," +
                    EXPENSE_BY_FRND_TABLE_TRIP_ID + " VARCHAR ," +
                    EXPENSE_BY_FRND_TABLE_SPEND_BY + " VARCHAR ," +
                    EXPENSE_BY_FRND_TABLE_CREATED_TIME + " BIGINT)";
}
