/*
 * Groups a trip's expenses by calendar day for a list display. setData first collects the distinct
 * formatted dates in the order they first appear. It then scans every expense for each date and
 * copies the matching ones into a new list under that date, giving one ExpensesModelDataInnnerList
 * per day. The adapter holds listWithAllData by reference, so the list is emptied and refilled in
 * place, with matching removed and inserted notifications. onCreateView must have run before
 * setData.
 */
package com.zaltavia.app.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltavia.app.R;
import com.zaltavia.app.adapters.ExpensesListRecyclerAdapter;
import com.zaltavia.app.commonClasses.CommonMethods;
import com.zaltavia.app.modelPackage.ExpensesModelDataInnnerList;
import com.zaltavia.app.modelPackage.TripExpensesModel;

import java.util.ArrayList;
import java.util.List;

public class ExpensesFragment extends Fragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    ExpensesListRecyclerAdapter expensesListRecyclerAdapter;
    public List<String> date;
    LinearLayoutManager linearLayoutManager;
    /**
     * One entry per distinct date, each holding that day's expenses; shared with the adapter.
     */
    List<ExpensesModelDataInnnerList> listWithAllData;
    String tripCurrency = "";
    String TAG=getClass().getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_expenses, container, false);
        ButterKnife.bind(this, view);
        listWithAllData = new ArrayList<>();
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        date = new ArrayList<>();
        return view;
    }

       public void setData(List<TripExpensesModel> listExpenses,String tripCurrency){
        // An empty list means no adapter yet (or the last call had no expenses), so one is created
        // with this call's currency; otherwise the old rows are reported removed and then cleared.
        if(listWithAllData.size()==0) {
            expensesListRecyclerAdapter = new ExpensesListRecyclerAdapter(getActivity(),
                    listWithAllData, tripCurrency);
            recyclerView.setAdapter(expensesListRecyclerAdapter);
        }else{
            expensesListRecyclerAdapter.notifyItemRangeRemoved(0,listWithAllData.size());
            listWithAllData.clear();
        }
           CommonMethods.showLog(TAG,"size "+listWithAllData.size());
        this.tripCurrency=tripCurrency;
        date.clear();
        //date list
        for(int i=0;i<listExpenses.size();i++){
            // Dates are compared as formatted strings, so expenses on the same formatted day share
            // a group whatever their time of day.
            if(!date.contains(CommonMethods.getDate(listExpenses.get(i).getDateInMilliSeconds()))){
                date.add(CommonMethods.getDate(listExpenses.get(i).getDateInMilliSeconds()));
            }
        }
        //Data set grouped by each Date

        for(int i=0;i<date.size();i++) {
            // For example, expenses dated D1, D2, D1 give date = [D1, D2]; the D1 group holds the
            // first and third expenses in input order and the D2 group holds the second, and the
            // scan costs dates times expenses.
            ExpensesModelDataInnnerList dataInnerList=new ExpensesModelDataInnnerList();
            dataInnerList.setDate(date.get(i));
            List<TripExpensesModel>tripExpensesModels=new ArrayList<>();
            for(int j=0;j<listExpenses.size();j++) {
                if (date.get(i).equalsIgnoreCase(
                        CommonMethods.getDate(listExpenses.get(j).getDateInMilliSeconds()))) {
                    // Only the fields set below are copied into a fresh model, so rows don't share
                    // objects with the caller's list, and friend fields stay unset.
                    TripExpensesModel tripExpensesModel=new TripExpensesModel();
                    tripExpensesModel.setActivities(listExpenses.get(j).getActivities());
                    tripExpensesModel.setCountry(listExpenses.get(j).getCountry());
                    tripExpensesModel.setCurrency(listExpenses.get(j).getCurrency());
                    tripExpensesModel.setCurrencyValue(listExpenses.get(j).getCurrencyValue());
                    tripExpensesModel.setNotes(listExpenses.get(j).getNotes());
                    tripExpensesModel.setId(listExpenses.get(j).getId());
                    tripExpensesModel.setSelectActivityImage(listExpenses.get(j).getSelectActivityImage());
                    tripExpensesModel.setSpentAmount(listExpenses.get(j).getSpentAmount());
                    tripExpensesModel.setDateInMilliSeconds(listExpenses.get(j).getDateInMilliSeconds());
                    tripExpensesModel.setPaymentMethod(listExpenses.get(j).getPaymentMethod());
                    tripExpensesModel.setSpentAmountInCurrency(listExpenses.get(j).getSpentAmountInCurrency());
                    CommonMethods.showLog(TAG,"spent "+listExpenses.get(j).getSpentAmount());
                    tripExpensesModel.setTripTableUniqueId(listExpenses.get(j).getTripTableUniqueId());
                    tripExpensesModel.setCountryCode(listExpenses.get(j).getCountryCode());
                    tripExpensesModels.add(tripExpensesModel);
                    CommonMethods.showLog(TAG, "activity "+ listExpenses.get(j).getActivities()+" date "
                    +CommonMethods.getDate(listExpenses.get(j).getDateInMilliSeconds())+" amount "+
                            listExpenses.get(j).getSpentAmount());

                }
            }
            dataInnerList.setListExpenses(tripExpensesModels);
            listWithAllData.add(dataInnerList);
        }


        // Reports every rebuilt day group as inserted from position 0.
        expensesListRecyclerAdapter.notifyItemRangeInserted(0,listWithAllData.size());

    }
}
