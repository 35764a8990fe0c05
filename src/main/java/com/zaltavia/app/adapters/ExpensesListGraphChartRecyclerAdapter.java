/*
 * Feeds a RecyclerView with one row per TotalSpentModelInPieChart entry. Each row shows the
 * activity name, the spent amount in its own currency, a second amount in the trip currency when
 * the two currencies differ, and an activity icon. onCreateViewHolder inflates the row and
 * MyViewHolder binds its views; onBindViewHolder then fills them from the list entry at that
 * position. The list is kept by reference, so changes to it appear only after the caller notifies
 * the adapter.
 */
package com.zaltavia.app.adapters;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zaltavia.app.R;
import com.zaltavia.app.commonClasses.CommonMethods;
import com.zaltavia.app.modelPackage.TotalSpentModelInPieChart;

import java.util.List;

public class ExpensesListGraphChartRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Activity activity;
    List<TotalSpentModelInPieChart> list;
    String TAG = getClass().getSimpleName();
    String tripCurrency;
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.activityText)
        TextView activityText;
        @BindView(R.id.expensesInMainCurrency)
        TextView expensesInMainCurrency;
        @BindView(R.id.expensesInSpentCurrency)
        TextView expensesInSpentCurrency;

        public MyViewHolder(View v) {
            super(v);
            ButterKnife.bind(this,v);



        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){


            }

        }
    }

    /**
     * tripCurrency must not be null, because every bind calls methods on it.
     */
    public ExpensesListGraphChartRecyclerAdapter(Activity activity, List<TotalSpentModelInPieChart> list,String tripCurrency) {
        this.list = list;
        this.activity = activity;
        this.tripCurrency = tripCurrency;

    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(activity).inflate(R.layout.expenses_list_chart_recycler_adapter_layout,parent,false);
        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((MyViewHolder)holder).activityText.setText(list.get(position).getActivity());
        ((MyViewHolder)holder).expensesInMainCurrency.setText(""+list.get(position).getTotalSpentOnActivity());

        // The currency is compared case-insensitively with the usd string resource. A match is
        // shown as "$ " plus the rounded getSpentAmount; any other currency shows its code
        // instead, e.g. EUR gives "EUR " followed by roundOffvalue of the amount. This text
        // replaces the one set on the line above.
        if(list.get(position).getCurrency().toLowerCase().equalsIgnoreCase(activity.getString(R.string.usd).toLowerCase())){
            ((MyViewHolder) holder).expensesInMainCurrency.setText("$ "+CommonMethods.roundOffvalue(""+list.get(position).getSpentAmount()));
        }else {
            ((MyViewHolder) holder).expensesInMainCurrency.setText(list.get(position).getCurrency()+" "+CommonMethods.roundOffvalue(""+list.get(position).getSpentAmount()));
        }
        // The second line is hidden when the row's currency equals tripCurrency, since it would
        // repeat the first. Otherwise it shows getTotalSpentOnActivity labelled with the trip
        // currency. Visibility is set in both branches because a recycled holder keeps the state
        // of its previous row.
        if(list.get(position).getCurrency().toLowerCase().equalsIgnoreCase(tripCurrency.toLowerCase())){
            ((MyViewHolder)holder).expensesInSpentCurrency.setVisibility(View.GONE);
        }else {
            ((MyViewHolder)holder).expensesInSpentCurrency.setVisibility(View.VISIBLE);
            if(tripCurrency.equalsIgnoreCase(activity.getString(R.string.usd))){
                ((MyViewHolder)holder).expensesInSpentCurrency.setText("$ "+CommonMethods.roundOffvalue("" +list.get(position).getTotalSpentOnActivity()));
            }else {
                ((MyViewHolder)holder).expensesInSpentCurrency.setText(tripCurrency+" "+CommonMethods.roundOffvalue(""+list.get(position).getTotalSpentOnActivity()));
            }

        }

        // The icon is a drawable named after the lowercased activity, e.g. activity Food needs a
        // drawable called food in this package. Glide loads it into the reused ImageView.
        String imageUri = "android.resource://" + activity.getPackageName() + "/drawable/" + list.get(position).getActivity().toLowerCase();
        Glide.with(activity).load(imageUri).into(((MyViewHolder) holder).image);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
