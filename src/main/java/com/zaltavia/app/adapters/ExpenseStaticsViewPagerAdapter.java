/*
 * Supplies the five tabs of an expense screen, in this order: expenses, statistics, payment
 * method, expenses by friends and expenses for friends. The adapter keeps a reference to each
 * page's fragment. A reference is set when getItem creates the fragment, and also when
 * instantiateItem receives one that the fragment manager already held. updateData and
 * scrollStaticsToTop reach the pages through these references and skip any page that does not
 * exist yet. A page created after an updateData call therefore receives none of that call's data.
 */
package com.zaltavia.app.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.zaltavia.app.R;
import com.zaltavia.app.commonClasses.CommonMethods;
import com.zaltavia.app.fragments.ExpenseByFriendFragment;
import com.zaltavia.app.fragments.ExpenseByMeForFriendFragment;
import com.zaltavia.app.fragments.ExpensesFragment;
import com.zaltavia.app.fragments.PaymentMethodFragment;
import com.zaltavia.app.fragments.StaticsFragment;
import com.zaltavia.app.modelPackage.TripExpensesModel;

import java.util.List;

public class ExpenseStaticsViewPagerAdapter extends FragmentPagerAdapter {

    private Context context;
    /**
     * Each page field holds the latest instance of its type that getItem or instantiateItem has
     * seen, and stays null until then.
     */
    private StaticsFragment staticsFragment;
    private ExpensesFragment expensesFragment;
    private ExpenseByMeForFriendFragment expenseByMeForFriendFragment;
    private ExpenseByFriendFragment expenseByFriendFragment;
    private PaymentMethodFragment paymentMethodFragment;
    String TAG = getClass().getSimpleName();

    public ExpenseStaticsViewPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }


    @Override
    public Fragment getItem(int position) {

        if (position == 0) {
            // FragmentPagerAdapter calls getItem only when it holds no fragment for the position;
            // instantiateItem below also keeps the ones it finds.
            expensesFragment = new ExpensesFragment();
            return expensesFragment;
        } else if (position == 1) {
            staticsFragment = new StaticsFragment();
            return staticsFragment;
        } else if (position == 2) {
            paymentMethodFragment = new PaymentMethodFragment();
            return paymentMethodFragment;
        } else if (position == 3) {
            expenseByFriendFragment = new ExpenseByFriendFragment();
            return expenseByFriendFragment;
        } else {
            // Any position other than 0 to 3 lands here; with getCount at 5, that is position 4.
            expenseByMeForFriendFragment = new ExpenseByMeForFriendFragment();
            return expenseByMeForFriendFragment;
        }


    }

    /**
     * A page that the fragment manager restores, after the activity was made again, comes from
     * here without getItem, so the field for its type is set from it too.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super returns the fragment the manager already holds for this position, or else the one
        // getItem has just created.
        Object fragment = super.instantiateItem(container, position);
        if (fragment instanceof ExpensesFragment) {
            expensesFragment = (ExpensesFragment) fragment;
        } else if (fragment instanceof StaticsFragment) {
            staticsFragment = (StaticsFragment) fragment;
        } else if (fragment instanceof PaymentMethodFragment) {
            paymentMethodFragment = (PaymentMethodFragment) fragment;
        } else if (fragment instanceof ExpenseByFriendFragment) {
            expenseByFriendFragment = (ExpenseByFriendFragment) fragment;
        } else if (fragment instanceof ExpenseByMeForFriendFragment) {
            expenseByMeForFriendFragment = (ExpenseByMeForFriendFragment) fragment;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Pages occupy positions 0 to 4; getPageTitle returns null for any other position.
        return 5;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:

                // Each title comes from a string resource and matches the fragment that getItem
                // gives for the same position.
                return context.getString(R.string.expenses);
            case 1:
                return context.getString(R.string.statics);
            case 2:
                return context.getString(R.string.payment_method);
            case 3:
                return context.getString(R.string.expense_by_friends);
            case 4:
                return context.getString(R.string.expenses_for_friends);

            default:
                return null;
        }
    }

    /**
     * Sends the same expense list and trip currency to every page that exists. Three pages take
     * them through setData and two through updateData.
     */
    public void updateData(List<TripExpensesModel> expensesModelList, String tripCurrency) {
        if (expensesFragment != null) {
            expensesFragment.setData(expensesModelList, tripCurrency);
        }

        if (staticsFragment != null) {
            staticsFragment.updateData(expensesModelList, tripCurrency);
        }

        if (paymentMethodFragment != null) {
            CommonMethods.showLog(TAG, "paymentMethodFragment " + paymentMethodFragment);
            paymentMethodFragment.updateData(expensesModelList, tripCurrency);
        }

        if (expenseByFriendFragment != null) {
            expenseByFriendFragment.setData(expensesModelList, tripCurrency);
        }

        if (expenseByMeForFriendFragment != null) {
            expenseByMeForFriendFragment.setData(expensesModelList, tripCurrency);
        }

    }

    /**
     * Does nothing until the statistics page has been created or restored.
     */
    public void scrollStaticsToTop() {
        if (staticsFragment != null) {
            staticsFragment.scrollToTop();
        }
    }
}
