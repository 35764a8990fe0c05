/*
 * Binds a CurrencyRecyclerAdapter row holder to its layout. The constructor finds the short
 * currency text, the full name text and the outer row layout under the given root view and stores
 * them in the holder. unbind later sets those fields back to null.
 */
package com.zaltavia.app.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltavia.app.R;

public class CurrencyRecyclerAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private CurrencyRecyclerAdapter.MyViewHolder target;

  @UiThread
  public CurrencyRecyclerAdapter$MyViewHolder_ViewBinding(CurrencyRecyclerAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name appears only in the error raised when source lacks this view or holds
    // one of another type.
    target.shortCurrency = Utils.findRequiredViewAsType(source, R.id.shortCurrency, "field 'shortCurrency'", TextView.class);
    target.fullName = Utils.findRequiredViewAsType(source, R.id.fullName, "field 'fullName'", TextView.class);
    target.outerRelative = Utils.findRequiredViewAsType(source, R.id.outerRelative, "field 'outerRelative'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CurrencyRecyclerAdapter.MyViewHolder target = this.target;
    // After one unbind, target is null, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shortCurrency = null;
    target.fullName = null;
    target.outerRelative = null;
  }
}
