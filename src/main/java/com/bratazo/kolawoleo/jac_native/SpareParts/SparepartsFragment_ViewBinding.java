/*
 * ButterKnife binding for SparepartsFragment. The constructor looks up the four spinners and the
 * fetch button in the inflated view, stores them in the fragment's fields, and wires the button's
 * click to onViewClicked. unbind reverses this, so the fragment no longer holds the views.
 */
package com.bratazo.kolawoleo.jac_native.SpareParts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.bratazo.kolawoleo.jac_native.R;

public class SparepartsFragment_ViewBinding implements Unbinder {
  private SparepartsFragment target;

  private View fetchDealersView;

  @UiThread
  public SparepartsFragment_ViewBinding(final SparepartsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view is not a
    // MaterialSpinner, so a layout mismatch fails at bind time.
    target.sparePart_category = Utils.findRequiredViewAsType(source, R.id.category_sparepart, "field 'sparePart_category'", MaterialSpinner.class);
    target.sparePart_partType = Utils.findRequiredViewAsType(source, R.id.partType_sparepart, "field 'sparePart_partType'", MaterialSpinner.class);
    target.sparePart_carModel = Utils.findRequiredViewAsType(source, R.id.car_model_sparepart, "field 'sparePart_carModel'", MaterialSpinner.class);
    target.sparePart_carYear = Utils.findRequiredViewAsType(source, R.id.car_year_sparepart, "field 'sparePart_carYear'", MaterialSpinner.class);
    view = Utils.findRequiredView(source, R.id.button_fetch_dealers_sparepart, "field 'submitBtn' and method 'onViewClicked'");
    target.submitBtn = Utils.castView(view, R.id.button_fetch_dealers_sparepart, "field 'submitBtn'", Button.class);
    fetchDealersView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so one tap sends one fetch request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SparepartsFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sparePart_category = null;
    target.sparePart_partType = null;
    target.sparePart_carModel = null;
    target.sparePart_carYear = null;
    target.submitBtn = null;

    fetchDealersView.setOnClickListener(null);
    fetchDealersView = null;
  }
}
