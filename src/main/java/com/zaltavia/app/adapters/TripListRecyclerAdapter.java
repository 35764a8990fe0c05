/*
 * Shows each trip as one row with its title, date range, budget and remaining budget, and sends
 * taps on a row's three controls to the matching screen or to deletion. Deleting runs in two
 * halves: confirmDeleteTrip asks the user, shows the spinner and calls ApiClass.deleteTripOnServer
 * with this adapter as the callback, and ApiClass answers through getDeleteResponse with the same
 * position and trip id. Only that second half changes SQLite, the list and the visible rows, and
 * it also hides the spinner on every outcome.
 */
package com.zaltavia.app.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltavia.app.R;
import com.zaltavia.app.activities.TripDetail;
import com.zaltavia.app.activities.UpdateTrip;
import com.zaltavia.app.commonClasses.ApiClass;
import com.zaltavia.app.commonClasses.CommonMethods;
import com.zaltavia.app.dailogPackage.LoadingDialog;
import com.zaltavia.app.databasePackage.DataBaseMethods;
import com.zaltavia.app.interfacesPackages.DeleteTripResponse;
import com.zaltavia.app.modelPackage.TripDetailModel;

import java.util.List;

/**
 * The trip list. A tap opens the trip, "edit" opens UpdateTrip, and "delete" asks, deletes the trip
 * on the backend and, once the backend confirms, in SQLite.
 */
public class TripListRecyclerAdapter extends RecyclerView.Adapter<TripListRecyclerAdapter.MyViewHolder> implements DeleteTripResponse {
    /**
     * Used for inflating rows, reading strings, building dialogs and starting screens.
     */
    Activity activity;
    /**
     * Kept by reference, not copied, so list.remove in getDeleteResponse also changes the list the
     * caller passed in.
     */
    List<TripDetailModel> list;
    /**
     * One spinner per adapter; it opens before each delete call and closes only in
     * getDeleteResponse.
     */
    LoadingDialog loadingDialog;
    DataBaseMethods dataBaseMethods;
    /**
     * The same "shared_preference" file the activities use; it is passed unchanged to ApiClass for
     * the delete call.
     */
    SharedPreferences sharedPreferences;

    /**
     * The holder listens to all three views itself, and onClick tells them apart by view id.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tripTitle, tripDates, tripBudget, leftBudget;

        public MyViewHolder(View v) {
            super(v);
            tripTitle = v.findViewById(R.id.tripTitle);
            tripDates = v.findViewById(R.id.tripDates);
            tripBudget = v.findViewById(R.id.tripBudget);
            leftBudget = v.findViewById(R.id.leftBudget);
            // A tap anywhere else on the row lands in the default branch of onClick and opens the
            // trip.
            v.findViewById(R.id.outerRelative).setOnClickListener(this);
            v.findViewById(R.id.editTrip).setOnClickListener(this);
            v.findViewById(R.id.deleteTrip).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition is read at tap time, not at bind time, so a row that moved up
            // after an earlier delete still finds its own trip.
            switch (v.getId()) {
                case R.id.editTrip:
                    // Uses the extra key "tripData", the same key under which TripDetail reads the
                    // trip model as a serializable extra.
                    activity.startActivity(new Intent(activity, UpdateTrip.class).putExtra("tripData", list.get(getAdapterPosition())));
                    break;
                case R.id.deleteTrip:
                    // Nothing is deleted here; the dialog's positive button starts the backend
                    // call.
                    confirmDeleteTrip(getAdapterPosition());
                    break;
                default:
                    activity.startActivity(new Intent(activity, TripDetail.class).putExtra("tripData", list.get(getAdapterPosition())));
            }
        }
    }

    /**
     * The spinner and the database helper are built once here and reused for every row and every
     * delete.
     */
    public TripListRecyclerAdapter(Activity activity, List<TripDetailModel> list) {
        this.activity = activity;
        this.list = list;
        loadingDialog = new LoadingDialog(activity);
        dataBaseMethods = new DataBaseMethods(activity);
        sharedPreferences = activity.getSharedPreferences("shared_preference", Context.MODE_PRIVATE);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view to itself.
        return new MyViewHolder(LayoutInflater.from(activity).inflate(R.layout.trip_list_recycler_adapter_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        TripDetailModel trip = list.get(position);
        holder.tripTitle.setText(trip.getTripTitle());
        // The end date is added only when it is not 0; with 0 the row shows just the start date,
        // otherwise "start - end", both in CommonMethods.getDate's format.
        holder.tripDates.setText(CommonMethods.getDate(trip.getStartDateSeconds())
                + (trip.getEndDateSeconds() != 0 ? " - " + CommonMethods.getDate(trip.getEndDateSeconds()) : ""));
        holder.tripBudget.setText(activity.getString(R.string.trip_budget) + ": " + trip.getCurrency() + " " + trip.getTripBudget());
        // The remaining budget goes through its string form and is rounded to two places with
        // Locale.US, so 12.5 shows as "12.50" and 3.456 as "3.46".
        holder.leftBudget.setText(activity.getString(R.string.left_budget) + ": " + trip.getCurrency() + " "
                + CommonMethods.roundOffvalue("" + trip.getLeftBudget()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * position is captured when the dialog opens and is used both to look up the trip id now and,
     * through the callback, to remove the row later.
     */
    void confirmDeleteTrip(final int position) {
        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.delete_trip_data))
                .setMessage(activity.getString(R.string.do_you_want_to_delete_trip))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Keeps the user from changing the list while the call runs, because the
                        // dialog cannot be cancelled.
                        loadingDialog.showDialog();
                        // The position and unique id are handed over only so that ApiClass can
                        // return them to getDeleteResponse.
                        ApiClass.deleteTripOnServer(loadingDialog, position, TripListRecyclerAdapter.this, sharedPreferences,
                                list.get(position).getUniqueid());
                    }
                })
                .setNegativeButton(android.R.string.no, null)
                .show();
    }

    /**
     * Only "1" trusts the position; "11" signs out, anything else leaves the trip in place.
     */
    @Override
    public void getDeleteResponse(int position, String status, String tripId) {
        // Hidden first so that the spinner closes whatever status comes back.
        loadingDialog.hideDialog();
        if (status.equalsIgnoreCase("11")) {
            Toast.makeText(activity, activity.getString(R.string.session_out), Toast.LENGTH_SHORT).show();
            CommonMethods.logOut(activity);
        } else if (status.equalsIgnoreCase("1")) {
            // The local copy is removed only after the backend's "1", so on a failure both copies
            // keep the trip.
            dataBaseMethods.deleteTripData(tripId);
            // The model is removed before notifyItemRemoved so that getItemCount already matches
            // when the RecyclerView animates; rows below then shift up by one position.
            list.remove(position);
            notifyItemRemoved(position);
            Toast.makeText(activity, activity.getString(R.string.trip_deleted_successfully), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, activity.getString(R.string.some_error_occurs_try_again), Toast.LENGTH_SHORT).show();
        }
    }
}
