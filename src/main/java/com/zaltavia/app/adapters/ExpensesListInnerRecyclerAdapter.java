/*
 * Lists the expenses of one day, each row with its note, amount, trip-currency amount and activity
 * icon, and lets the user edit or delete an expense. A tap opens EditExpenses for a result. A long
 * press asks for confirmation, shows a loading dialog and sends a delete request through ApiClass,
 * passing this adapter as the DeleteExpenseResponse callback. When the server answers,
 * getDeleteResponse removes the expense from the local database and asks the hosting TripDetail to
 * reload. For a delete to succeed, the activity given to the constructor must therefore be a
 * TripDetail.
 */
package com.zaltavia.app.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zaltavia.app.R;
import com.zaltavia.app.activities.EditExpenses;
import com.zaltavia.app.activities.TripDetail;
import com.zaltavia.app.commonClasses.ApiClass;
import com.zaltavia.app.commonClasses.CommonMethods;
import com.zaltavia.app.dailogPackage.LoadingDialog;
import com.zaltavia.app.databasePackage.DataBaseMethods;
import com.zaltavia.app.interfacesPackages.DeleteExpenseResponse;
import com.zaltavia.app.modelPackage.TripExpensesModel;

import java.util.List;

/**
 * Implements DeleteExpenseResponse so ApiClass can report a delete result back to the adapter that
 * holds the list and the loading dialog.
 */
