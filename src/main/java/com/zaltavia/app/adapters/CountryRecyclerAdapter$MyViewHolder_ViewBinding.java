/*
 * Binds a CountryRecyclerAdapter row holder to its layout. The constructor finds the country text,
 * the flag image and the outer row layout under the given root view and stores them in the
 * holder's fields. unbind later sets those fields back to null.
 */
package com.zaltavia.app.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltavia.app.R;

public class CountryRecyclerAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private CountryRecyclerAdapter.MyViewHolder target;

  @UiThread
  public CountryRecyclerAdapter$MyViewHolder_ViewBinding(CountryRecyclerAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name appears only in the error raised when source has no view with this id,
    // or has one of another type.
    target.country = Utils.findRequiredViewAsType(source, R.id.country, "field 'country'", TextView.class);
    target.flagImage = Utils.findRequiredViewAsType(source, R.id.flagImage, "field 'flagImage'", ImageView.class);
    target.outerRelative = Utils.findRequiredViewAsType(source, R.id.outerRelative, "field 'outerRelative'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountryRecyclerAdapter.MyViewHolder target = this.target;
    // The first unbind call sets target to null, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.country = null;
    target.flagImage = null;
    target.outerRelative = null;
  }
}
