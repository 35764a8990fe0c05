/*
 * Dialog subclass that shows the spread-over layout under LoadingDialogTheme and binds ButterKnife
 * to itself after setting the content.
 */
package com.zaltavia.app.dailogPackage;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;

import butterknife.ButterKnife;

import com.zaltavia.app.R;

public class SpreadOverDialog extends Dialog {
    public SpreadOverDialog(@NonNull Context context) {
        super(context, R.style.LoadingDialogTheme);
        setContentView(R.layout.layout_dialog_spread_over);
        ButterKnife.bind(this);
    }
}
