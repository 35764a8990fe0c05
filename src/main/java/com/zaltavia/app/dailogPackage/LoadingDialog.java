package com.zaltavia.app.dailogPackage;

import android.app.Dialog;
import android.content.Context;

import com.zaltavia.app.R;

/**
 * A spinner shown while a backend call runs; it cannot be cancelled by the user.
 */
public class LoadingDialog {
    Dialog dialog;

    public LoadingDialog(Context context) {
        dialog = new Dialog(context, R.style.LoadingDialogTheme);
        dialog.setContentView(R.layout.layout_loading_dialog);
        dialog.setCancelable(false);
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
