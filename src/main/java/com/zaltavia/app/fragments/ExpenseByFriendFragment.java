/*
 * Shows, for each friend, the total trip-currency amount of the expenses linked to that friend.
 * setData looks up each expense's friend link in the database with the type "friend" and writes
 * the friend's name, id and username onto the linked expenses. It then sums their amounts per
 * friend id and makes one row for each friend the friend table still has. The row list
 * friendListLast belongs to this fragment and the adapter holds the same list, so it is rebuilt in
 * place and the adapter is told of removed and inserted ranges. setData needs onCreateView to have
 * run first, because it uses the bound RecyclerView, the database helper and the date list created
 * there.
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
import com.zaltavia.app.adapters.ExpensesByUserRecyclerAdapter;
import com.zaltavia.app.commonClasses.CommonMethods;
import com.zaltavia.app.databasePackage.DataBaseMethods;
import com.zaltavia.app.modelPackage.ExpenseByFriendModel;
import com.zaltavia.app.modelPackage.ExpensesModelDataInnnerList;
import com.zaltavia.app.modelPackage.FriendDataModel;
import com.zaltavia.app.modelPackage.TripExpensesModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExpenseByFriendFragment extends Fragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    ExpensesByUserRecyclerAdapter expensesByUserRecyclerAdapter;
    public List<String> date;
    public List<String> friendIdList;

    LinearLayoutManager linearLayoutManager;
    List<ExpensesModelDataInnnerList> listWithAllData;
    String tripCurrency = "";
    DataBaseMethods dataBaseMethods;
    /**
     * Rows shown by the adapter, which keeps this same list object, so the list is cleared and
     * refilled rather than replaced.
     */
    List<TripExpensesModel> friendListLast = new ArrayList<>();

    String TAG = getClass().getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_expenses_by_friend, container, false);
        ButterKnife.bind(this, view);
        listWithAllData = new ArrayList<>();
        dataBaseMethods = new DataBaseMethods(getActivity());
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        date = new ArrayList<>();
        friendIdList = new ArrayList<>();
        return view;
    }


    public void setData(List<TripExpensesModel> listExpenses, String tripCurrency) {
        // An empty row list means there is no adapter to update yet (first call, or the last call
        // found no friends), so a new one is attached; tripCurrency reaches the adapter only at
        // that point.
        if (friendListLast.size() == 0) {
            expensesByUserRecyclerAdapter = new ExpensesByUserRecyclerAdapter(getActivity(),
                    friendListLast, tripCurrency);
            recyclerView.setAdapter(expensesByUserRecyclerAdapter);
        } else {
            // Otherwise the old rows are reported removed and dropped before the rebuild.
            expensesByUserRecyclerAdapter.notifyItemRangeRemoved(0, friendListLast.size());
            friendListLast.clear();
        }
        CommonMethods.showLog(TAG, "size " + friendListLast.size());
        this.tripCurrency = tripCurrency;
        date.clear();
        //Get Total Amount given to Friend..
        List<TripExpensesModel> friendExpenses = new ArrayList<>();

        for (int i = 0; i < listExpenses.size(); i++) {
            ExpenseByFriendModel expenseByFriendModel =
                    dataBaseMethods.getExpenseByFriendWithType(listExpenses.get(i).getId(),
                            "friend");
            // Only expenses with a non-null friend id are kept, and the caller's own expense
            // objects get the friend fields written into them.
            if (expenseByFriendModel.getFriendId() != null) {
                listExpenses.get(i).setFriendName(expenseByFriendModel.getFriendName());
                listExpenses.get(i).setFriendId(expenseByFriendModel.getFriendId());
                listExpenses.get(i).setFriendUsername(expenseByFriendModel.getUsername());
                friendExpenses.add(listExpenses.get(i));
            }
            // Collects each distinct formatted date once, in the order it first appears.
            if (!date.contains(CommonMethods.getDate(listExpenses.get(i).getDateInMilliSeconds()))) {
                date.add(CommonMethods.getDate(listExpenses.get(i).getDateInMilliSeconds()));
            }
            CommonMethods.showLog(TAG, "currency " + listExpenses.get(i).getCurrency());
        }


        // Sums amounts per friend id; for example, expenses of 10.0 and 5.5 for the same friend
        // give 15.5, and a friend with one expense keeps that amount.
        Map<String, Double> friendMap = new HashMap<>();
        for (int i = 0; i < friendExpenses.size(); i++) {
            if (friendMap.containsKey(friendExpenses.get(i).getFriendId())) {
                Double lastAmount = friendMap.get(friendExpenses.get(i).getFriendId());
                CommonMethods.showLog(TAG, "lastAmount " + lastAmount);
                friendMap.put(friendExpenses.get(i).getFriendId(),
                        (lastAmount + friendExpenses.get(i).getSpentAmountInCurrency()));
            } else {
                friendMap.put(friendExpenses.get(i).getFriendId(), friendExpenses.get(i).getSpentAmountInCurrency());
            }
        }
        // HashMap iteration order does not follow insertion, so row order is not tied to expense
        // order.
        for (Map.Entry<String, Double> entry : friendMap.entrySet()) {
            CommonMethods.showLog(TAG, "friendId " + entry.getKey() + "amount "
                    + friendMap.get(entry.getKey()));
            FriendDataModel model=dataBaseMethods.getFriendDetail(entry.getKey());
            // A friend whose detail lookup has no unique id gets no row, so that total is not
            // shown.
            if(model.getUniqueID()!=null) {
                TripExpensesModel tripExpensesModel = new TripExpensesModel();
                tripExpensesModel.setTotalAmounGiveToFriend(friendMap.get(entry.getKey()));
                tripExpensesModel.setFriendId(entry.getKey());
                tripExpensesModel.setFriendName(model.getFriendName());
                tripExpensesModel.setFriendUsername(model.getUserName());
                friendListLast.add(tripExpensesModel);
            }
        }
        for(int i=0;i<friendListLast.size();i++){
            CommonMethods.showLog(TAG, "friendNAme " + friendListLast.get(i).getFriendName()+
                    "amount " + friendListLast.get(i).getTotalAmounGiveToFriend());

        }


        // New rows are always reported from position 0, the same start used for the removal.
        expensesByUserRecyclerAdapter.notifyItemRangeInserted(0, friendListLast.size());

    }


}
