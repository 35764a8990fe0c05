/*
 * Draws a pie chart of a trip's spending split by payment method. updateData turns the credit-card
 * method into its display string and groups the expenses into one slice model per distinct method,
 * keeping a running trip-currency total. It then adds the slice totals to totalSpent and calls
 * graphdata. graphdata styles the chart when it is bound and then calls setData, which makes each
 * slice a PieEntry labelled with its method and gives it a random colour. finalList and
 * paymentMethods are parallel lists filled in the same order, and onCreateView, which creates
 * both, must run before updateData.
 */
package com.zaltavia.app.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.zaltavia.app.R;
import com.zaltavia.app.commonClasses.CommonMethods;
import com.zaltavia.app.commonClasses.MyConstants;
import com.zaltavia.app.modelPackage.TotalSpentModelInPieChart;
import com.zaltavia.app.modelPackage.TripExpensesModel;

import java.util.ArrayList;
import java.util.List;

public class PaymentMethodFragment extends Fragment {

    @BindView(R.id.chart1)
    PieChart mChart;

    String TAG = getClass().getSimpleName();
    /**
     * Running sum that updateData adds to; each slice total is truncated first, so 12.7 and 3.6
     * add 12 + 3 = 15.
     */
    int totalSpent = 0;
    /**
     * One slice model per distinct payment method, at the same index as that method in
     * paymentMethods.
     */
    List<TotalSpentModelInPieChart> finalList;
    List<String> paymentMethods;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment_method, container, false);
        ButterKnife.bind(this, view);
        finalList = new ArrayList<>();
        paymentMethods = new ArrayList<>();
        return view;
    }


    /**
     * Groups the expenses by payment method, sums their trip-currency amounts and then redraws. It
     * relies on finalList and paymentMethods from onCreateView.
     */
    public void updateData(List<TripExpensesModel> listExpenses, String tripCurrency) {

        // Both lists are cleared together so their indexes stay aligned.
        finalList.clear();
        paymentMethods.clear();
        CommonMethods.showLog(TAG, "finalList " + finalList.size());

        CommonMethods.showLog(TAG, "listExpenses " + listExpenses.size());
        for (int i = 0; i < listExpenses.size(); i++) {
            CommonMethods.showLog(TAG, "paymentMethodnew " + listExpenses.get(i).getPaymentMethod()
                    + "activity " + listExpenses.get(i).getNotes());
            // The credit-card constant is replaced on the caller's expense by its localised string
            // before grouping, so the grouping key below is that display string.
            if(listExpenses.get(i).paymentMethod.equalsIgnoreCase(MyConstants.CREDIT_CARD)){
                listExpenses.get(i).setPaymentMethod(getString(R.string.credit_card));
            }
            CommonMethods.showLog(TAG, "paymentmethod " + listExpenses.get(i).getPaymentMethod());

            //for single totalSpentModelInPieChart
            if (!paymentMethods.contains(listExpenses.get(i).getPaymentMethod())) {
                // The first expense seen for a method creates its slice, taking the activity,
                // currency, amount and image from that expense.
                paymentMethods.add(listExpenses.get(i).getPaymentMethod());
                TotalSpentModelInPieChart totalSpentModelInPieChart = new TotalSpentModelInPieChart();
                totalSpentModelInPieChart.setActivity(listExpenses.get(i).getActivities());
                totalSpentModelInPieChart.setCurrency(listExpenses.get(i).getCurrency());
                totalSpentModelInPieChart.setSpentAmount(listExpenses.get(i).getSpentAmount());
                totalSpentModelInPieChart.setActivitySelectedImage(listExpenses.get(i).getSelectActivityImage());
                totalSpentModelInPieChart.setTotalSpentOnActivity(listExpenses.get(i).getSpentAmountInCurrency());
                // Only a method equal to CASH, ignoring case, is labelled cash; any other method,
                // including the localised credit-card string, gets the credit-card label.
                if (listExpenses.get(i).getPaymentMethod().equalsIgnoreCase(MyConstants.CASH)) {
                    totalSpentModelInPieChart.setPaymentMethod(getString(R.string.cash));
                } else {
                    totalSpentModelInPieChart.setPaymentMethod(getString(R.string.credit_card));
                }
                finalList.add(totalSpentModelInPieChart);

            } else {
                // For a repeated method, the slice whose method (paymentMethods, same order) matches takes
                // the amount, for example 12.5 then 7.5 gives 20.0.
                for (int j = 0; j < finalList.size(); j++) {
                    // Index j serves both lists, which only works because a method and its slice
                    // were added at the same time.
                    if (paymentMethods.get(j)
                            .equalsIgnoreCase(listExpenses.get(i).getPaymentMethod())) {
                        Double methodTotal = finalList.get(j).getTotalSpentOnActivity();
                        methodTotal = methodTotal + listExpenses.get(i).getSpentAmountInCurrency();
                        finalList.get(j).setTotalSpentOnActivity(methodTotal);
                        // Raw amounts are summed as whole numbers, and the expense's amount is
                        // truncated before it is added.
                        finalList.get(j).setSpentAmount((int) (finalList.get(j).getSpentAmount()
                                + (int) listExpenses.get(i).getSpentAmount()));
                        // The slice image ends up being the image of the last matching expense.
                        finalList.get(j).setActivitySelectedImage(listExpenses.get(i).getSelectActivityImage());
                        if (listExpenses.get(i).getPaymentMethod().equalsIgnoreCase(MyConstants.CASH)) {
                            finalList.get(j).setPaymentMethod(getString(R.string.cash));

                        } else {
                            finalList.get(j).setPaymentMethod(getString(R.string.credit_card));
                        }
                    } else {
                        CommonMethods.showLog(TAG, " nomatched " + finalList.get(j).getPaymentMethod()
                                + finalList.get(j).getActivity());
                    }
                }
            }
        }

        for (int i = 0; i < finalList.size(); i++) {
            // The cast drops the fraction of each slice total before adding.
            totalSpent = totalSpent + (int) finalList.get(i).getTotalSpentOnActivity();
            CommonMethods.showLog(TAG, "paymentmethod " + finalList.get(i).getPaymentMethod() +
                    " spentAmount" + finalList.get(i).getSpentAmount() +
                    " setTotalSpentOnActivity " + finalList.get(i).getTotalSpentOnActivity());

        }

        graphdata();
    }

    /**
     * Applies chart styling: percent values, a white centre hole of radius 40, no description,
     * touch off and a 1.4-second Y animation. Styling is skipped when the chart isn't bound, but
     * setData still runs.
     */
    public void graphdata() {
        if (mChart != null) {
            mChart.setUsePercentValues(true);
            Description description = new Description();
            description.setEnabled(false);
            mChart.setDescription(description);
            mChart.setExtraOffsets(5, 10, 5, 5);

            mChart.setDragDecelerationFrictionCoef(0.95f);
            mChart.setDrawHoleEnabled(true);
            mChart.setHoleColor(Color.WHITE);
            mChart.setTransparentCircleColor(Color.WHITE);
            mChart.setTransparentCircleAlpha(110);

            mChart.setHoleRadius(40f);
            mChart.setTransparentCircleRadius(40f);

            mChart.setDrawCenterText(true);

            mChart.setRotationAngle(0);
            // enable rotation of the chart by touch
            mChart.setRotationEnabled(false);
            mChart.setRotationEnabled(true);
            mChart.setHighlightPerTapEnabled(true);

            mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

            // The legend gets a top-right vertical placement here but is turned off at the end of
            // this block.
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
        }

        setData(finalList.size(), totalSpent);
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Builds one entry per slice, with the slice's trip-currency total as its value and its method
     * as the label.
     */
    private void setData(int count, float range) {

        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
        ArrayList<Integer> colors = new ArrayList<>();
        for (int i = 0; i < finalList.size(); i++) {
            entries.add(new PieEntry((float) finalList.get(i).getTotalSpentOnActivity(),
                    finalList.get(i).getPaymentMethod()));
            // Colours are picked at random on each call, so they change between redraws.
            colors.add(CommonMethods.generateRandomColor());
        }

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setColors(colors);
        PieData data = new PieData(dataSet);
        // With percent values on, the labels show shares of the sum; totals of 15 and 5 read as 75
        // % and 25 %.
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(13f);
        data.setValueTextColor(Color.WHITE);
        mChart.setData(data);

    }

}
