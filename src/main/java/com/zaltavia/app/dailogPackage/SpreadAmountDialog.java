/*
 * Shows the spread-over layout in a bottom-anchored, full-width dialog 400 px high after halving a
 * given amount into currentAmountPerDay. showDialog logs the date and amount, parses the amount
 * and shows the dialog only when parsing succeeds; hideDialog dismisses it.
 */
package com.zaltavia.app.dailogPackage;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltavia.app.R;
import com.zaltavia.app.commonClasses.CommonMethods;

public class SpreadAmountDialog {
    Context context;
    Dialog dialog;

    RelativeLayout relativeTop;
    TextView number;

    int currentvalue = 2;
    /**
     * Keeps the result of the last successful parse; a failed parse leaves it unchanged.
     */
    double currentAmountPerDay = 0.0;

    public SpreadAmountDialog(Context context) {
        this.context = context;
        dialog = new Dialog(this.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_dialog_spread_over);
        dialog.getWindow().setGravity(Gravity.BOTTOM);

        relativeTop = dialog.findViewById(R.id.relativeTop);
        number = dialog.findViewById(R.id.number);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, 400);

        dialog.setCancelable(true);
    }

    /**
     * While the dialog is already showing, nothing is logged or recomputed.
     */
    public void showDialog(String amount, long date) {
        if (!dialog.isShowing()) {
            CommonMethods.showLog("",""+date);
            CommonMethods.showLog("",amount);
            // "150" gives 75.0, and a decimal comma counts as the point. A non-numeric string,
            // such as a lone separator, leaves the dialog hidden.
            try {
                // Only commas are swapped, so "1.234,5" becomes "1.234.5" and fails to parse; a
                // null amount throws NullPointerException, which is not caught here.
                currentAmountPerDay = Double.valueOf(amount.replace(',', '.')) / 2.0;
            } catch (NumberFormatException e) {
                return;
            }
            dialog.show();
        }
    }

    public void hideDialog() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
