/*
 * Binds an ExpensesActivitiesRecyclerAdapter row holder to its layout. The constructor finds the
 * image, the name text and the top linear layout under the given root view and stores them in the
 * holder. unbind later sets them back to null.
 */
package com.zaltavia.app.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltavia.app.R;

public class ExpensesActivitiesRecyclerAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ExpensesActivitiesRecyclerAdapter.MyViewHolder target;

  @UiThread
  public ExpensesActivitiesRecyclerAdapter$MyViewHolder_ViewBinding(
      ExpensesActivitiesRecyclerAdapter.MyViewHolder target, View source) {
    this.target = target;

    // The quoted field name appears only in the error raised when source has no such view, or has
    // one of another type.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.topLinearLayout = Utils.findRequiredViewAsType(source, R.id.topLinearLayout, "field 'topLinearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpensesActivitiesRecyclerAdapter.MyViewHolder target = this.target;
    // unbind sets target to null, so a repeated call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.name = null;
    target.topLinearLayout = null;
  }
}
