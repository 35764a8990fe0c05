/*
 * Builds a total of trip-currency amounts for each friend, using the friend links stored with type
 * "user" for each expense. setData resolves those links through the database and copies the
 * friend's name, id and username onto each linked expense. It then adds up the amounts per friend
 * id and turns each friend that is still in the friend table into one row. The steps and the
 * adapter handling match ExpenseByFriendFragment; only the lookup type differs, and no currency is
 * logged per expense. onCreateView must run before setData, which depends on the views and helpers
 * it creates.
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

public class ExpenseByMeForFriendFragment extends Fragment {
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
     * Shared by reference with the adapter, so every update mutates this list rather than
     * assigning a new one.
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
        // No rows means no adapter to update yet, so one is created with this call's currency;
        // later calls report the old range removed and clear it.
        if (friendListLast.size() == 0) {
            expensesByUserRecyclerAdapter = new ExpensesByUserRecyclerAdapter(getActivity(),
                    friendListLast, tripCurrency);
            recyclerView.setAdapter(expensesByUserRecyclerAdapter);
        } else {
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
                            "user");
            // Expenses with no linked friend id are skipped, and linked ones are changed in the
            // caller's list, not copied.
            if (expenseByFriendModel.getFriendId() != null) {
                listExpenses.get(i).setFriendName(expenseByFriendModel.getFriendName());
                listExpenses.get(i).setFriendId(expenseByFriendModel.getFriendId());
                listExpenses.get(i).setFriendUsername(expenseByFriendModel.getUsername());
                friendExpenses.add(listExpenses.get(i));
            }
            // The date list ends up with each formatted day once, in first-seen order.
            if (!date.contains(CommonMethods.getDate(listExpenses.get(i).getDateInMilliSeconds()))) {
                date.add(CommonMethods.getDate(listExpenses.get(i).getDateInMilliSeconds()));
            }
        }


        // Running total per friend id; amounts of 8.0, 2.0 and 4.5 for one friend end as 14.5.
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
        for (Map.Entry<String, Double> entry : friendMap.entrySet()) {
            CommonMethods.showLog(TAG, "friendId " + entry.getKey() + "amount "
                    + friendMap.get(entry.getKey()));
            // Friends whose details have a null unique id are dropped, and their summed amount
            // goes nowhere.
            FriendDataModel model=dataBaseMethods.getFriendDetail(entry.getKey());
            // Row order follows HashMap iteration, not the order of the expenses.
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


        // Inserted range starts at 0 and covers all rebuilt rows, matching the earlier removal.
        expensesByUserRecyclerAdapter.notifyItemRangeInserted(0, friendListLast.size());

    }
}
