/*
 * Shows expenses grouped by day. Each outer row has a date label, the day's total in the trip
 * currency, and a nested list driven by an ExpensesListInnerRecyclerAdapter. onBindViewHolder sums
 * the day's expenses, formats the total, and gives the inner RecyclerView a new adapter over that
 * day's expense list. Editing and deleting therefore happen in the inner rows, not here.
 */
package com.zaltavia.app.adapters;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltavia.app.R;
import com.zaltavia.app.commonClasses.CommonMethods;
import com.zaltavia.app.modelPackage.ExpensesModelDataInnnerList;

import java.util.List;

public class ExpensesListRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Activity activity;
    List<ExpensesModelDataInnnerList> listWithAllData;
    String TAG = getClass().getSimpleName();
    String tripCurrency="";
    /**
     * Holds only the inner adapter made by the most recent bind. Each inner RecyclerView keeps its
     * own adapter, so this field does not stand for any particular row.
     */
    ExpensesListInnerRecyclerAdapter expensesListInnerRecyclerAdapter;
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        @BindView(R.id.date)
        TextView date;
        @BindView(R.id.totalSpentPerDate)
        TextView totalSpentPerDate;
        @BindView(R.id.innerRecyclerView)
        RecyclerView innerRecyclerView;
        LinearLayoutManager linearLayoutManager ;

        public MyViewHolder(View v) {
            super(v);
            ButterKnife.bind(this,v);
            // Each holder gets its own LinearLayoutManager, because a layout manager cannot be
            // attached to two RecyclerViews at once.
            linearLayoutManager = new LinearLayoutManager(activity);
            innerRecyclerView.setLayoutManager(linearLayoutManager);

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){


            }

        }
    }

    public ExpensesListRecyclerAdapter(Activity activity, List<ExpensesModelDataInnnerList> listWithAllData,String tripCurrency) {
        this.listWithAllData = listWithAllData;
        this.activity = activity;
        this.tripCurrency = tripCurrency;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(activity).inflate(R.layout.expenses_list_recycler_adapter_layout,parent,false);
        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The label reads today when the stored date string equals CommonMethods.getDate of the
        // current time, ignoring case. This only matches when both strings use the same format.
        if(listWithAllData.get(position).getDate().equalsIgnoreCase(CommonMethods.getDate(System.currentTimeMillis()))) {
            ((MyViewHolder) holder).date.setText(activity.getString(R.string.today));
        }else {
            ((MyViewHolder) holder).date.setText(listWithAllData.get(position).getDate());
        }
        // The total starts at zero and adds getSpentAmountInCurrency of every expense of the day,
        // so a day with no expenses shows zero. For example, 10.5 and 4.25 sum to 14.75 before
        // rounding.
        double totalSpentInCurrency=0;
        for(int i=0;i<listWithAllData.get(position).getListExpenses().size();i++){
            totalSpentInCurrency=totalSpentInCurrency+listWithAllData.get(position).getListExpenses().get(i).getSpentAmountInCurrency();
        }
        CommonMethods.showLog(TAG, "totalSpentInCurrency "+totalSpentInCurrency);
        // tripCurrency is compared here with the dollar string resource, while the inner adapter
        // compares with usd. A match prints "$ "; otherwise the currency code precedes the rounded
        // total.
        if(tripCurrency.equalsIgnoreCase(activity.getString(R.string.dollar))){
            ((MyViewHolder) holder).totalSpentPerDate.setText("$ "+CommonMethods.roundOffvalue(""+totalSpentInCurrency));
        }else {
            ((MyViewHolder) holder).totalSpentPerDate.setText(tripCurrency+" "+CommonMethods.roundOffvalue(""+totalSpentInCurrency));
        }

        // A new inner adapter is built on every bind, so a recycled row's nested list is replaced
        // with the new day's expenses.
        expensesListInnerRecyclerAdapter = new ExpensesListInnerRecyclerAdapter(activity, listWithAllData.get(position).getListExpenses(),tripCurrency);
        ((MyViewHolder) holder).innerRecyclerView.setAdapter(expensesListInnerRecyclerAdapter);
    }

    @Override
    public int getItemCount() {
        return listWithAllData.size();
    }
}
