/*
 * Shows a list of expense activities, each an image with a name, where tapping a row makes it the
 * selected one. The selection lives in each model's clicked flag. A tap clears the flag on every
 * item, reports the tapped entry to the host activity, sets that entry's flag and redraws the
 * list. Binding then tints the flagged row. The host receives the entry's English name and image
 * through setActivity, but only when it is AddExpenses or EditExpenses.
 */
package com.zaltavia.app.adapters;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zaltavia.app.R;
import com.zaltavia.app.activities.AddExpenses;
import com.zaltavia.app.activities.EditExpenses;
import com.zaltavia.app.commonClasses.CommonMethods;
import com.zaltavia.app.modelPackage.ExpenseActivitiesListModel;

import java.util.List;

public class ExpensesActivitiesRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<ExpenseActivitiesListModel> list;
    Activity activity;
    String TAG = getClass().getSimpleName();

    public ExpensesActivitiesRecyclerAdapter(Activity activity, List<ExpenseActivitiesListModel> list) {
        this.list = list;
        this.activity = activity;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.expenses_activity_recycler_adapter_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {


        CommonMethods.showLog(TAG, "isClicked out " + list.get(position).isClicked());

        // Both branches set a colour because holders are reused. Without the white branch, a
        // recycled row would keep the selected tint.
        if (list.get(position).isClicked()) {
            CommonMethods.showLog(TAG, "isClicked " + list.get(position).isClicked());
            ((MyViewHolder) holder).topLinearLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.editTextHint));
        } else {
            ((MyViewHolder) holder).topLinearLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
        }

        MyViewHolder myViewHolder = (MyViewHolder) holder;
        myViewHolder.name.setText(list.get(position).getName());
        // The image field holds a drawable resource id.
        Glide.with(activity).load(list.get(position).getImage()).into(myViewHolder.image);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.image)
        ImageView image;

        @BindView(R.id.name)
        TextView name;

        @BindView(R.id.topLinearLayout)
        LinearLayout topLinearLayout;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Taps on the top layout are what change the selection.
            topLinearLayout.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.topLinearLayout:

                    // Clearing every flag first means the tapped item ends up as the only selected
                    // one, whatever was selected before.
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setClicked(false);
                    }

                    // Any other host still gets the selection change, but no callback.
                    if (activity instanceof AddExpenses) {
                        ((AddExpenses) activity).setActivity(list.get(getAdapterPosition()).getNameInEnglish(), list.get(getAdapterPosition()).getImage());
                    } else if (activity instanceof EditExpenses) {
                        ((EditExpenses) activity).setActivity(list.get(getAdapterPosition()).getNameInEnglish(), list.get(getAdapterPosition()).getImage());
                    }
                    // The flag is set after the callback. notifyDataSetChanged then rebinds every
                    // row, so the old selection loses its tint and the new one gains it.
                    list.get(getAdapterPosition()).setClicked(true);
                    notifyDataSetChanged();
                    break;
            }

        }
    }


}
