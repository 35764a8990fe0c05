/*
 * Shows the rate-app layout in a bottom-anchored, full-width dialog 400 px high. The constructor
 * does all the setup, and showDialog and hideDialog only toggle visibility, each doing nothing
 * when the dialog is already in that state.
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

public class RateAppDialog {
    private Context context;
    private Dialog dialog;

    private RelativeLayout relativeTop;
    private TextView number;

    public RateAppDialog(Context context) {
        this.context = context;
        dialog = new Dialog(this.context);
        // requestWindowFeature must run before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.rate_app_dialog);
        dialog.getWindow().setGravity(Gravity.BOTTOM);

        relativeTop = dialog.findViewById(R.id.relativeTop);
        number = dialog.findViewById(R.id.number);

        // A transparent window background lets only the layout's own drawing show, without the
        // default dialog background.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, 400);

        dialog.setCancelable(true);
    }

    public void showDialog() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void hideDialog() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
