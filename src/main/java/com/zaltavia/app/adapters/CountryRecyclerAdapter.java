/*
 * Lists countries for the user to pick one and returns the chosen country to the calling activity.
 * Each row shows the country name and a flag that Glide loads from a drawable resource named after
 * the lowercase country id. A tap on a row sets RESULT_OK with the country name and id as extras,
 * then finishes the activity passed in. The inner holder reads the adapter's own list and activity
 * fields, so after filterList swaps the list, a tap returns an entry from the filtered list.
 */
package com.zaltavia.app.adapters;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zaltavia.app.R;
import com.zaltavia.app.commonClasses.CommonMethods;
import com.zaltavia.app.modelPackage.CountryListModel;

import java.util.List;
import java.util.Locale;

public class CountryRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * filterList replaces this list; binding, counting and tapping all read it.
     */
    List<CountryListModel> list;
    Activity activity;
    String TAG = getClass().getSimpleName();

    public CountryRecyclerAdapter(Activity activity, List<CountryListModel> list) {
        this.list = list;
        this.activity = activity;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.country_recycler_adapter_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        MyViewHolder myViewHolder = (MyViewHolder) holder;

        myViewHolder.country.setText(list.get(position).getCountry());

        // Flag drawables are named after the lowercase country id
        String imagePath = ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + activity.getPackageName() + "/"
                + "drawable" + "/" + list.get(position).getCountryId().toLowerCase(Locale.ROOT);

        CommonMethods.showLog(TAG, "imagePath " + imagePath);
        // Glide resolves the android.resource URI to the drawable and loads it into the row's
        // ImageView.
        Glide.with(activity).load(Uri.parse(imagePath)).into(myViewHolder.flagImage);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.flagImage)
        ImageView flagImage;
        @BindView(R.id.country)
        TextView country;
        @BindView(R.id.outerRelative)
        RelativeLayout outerRelative;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Only the outer row layout gets this listener, so onClick has just that one id to
            // handle.
            outerRelative.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.outerRelative:
                    Intent data = new Intent();
                    // getAdapterPosition is the row's place in the current list, so after
                    // filtering it indexes the filtered entries.
                    data.putExtra("selectedCountry", list.get(getAdapterPosition()).getCountry());
                    data.putExtra("select_country_code", list.get(getAdapterPosition()).getCountryId());
                    activity.setResult(Activity.RESULT_OK, data);
                    activity.finish();
                    break;
            }

        }
    }

    public void filterList(List<CountryListModel> filteredList) {
        this.list = filteredList;
        // notifyDataSetChanged redraws every row, because no per-item changes are worked out.
        notifyDataSetChanged();
    }

}
