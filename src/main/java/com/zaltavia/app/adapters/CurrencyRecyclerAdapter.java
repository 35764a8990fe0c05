/*
 * Lists currencies for the user to pick one and returns the chosen short name to the calling
 * activity. Each row shows the short name over a background shape that is recoloured on every
 * bind, with the full name beside it. A tap sets RESULT_OK with the selected_currency extra, then
 * finishes the activity. filterList swaps the list that both binding and the tap handler read.
 */
package com.zaltavia.app.adapters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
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
import com.zaltavia.app.modelPackage.CurrencyListModel;

import java.util.List;

public class CurrencyRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<CurrencyListModel> list;
    Activity activity;
    String TAG = getClass().getSimpleName();

    public CurrencyRecyclerAdapter(Activity activity, List<CurrencyListModel> list) {
        this.list = list;
        this.activity = activity;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.currency_recycler_adapter_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        MyViewHolder myViewHolder = (MyViewHolder) holder;

        // The short name's background must be a GradientDrawable, or this cast throws.
        GradientDrawable shortCurrencyBackground = (GradientDrawable) myViewHolder.shortCurrency.getBackground();

        // This runs on every bind, so the shape's colour is set again each time a holder is reused
        // for a row.
        shortCurrencyBackground.setColor(CommonMethods.generateRandomColor());

        myViewHolder.shortCurrency.setText(list.get(position).getShortName());
        myViewHolder.fullName.setText(list.get(position).getFullName());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.shortCurrency)
        TextView shortCurrency;
        @BindView(R.id.fullName)
        TextView fullName;
        @BindView(R.id.outerRelative)
        RelativeLayout outerRelative;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Only the outer row layout listens, so onClick handles only that id.
            outerRelative.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.outerRelative:
                    Intent data = new Intent();
                    // Only the short name is returned; the full name is shown in the row but not
                    // sent back.
                    data.putExtra("selected_currency", list.get(getAdapterPosition()).getShortName());
                    activity.setResult(Activity.RESULT_OK, data);
                    activity.finish();
                    break;
            }

        }
    }

    public void filterList(List<CurrencyListModel> filteredList) {
        this.list = filteredList;
        // notifyDataSetChanged rebinds every row against the new list.
        notifyDataSetChanged();
    }
}
