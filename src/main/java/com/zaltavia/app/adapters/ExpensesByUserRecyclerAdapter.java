/*
 * Lists, for each friend, the total amount given to that friend on a trip, shown in the trip's
 * currency. Each row shows the friend's name, the friend's username and that total as rounded by
 * CommonMethods.roundOffvalue. The total is prefixed with a dollar sign when the trip currency
 * matches the usd string resource, and with the currency code otherwise. The trip currency is
 * fixed when the adapter is built.
 */
package com.zaltavia.app.adapters;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltavia.app.R;
import com.zaltavia.app.commonClasses.CommonMethods;
import com.zaltavia.app.modelPackage.TripExpensesModel;

import java.util.List;

public class ExpensesByUserRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<TripExpensesModel> list;
    Activity activity;
    String TAG = getClass().getSimpleName();
    /**
     * Set once in the constructor and used as the amount prefix on every row.
     */
    private String tripCurrency;

    public ExpensesByUserRecyclerAdapter(Activity activity, List<TripExpensesModel> list, String tripCurrency) {
        this.list = list;
        this.activity = activity;
        this.tripCurrency = tripCurrency;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.expenses_by_user_recycler_adapter_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        MyViewHolder myViewHolder = (MyViewHolder) holder;

        myViewHolder.friendName.setText(list.get(position).getFriendName());
        // The field named surname shows the friend's username.
        myViewHolder.surname.setText(list.get(position).getFriendUsername());

        CommonMethods.showLog(TAG, "getFriendUsername " + list.get(position).getFriendUsername());

        // The match ignores case. With a trip currency of "EUR" and a total of 12.5, the text is
        // "EUR " followed by roundOffvalue("12.5"). A currency equal to the usd resource gives "$
        // " instead.
        if (tripCurrency.toLowerCase().equalsIgnoreCase(activity.getString(R.string.usd).toLowerCase())) {
            myViewHolder.expensesInMainCurrency.setText("$ " +
                    CommonMethods.roundOffvalue("" + list.get(position).getTotalAmounGiveToFriend()));
        } else {
            myViewHolder.expensesInMainCurrency.setText(tripCurrency + " "
                    + CommonMethods.roundOffvalue("" + list.get(position).getTotalAmounGiveToFriend()));
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.friendName)
        TextView friendName;
        @BindView(R.id.surname)
        TextView surname;
        @BindView(R.id.outerRelative)
        RelativeLayout outerRelative;
        @BindView(R.id.expensesInMainCurrency)
        TextView expensesInMainCurrency;
        @BindView(R.id.expensesInSpentCurrency)
        TextView expensesInSpentCurrency;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Only the outer row layout is registered for taps.
            outerRelative.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.outerRelative:
                    break;
            }

        }
    }


}
