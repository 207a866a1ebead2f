/*
 * Connects the fragment's two text fields to the inflated layout and routes their clicks to its
 * onClick. The constructor looks up each required view by id, casts it into the fragment's field
 * and installs a DebouncingOnClickListener, which drops clicks arriving in quick succession.
 * unbind reverses this by nulling the fields and listeners, and it throws IllegalStateException
 * when called a second time.
 */
package com.bratazo.kolawoleo.jac_native.Car_Servicing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratazo.kolawoleo.jac_native.R;

public class CarServiceFragment_ViewBinding implements Unbinder {
  private CarServiceFragment target;

  private View carServiceTimeView;

  private View carServiceDateView;

  @UiThread
  public CarServiceFragment_ViewBinding(final CarServiceFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming the field and method if the layout lacks
    // this id, so the layout must contain both fields.
    view = Utils.findRequiredView(source, R.id.carService_time_et, "field 'carService_time' and method 'onClick'");
    target.carService_time = Utils.castView(view, R.id.carService_time_et, "field 'carService_time'", TextInputEditText.class);
    carServiceTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.carService_date_et, "field 'carService_date' and method 'onClick'");
    target.carService_date = Utils.castView(view, R.id.carService_date_et, "field 'carService_date'", TextInputEditText.class);
    carServiceDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CarServiceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind hit the check above instead of touching the
    // views again.
    this.target = null;

    target.carService_time = null;
    target.carService_date = null;

    carServiceTimeView.setOnClickListener(null);
    carServiceTimeView = null;
    carServiceDateView.setOnClickListener(null);
    carServiceDateView = null;
  }
}