public class ExpensesListInnerRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements DeleteExpenseResponse {
    /**
     * The hosting Activity, used for inflation, strings, Glide, dialogs and starting EditExpenses.
     * It is cast to TripDetail after a successful delete.
     */
    Activity activity;
    String TAG = getClass().getSimpleName();
    String tripCurrency;
    List<TripExpensesModel> list;
    DataBaseMethods dataBaseMethods;
    /**
     * Shown just before a delete request is sent and hidden first thing in getDeleteResponse.
     */
    LoadingDialog loadingDialog;
    SharedPreferences sharedPreferences;

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.activityText)
        TextView activityText;
        @BindView(R.id.outerRelative)
        RelativeLayout outerRelative;
        @BindView(R.id.expensesInMainCurrency)
        TextView expensesInMainCurrency;
        @BindView(R.id.expensesInSpentCurrency)
        TextView expensesInSpentCurrency;

        public MyViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            // Plain taps go to onClick below, which dispatches on the view id. The long-click
            // listener returns true and so consumes the event, which keeps a long press from also
            // firing the tap.
            outerRelative.setOnClickListener(this);
            outerRelative.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    CommonMethods.showLog(TAG, "");
                    // getAdapterPosition is read at press time rather than captured at bind time,
                    // so the dialog targets the row's current position even after the list has
                    // shifted.
                    confirmDeleteExpense(getAdapterPosition());
                    CommonMethods.showLog(TAG, "spentAmountInCurrency "+list.get(getAdapterPosition()).getSpentAmountInCurrency());
                    CommonMethods.showLog(TAG, "getSpentAmount "+list.get(getAdapterPosition()).getSpentAmount());
                    CommonMethods.showLog(TAG, "getTripTableUniqueId "+list.get(getAdapterPosition()).getTripTableUniqueId());
                    CommonMethods.showLog(TAG, "getId "+list.get(getAdapterPosition()).getId());
                    return true;
                }

            });
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                // The row's model goes into the intent under expenseData and the trip currency
                // under tripCurrency. Request code 2 lets the host tell this result apart in
                // onActivityResult.
                case R.id.outerRelative:
                    Intent intent = new Intent(activity, EditExpenses.class);
                    intent.putExtra("expenseData", list.get(getAdapterPosition()));
                    intent.putExtra("tripCurrency", tripCurrency);
                    activity.startActivityForResult(intent, 2);
                    break;
            }

        }
    }

    /**
     * The loading dialog, database helper and preferences are built once per adapter, so every
     * row's delete flow shares them.
     */
    public ExpensesListInnerRecyclerAdapter(Activity activity, List<TripExpensesModel> list, String tripCurrency) {
        this.list = list;
        this.activity = activity;
        this.tripCurrency = tripCurrency;
        loadingDialog = new LoadingDialog(activity);
        dataBaseMethods = new DataBaseMethods(activity);
        // The preferences are opened under the name shared_preference in private mode and handed
        // to each delete request.
        sharedPreferences = activity.getSharedPreferences("shared_preference", Context.MODE_PRIVATE);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.expenses_list_inner_recycler_adapter_layout, parent, false);
        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The note is first mapped through getStringLanguageValueOfActivity. When that gives null
        // or empty text, the raw note is shown instead.
        String name = CommonMethods.getStringLanguageValueOfActivity(activity, list.get(position).getNotes());
        if (!TextUtils.isEmpty(name)) {
            ((MyViewHolder) holder).activityText.setText(name);
        } else {
            ((MyViewHolder) holder).activityText.setText(list.get(position).getNotes());
        }
        CommonMethods.showLog(TAG, "currencey " + list.get(position).getCurrency() + " trip " + tripCurrency);
        CommonMethods.showLog(TAG, "CountryCode " + list.get(position).getCountryCode());
        CommonMethods.showLog(TAG, "getSpentAmount " + list.get(position).getSpentAmount());

        // The main amount uses the row's own currency. A case-insensitive match with the usd
        // resource shows "$ ", any other currency shows its code, and either way the rounded
        // getSpentAmount follows.
        if (list.get(position).getCurrency().toLowerCase().equalsIgnoreCase(activity.getString(R.string.usd).toLowerCase())) {
            ((MyViewHolder) holder).expensesInMainCurrency.setText("$ " + CommonMethods.roundOffvalue("" + list.get(position).getSpentAmount()));
        } else {
            ((MyViewHolder) holder).expensesInMainCurrency.setText(list.get(position).getCurrency() + " " + CommonMethods.roundOffvalue("" + list.get(position).getSpentAmount()));
        }
        // When the expense is already in the trip currency, the second line would repeat the
        // first, so it is hidden. Visibility is set in both branches because a recycled holder
        // keeps its previous row's state.
        if (list.get(position).getCurrency().toLowerCase().equalsIgnoreCase(tripCurrency.toLowerCase())) {
            ((MyViewHolder) holder).expensesInSpentCurrency.setVisibility(View.GONE);
        } else {
            ((MyViewHolder) holder).expensesInSpentCurrency.setVisibility(View.VISIBLE);
            // The second line shows getSpentAmountInCurrency labelled with the trip currency: "$ "
            // when tripCurrency matches usd, otherwise tripCurrency itself, followed by the
            // rounded value.
            if (tripCurrency.equalsIgnoreCase(activity.getString(R.string.usd))) {
                ((MyViewHolder) holder).expensesInSpentCurrency.setText("$ " + CommonMethods.roundOffvalue("" + list.get(position).getSpentAmountInCurrency()));
            } else {
                ((MyViewHolder) holder).expensesInSpentCurrency.setText(tripCurrency + " " + CommonMethods.roundOffvalue("" + list.get(position).getSpentAmountInCurrency()));
            }

        }

        // The icon is a drawable named after the lowercased activity, e.g. activity Hotel resolves
        // to /drawable/hotel in this app's package.
        String imageUri = "android.resource://" + activity.getPackageName() + "/drawable/" + list.get(position).getActivities().toLowerCase();
        CommonMethods.showLog(TAG, "imageUri " + imageUri);
        Glide.with(activity).load(imageUri).into(((MyViewHolder) holder).image);
        CommonMethods.showLog(TAG, "getDateInMilliSeconds " + list.get(position).getDateInMilliSeconds());
        CommonMethods.showLog(TAG, "getNotes " + list.get(position).getNotes());
        CommonMethods.showLog(TAG, "getSelectActivityImage " + list.get(position).getSelectActivityImage());
    }

    @Override
    public int getItemCount() {
        // Counts the entries of the list passed in, which the outer adapter takes from its own day
        // model.
        return list.size();
    }


    /**
     * Shows a yes/no dialog. On yes, it shows the loading dialog and starts the server delete. The
     * position captured here comes back as the position of getDeleteResponse, which hides the dialog
     * again.
     */
    public void confirmDeleteExpense(final int position) {
        AlertDialog.Builder builder;
        // From Lollipop on, the dialog uses the Material alert theme; older versions fall back to
        // the builder's default theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(activity, android.R.style.Theme_Material_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(activity);
        }
        builder.setTitle(activity.getString(R.string.delete_trip_data))
                .setMessage(activity.getString(R.string.do_you_want_to_delete_expense))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        loadingDialog.showDialog();
                        // The request carries the row's trip unique id, its
                        // getSpentAmountInCurrency rounded to a string, and its id, all read from
                        // list when the user confirms. Position passes through unchanged and comes
                        // back in getDeleteResponse, which reads list at that index again, so the
                        // list must keep its order while the request is pending.
                        ApiClass.deleteExpenseOnServer(position, ExpensesListInnerRecyclerAdapter.this,
                                sharedPreferences, list.get(position).getTripTableUniqueId(),
                                CommonMethods.roundOffvalue(String.valueOf(list.get(position).getSpentAmountInCurrency())),list.get(position).getId());
                        CommonMethods.showLog(TAG, "positionDeleted "+position);

                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    // Choosing no only closes the dialog; no request is sent.
                    public void onClick(DialogInterface dialog, int which) {
                        // do nothing
                    }
                })
                .setIcon(R.mipmap.ic_launcher)
                .show();
    }

    /**
     * status "11" means the session has ended and logs the user out, and "1" means the
     * expense was deleted. Every other code, "2" included, shows the same retry message.
     */
    @Override
    public void getDeleteResponse(int position, String status) {
        // Hiding the dialog first closes it for every status, including session-out and errors.
        loadingDialog.hideDialog();
        if (status.equalsIgnoreCase("11")) {
            Toast.makeText(activity, activity.getString(R.string.session_out),
                    Toast.LENGTH_SHORT).show();
            CommonMethods.logOut(activity);
        } else if (status.equalsIgnoreCase("1")) {
            Toast.makeText(activity, activity.getString(R.string.expense_deleted_successfully), Toast.LENGTH_SHORT).show();
            // On success the local record is removed using the same position: the id, the
            // converted amount cast to int (12.75 becomes 12), and the trip unique id. The host
            // then reloads through TripDetail.updateData, and the cast throws ClassCastException
            // if activity is another type.
            CommonMethods.showLog(TAG, "key " + list.get(position).getId());
            dataBaseMethods.deleteExpenseData(list.get(position).getId(),(int) list.get(position).getSpentAmountInCurrency(),list.get(position).getTripTableUniqueId());
            ((TripDetail) activity).updateData(null);
        } else if (status.equalsIgnoreCase("2")) {
            Toast.makeText(activity, activity.getString(R.string.some_error_occurs_try_again), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, activity.getString(R.string.some_error_occurs_try_again), Toast.LENGTH_SHORT).show();
        }

    }
}
