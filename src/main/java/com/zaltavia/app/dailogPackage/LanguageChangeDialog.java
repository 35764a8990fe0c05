/*
 * Lets the user pick one of four app languages in a centered, title-less dialog and saves the
 * choice to shared preferences. The constructor builds the view, routes every row and radio button
 * to onClick, and preselects the radio for the stored "language" code. The click helpers keep one
 * radio checked and record a pending code in language. The done button compares that code with the
 * stored one and, only when they differ, commits it and restarts the app through
 * CommonMethods.restartApp. Callers open and close the dialog with showDialog and hideDialog.
 */
package com.zaltavia.app.dailogPackage;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.CardView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.zaltavia.app.R;
import com.zaltavia.app.commonClasses.CommonMethods;
import com.zaltavia.app.commonClasses.MyConstants;

public class LanguageChangeDialog implements View.OnClickListener {
    String TAG = this.getClass().getSimpleName();

    Dialog dialog;
    Activity context;
    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences;
    CardView done;
    RadioButton radioButtonEnglish, radioButtonSpain, radioButtonItaly, radioButtonFrench;
    RelativeLayout relativeFrench, relativeItaly, relativeSpain, relativeEnglish;

    /**
     * Pending language code, which is "fr", "es", "en" or MyConstants.ITALIANCODE after a click
     * helper runs; it is written to preferences only when done is tapped and it differs from the
     * stored code.
     */
    String language;

    public LanguageChangeDialog(Activity context, SharedPreferences sharedPreferences, SharedPreferences.Editor editor) {
        this.context = context;
        this.sharedPreferences = sharedPreferences;
        this.editor = editor;
        dialog = new Dialog(this.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_dialog_change_language);
        dialog.getWindow().setGravity(Gravity.CENTER);

        radioButtonEnglish = dialog.findViewById(R.id.radioButtonEnglish);
        radioButtonSpain = dialog.findViewById(R.id.radioButtonSpain);
        radioButtonItaly = dialog.findViewById(R.id.radioButtonItaly);
        radioButtonFrench = dialog.findViewById(R.id.radioButtonFrench);

        relativeFrench = dialog.findViewById(R.id.relativeFrench);
        relativeItaly = dialog.findViewById(R.id.relativeItaly);
        relativeSpain = dialog.findViewById(R.id.relativeSpain);
        relativeEnglish = dialog.findViewById(R.id.relativeEnglish);

        done = dialog.findViewById(R.id.done);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        dialog.setCancelable(true);

        // Rows and radios share one handler, so a tap anywhere on a row selects that language.
        relativeFrench.setOnClickListener(this);
        relativeItaly.setOnClickListener(this);
        relativeSpain.setOnClickListener(this);
        relativeEnglish.setOnClickListener(this);

        radioButtonEnglish.setOnClickListener(this);
        radioButtonSpain.setOnClickListener(this);
        radioButtonItaly.setOnClickListener(this);
        radioButtonFrench.setOnClickListener(this);

        // Matching ignores case; any other stored value, including the "" default for a missing
        // key, preselects English.
        if (sharedPreferences.getString("language", "").equalsIgnoreCase("fr")) {
            clickFrench();
        } else if (sharedPreferences.getString("language", "").equalsIgnoreCase("es")) {
            clickSpain();
        } else if (sharedPreferences.getString("language", "").equalsIgnoreCase(MyConstants.ITALIANCODE)) {
            clickItaly();
        } else clickEnglish();
        // This replaces the code the helper just set with the raw stored string. With nothing
        // stored, language becomes "" while English is checked, so tapping done without a change
        // compares "" with "" and only dismisses.
        language = sharedPreferences.getString("language", "");

        done.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relativeFrench:
            case R.id.radioButtonFrench:
                clickFrench();
                break;
            case R.id.relativeItaly:
            case R.id.radioButtonItaly:
                clickItaly();
                break;
            case R.id.relativeSpain:
            case R.id.radioButtonSpain:
                clickSpain();
                break;
            case R.id.relativeEnglish:
            case R.id.radioButtonEnglish:
                clickEnglish();
                break;
            case R.id.done:
                // The case-insensitive check treats a stored "FR" and a pending "fr" as the same,
                // so no restart follows.
                if (sharedPreferences.getString("language", "").equalsIgnoreCase(language)) {
                    dialog.dismiss();
                } else {
                    editor.putString("language", language);
                    // commit() writes synchronously, so the new code is saved before the app
                    // restarts.
                    editor.commit();
                    dialog.dismiss();
                    CommonMethods.restartApp(context, language);
                }
                break;
        }
    }


    public void showDialog() {
        // The isShowing guard makes repeated calls harmless; hideDialog mirrors it.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void hideDialog() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Each helper sets all four radios itself so that only one stays checked, then records its
     * code; the other three helpers follow the same pattern.
     */
    public void clickFrench() {
        radioButtonFrench.setChecked(true);
        radioButtonItaly.setChecked(false);
        radioButtonSpain.setChecked(false);
        radioButtonEnglish.setChecked(false);
        language = "fr";
    }

    public void clickItaly() {
        radioButtonFrench.setChecked(false);
        radioButtonItaly.setChecked(true);
        radioButtonSpain.setChecked(false);
        radioButtonEnglish.setChecked(false);
        language = MyConstants.ITALIANCODE;
    }

    public void clickSpain() {
        radioButtonFrench.setChecked(false);
        radioButtonItaly.setChecked(false);
        radioButtonSpain.setChecked(true);
        radioButtonEnglish.setChecked(false);
        language = "es";
    }

    public void clickEnglish() {
        radioButtonFrench.setChecked(false);
        radioButtonItaly.setChecked(false);
        radioButtonSpain.setChecked(false);
        radioButtonEnglish.setChecked(true);
        language = "en";
    }
}
