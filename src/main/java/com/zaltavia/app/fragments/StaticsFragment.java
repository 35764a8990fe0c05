package com.zaltavia.app.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.zaltavia.app.R;
import com.zaltavia.app.adapters.ExpensesListGraphChartRecyclerAdapter;
import com.zaltavia.app.commonClasses.CommonMethods;
import com.zaltavia.app.modelPackage.TotalSpentModelInPieChart;
import com.zaltavia.app.modelPackage.TripExpensesModel;

import java.util.ArrayList;
import java.util.List;

/**
 * This is the StaticsFragment Class which extends Fragment which contains TAG used to debugging to
 * identify the class name, linearList containing one row per activity, List<String> activites, used to
 * identify the activites name. The main purpose of this class is to show the pie chart of the money spent
 * on the different activites, each activity with its own color. The final list contains the total amount
 * spent per activity. ExpensesListGraphChartRecyclerAdapter is the adapter created over the final list.
 */

public class StaticsFragment extends Fragment {
    /**
     * Tag passed to CommonMethods.showLog so log lines from this screen can be told apart.
     */
    String TAG = getClass().getSimpleName();
    @BindView(R.id.chart1)
    PieChart mChart;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.linearList)
    LinearLayout linearList;
    @BindView(R.id.scrollView)
    ScrollView scrollView;

    /**
     * One entry per distinct activity, rebuilt by updateData; setData and addLayout read it in
     * this order.
     */
    List<TotalSpentModelInPieChart> finalList;
    /**
     * Activity names already seen, in the same order as finalList, used to decide whether an
     * expense starts a new entry.
     */
    List<String> activites;
    ExpensesListGraphChartRecyclerAdapter expensesListGraphChartRecyclerAdapter;
    LinearLayoutManager linearLayoutManager;
    /**
     * Running total of the entries' totals, each cut to a whole number before adding, then passed
     * on by graphdata.
     */
    int totalSpent = 0;

    /*
    the onCreateView will be initially called the view for the class will be created.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View myView = inflater.inflate(R.layout.fragment_statics, container, false);
        /*
        inflating the view
         */
        ButterKnife.bind(StaticsFragment.this, myView);
        /*
        Butter knife is used for the view binding
         */
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        finalList = new ArrayList<TotalSpentModelInPieChart>();
        activites = new ArrayList<String>();
        recyclerView.setNestedScrollingEnabled(true);
        /*
        enabling nested scrolling on the recycler
         */
        scrollView.fullScroll(ScrollView.FOCUS_UP);
        return myView;
    }

    /*
            graphdata method is used to generate the graph of expenses acording to the trip activites
            the pie chart is used which display the activties and the amount spend on the specific activity
            during the trip
             */
    public void graphdata() {
        // mChart is null before onCreateView binds it and after unbind clears it, so the chart
        // settings are skipped then.
        if (null != mChart) {
            /*
            initilaizing the mChart object
             */
            mChart.setUsePercentValues(true);
            Description description = new Description();
            description.setEnabled(false);
            mChart.setDescription(description);
            // Extra space around the pie in dp, in the order left, top, right, bottom.
            mChart.setExtraOffsets(5, 10, 5, 5);
            mChart.setDragDecelerationFrictionCoef(0.95f);
            mChart.setDrawHoleEnabled(true);
            mChart.setHoleColor(Color.WHITE);
            mChart.setTransparentCircleColor(Color.WHITE);
            mChart.setTransparentCircleAlpha(110);
            // Both radii are 40 percent, so the translucent ring has no width outside the hole.
            mChart.setHoleRadius(40f);
            mChart.setTransparentCircleRadius(40f);
            mChart.setDrawCenterText(true);
            mChart.setRotationAngle(0);
            mChart.setRotationEnabled(false);
            mChart.setRotationEnabled(true);
            mChart.setHighlightPerTapEnabled(true);
            // Slices sweep in over 1400 ms.
            mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
            Legend l = mChart.getLegend();
            l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
            l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
            l.setOrientation(Legend.LegendOrientation.VERTICAL);
            l.setDrawInside(false);
            l.setXEntrySpace(7f);
            l.setYEntrySpace(0f);
            l.setYOffset(0f);
            mChart.setTouchEnabled(false);
            mChart.setDescription(null);
            mChart.setEntryLabelTextSize(9f);
            mChart.setDrawEntryLabels(true);
            mChart.setEntryLabelColor(Color.WHITE);
            mChart.getLegend().setEnabled(false);

             /*
            all the above methods are used for the initializing the object and defines the behaviour of the chart
             */
        }
        // Runs after updateData has filled finalList, so the chart reflects the rows just built.
        setData(finalList.size(), totalSpent);
        /*
        calling the setData function
         */
    }

    @Override
    public void onResume() {
        super.onResume();
        // Brings the list back to the top whenever the screen becomes visible again.
        scrollView.smoothScrollTo(0, 0);
        /*
        smoothly scrolling the scrollview to 0 position when we get onresume of the class
         */
    }

    /*
        setData function is used to set the data inside the mChart component and display the data in chart
         */
    private void setData(int count, float range) {
        ArrayList<PieEntry> entries = new ArrayList<>();
        /*
        entries array list which contains multiple object each cotaining labels and data values
         */
        ArrayList<Integer> colors = new ArrayList<Integer>();
        for (int i = 0; i < finalList.size(); i++) {
            // With percent values on, each slice shows its share of the sum of all entries. For
            // totals of 30 and 10 it shows 75% and 25%. The label is the translated activity name.
            entries.add(new PieEntry((float) finalList.get(i).getTotalSpentOnActivity(), CommonMethods.getStringLanguageValueOfActivity(getActivity(), finalList.get(i).getActivity())));
            // One color per entry, added in the same order, since setColors matches colors to
            // entries by index.
            colors.add(CommonMethods.generateRandomColor());
        }
        /*
        this for loop will iterate on the final list and arranges the label and values and add the colors which will indicate each
        label
         */
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setColors(colors);
        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(13f);
        data.setValueTextColor(Color.WHITE);
        mChart.setData(data);
        /*
        settting the labels and values to the graph
         */
    }

    /*
    the updateData fucntion rebuilds the per activity totals from the expenses list,
    then refreshes the activity rows and the graph
     */
    public void updateData(List<TripExpensesModel> listExpenses, String tripCurrency) {
        // finalList starts empty from onCreateView. So it can only hold rows after an earlier call
        // has gone through this branch and created the adapter.
        if (finalList.size() == 0) {
            expensesListGraphChartRecyclerAdapter = new ExpensesListGraphChartRecyclerAdapter(getActivity(), finalList, tripCurrency);
        } else {
            // Uses the old size before clear, so the removed range covers every row being dropped.
            expensesListGraphChartRecyclerAdapter.notifyItemRangeRemoved(0, finalList.size());
            finalList.clear();
            activites.clear();
        }
        CommonMethods.showLog(TAG, "finalList " + finalList.size());
        CommonMethods.showLog(TAG, "listExpenses " + listExpenses.size());
        for (int j = 0; j < listExpenses.size(); j++) {
            // The first expense of an activity seeds a new entry. Later expenses with that name
            // are added into it below.
            if (!activites.contains(listExpenses.get(j).getActivities())) {
                activites.add(listExpenses.get(j).getActivities());
                TotalSpentModelInPieChart totalSpentModelInPieChart = new TotalSpentModelInPieChart();
                /*
                creating the new object for each activites
                 */
                totalSpentModelInPieChart.setActivity(listExpenses.get(j).getActivities());
                // The entry keeps the currency of its first expense. The branch below never
                // changes it, and addLayout compares it with the trip currency.
                totalSpentModelInPieChart.setCurrency(listExpenses.get(j).getCurrency());
                totalSpentModelInPieChart.setSpentAmount(listExpenses.get(j).getSpentAmount());
                totalSpentModelInPieChart.setActivitySelectedImage(listExpenses.get(j).getSelectActivityImage());
                CommonMethods.showLog(TAG, "selectedActivityImage " + listExpenses.get(j).getSelectActivityImage());
                totalSpentModelInPieChart.setTotalSpentOnActivity(listExpenses.get(j).getSpentAmountInCurrency());
                totalSpentModelInPieChart.setNote(listExpenses.get(j).getNotes());
                finalList.add(totalSpentModelInPieChart);
                /*
                if the list does not contain the specific activitied then we have to create the new object
                for those activities and then add the values
                 */
            } else {
                for (int g = 0; g < finalList.size(); g++) {
                    if (finalList.get(g).getActivity().equals(listExpenses.get(j).getActivities())) {
                        // Adds each further expense's amount in the trip currency to the entry whose
                        // name matches exactly, as the activites check above does.
                        finalList.get(g).setTotalSpentOnActivity(finalList.get(g).getTotalSpentOnActivity() + listExpenses.get(j).getSpentAmountInCurrency());
                        // Each added amount is cut to whole units before summing, and the sum is
                        // cut again. For example, 10 plus 3.9 stores 13.
                        finalList.get(g).setSpentAmount((int) (finalList.get(g).getSpentAmount() + (int) listExpenses.get(j).getSpentAmount()));
                        // Image and note end up as those of the last matching expense in the list.
                        finalList.get(g).setActivitySelectedImage(listExpenses.get(j).getSelectActivityImage());
                        finalList.get(g).setNote(listExpenses.get(j).getNotes());
                    }
                    /*
                    else we will only add the future values to the already created objects
                     */
                }
            }
        }
        // Clears the old rows first so repeated calls do not stack duplicate rows.
        linearList.removeAllViews();
        CommonMethods.showLog(TAG, "finalList " + finalList.size());
        for (int f = 0; f < finalList.size(); f++) {
            // Each total is cut to a whole number before adding. For example, totals of 12.6 and
            // 7.9 add 12 and 7, giving 19.
            totalSpent = totalSpent + (int) finalList.get(f).getTotalSpentOnActivity();
            addLayout(f, finalList.get(f), tripCurrency);
            CommonMethods.showLog(TAG, "activity " + finalList.get(f).getActivity() + " amopunt " + finalList.get(f).getTotalSpentOnActivity());
        }
        /*
        now setting the data to Graph
         */
        graphdata();
    }

    /**
     * Jumps without animation, unlike the smooth scroll done in onResume.
     */
    public void scrollToTop() {
        scrollView.scrollTo(0, 0);
    }

    /*
    the addLayout function is called from updateData for each activity, it inflates a row with the activity
    image, name and amounts and adds it to linearList.
     */
    public void addLayout(int f, TotalSpentModelInPieChart totalSpentModelInPieChart, String tripCurrency) {
        // With a null parent the row's own layout_ attributes are not applied, so addView gives it
        // LinearLayout's default parameters.
        View view = getLayoutInflater().inflate(R.layout.expenses_list_chart_recycler_adapter_layout, null, false);
        ImageView activityImage = view.findViewById(R.id.image);
        RelativeLayout relativeLayout = view.findViewById(R.id.relativeOuter);
        TextView activityText = view.findViewById(R.id.activityText);
        TextView expensesInMainCurrency = view.findViewById(R.id.expensesInMainCurrency);
        TextView expensesInTripCurrency = view.findViewById(R.id.expensesInSpentCurrency);
        activityText.setText(CommonMethods.getStringLanguageValueOfActivity(getActivity(), totalSpentModelInPieChart.getActivity()));
        Glide.with(getActivity())
                .load(totalSpentModelInPieChart.getActivitySelectedImage())
                .into(activityImage);
        relativeLayout.setPadding(20, 20, 20, 20);
        /*
        setting padding around each row
         */
        if (totalSpentModelInPieChart.getCurrency().toLowerCase().equalsIgnoreCase(getString(R.string.usd).toLowerCase())) {
            expensesInMainCurrency.setText("$ " + CommonMethods.roundOffvalue("" + totalSpentModelInPieChart.getSpentAmount()));
        } else {
            expensesInMainCurrency.setText(totalSpentModelInPieChart.getCurrency() + " " + CommonMethods.roundOffvalue("" + totalSpentModelInPieChart.getSpentAmount()));
        }
        /*
        if activity currency is equal to tripcurrency then will not show the second currency depending on the
        value of the main currency we will add the $ sign in provided it is other then $ we will add the tripcurrencycode in front
         */
        if (totalSpentModelInPieChart.getCurrency().toLowerCase().equalsIgnoreCase(tripCurrency.toLowerCase())) {
            expensesInTripCurrency.setVisibility(View.GONE);
        } else {
            expensesInTripCurrency.setVisibility(View.VISIBLE);
            if (tripCurrency.equalsIgnoreCase(getString(R.string.usd))) {
                // This line shows the activity total, labelled in the trip currency.
                expensesInTripCurrency.setText("$ " + CommonMethods.roundOffvalue("" + totalSpentModelInPieChart.getTotalSpentOnActivity()));
            } else {
                expensesInTripCurrency.setText(tripCurrency + " " + CommonMethods.roundOffvalue("" + totalSpentModelInPieChart.getTotalSpentOnActivity()));
            }
        }
        linearList.addView(view);
    }
}
