package com.zaltavia.app.dailogPackage;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

import com.zaltavia.app.R;
import com.zaltavia.app.interfacesPackages.SelectExpenseByInterface;

/**
 * Asks whether a friend paid the expense ("friend") or the user paid it for a friend ("user"); the
 * two friend tabs filter on these values.
 */
public class SelectExpenseByOrForDialog implements View.OnClickListener {
    Dialog dialog;
    SelectExpenseByInterface selectExpenseByInterface;

    public SelectExpenseByOrForDialog(Activity activity, SelectExpenseByInterface selectExpenseByInterface) {
        this.selectExpenseByInterface = selectExpenseByInterface;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_dialog_select_expense_by);
        dialog.findViewById(R.id.expenseByFriend).setOnClickListener(this);
        dialog.findViewById(R.id.expenseForFriend).setOnClickListener(this);
    }

    public void showDialog() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        selectExpenseByInterface.selectExpenseByResponse(view.getId() == R.id.expenseByFriend ? "friend" : "user");
    }
}
