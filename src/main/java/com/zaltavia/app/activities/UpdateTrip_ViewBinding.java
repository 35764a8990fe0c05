/*
 * Binds UpdateTrip's annotated view fields in the ButterKnife style: the constructor looks up each
 * view by id and assigns it to the matching activity field. unbind clears those fields again and
 * can run only once per binding.
 */
package com.zaltavia.app.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltavia.app.R;

public class UpdateTrip_ViewBinding implements Unbinder {
  private UpdateTrip target;

  @UiThread
  public UpdateTrip_ViewBinding(UpdateTrip target) {
    // The window's decor view is the root searched, so any view in the content layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateTrip_ViewBinding(UpdateTrip target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // quoted field name appears in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.pageName = Utils.findRequiredViewAsType(source, R.id.pageName, "field 'pageName'", TextView.class);
    target.startDateEditText = Utils.findRequiredViewAsType(source, R.id.startDateEditText, "field 'startDateEditText'", EditText.class);
    target.tripNameEdit = Utils.findRequiredViewAsType(source, R.id.tripNameEdit, "field 'tripNameEdit'", EditText.class);
    target.tripBudgetEdit = Utils.findRequiredViewAsType(source, R.id.tripBudgetEdit, "field 'tripBudgetEdit'", EditText.class);
    target.endDateEdit = Utils.findRequiredViewAsType(source, R.id.endDateEdit, "field 'endDateEdit'", EditText.class);
    target.tripCurrency = Utils.findRequiredViewAsType(source, R.id.tripCurrency, "field 'tripCurrency'", EditText.class);
    target.startDateClick = Utils.findRequiredViewAsType(source, R.id.startDateClick, "field 'startDateClick'", TextInputLayout.class);
    target.frameImageChooser = Utils.findRequiredViewAsType(source, R.id.frameImageChooser, "field 'frameImageChooser'", FrameLayout.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.saveButton = Utils.findRequiredViewAsType(source, R.id.saveButton, "field 'saveButton'", CardView.class);
    target.countrySelectEditText = Utils.findRequiredViewAsType(source, R.id.countrySelectEditText, "field 'countrySelectEditText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateTrip target = this.target;
    // A second unbind throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer holds the
    // activity.
    this.target = null;

    target.toolbar = null;
    target.pageName = null;
    target.startDateEditText = null;
    target.tripNameEdit = null;
    target.tripBudgetEdit = null;
    target.endDateEdit = null;
    target.tripCurrency = null;
    target.startDateClick = null;
    target.frameImageChooser = null;
    target.image = null;
    target.saveButton = null;
    target.countrySelectEditText = null;
  }
}
