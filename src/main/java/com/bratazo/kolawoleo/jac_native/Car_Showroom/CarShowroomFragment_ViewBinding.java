/*
 * Fills CarShowroomFragment's two bound view fields from its inflated layout and clears them on
 * unbind; ButterKnife.bind in onCreateView creates it and returns it as the Unbinder.
 */
package com.bratazo.kolawoleo.jac_native.Car_Showroom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratazo.kolawoleo.jac_native.R;

public class CarShowroomFragment_ViewBinding implements Unbinder {
  private CarShowroomFragment target;

  @UiThread
  public CarShowroomFragment_ViewBinding(CarShowroomFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type, and names the field in the
    // message.
    target.carshowroomRecycler = Utils.findRequiredViewAsType(source, R.id.carshowroom_recycler, "field 'carshowroomRecycler'", RecyclerView.class);
    target.noCarLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'noCarLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarShowroomFragment target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.carshowroomRecycler = null;
    target.noCarLayout = null;
  }
}
