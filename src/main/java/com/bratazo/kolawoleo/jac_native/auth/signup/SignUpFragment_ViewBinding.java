/*
 * Connects SignUpFragment's view fields and click handler to the inflated layout. The constructor
 * finds each view by id in source, checks its type and assigns it to the fragment's field. It also
 * sets a debouncing click listener on the sign-up button and on the existing-user link, both
 * calling target.onClick. unbind reverses all of this once, clearing the fields and listeners, and
 * throws if it is called again.
 */
package com.bratazo.kolawoleo.jac_native.auth.signup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.bratazo.kolawoleo.jac_native.R;

public class SignUpFragment_ViewBinding implements Unbinder {
  private SignUpFragment target;

  /**
   * Kept only so that unbind can detach the listener set on this view.
   */
  private View signUpButtonView;

  private View existingUserView;

  @UiThread
  public SignUpFragment_ViewBinding(final SignUpFragment target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredViewAsType throws an IllegalStateException naming the field when the id is
    // missing or the view has another type, so a layout mismatch fails at bind time.
    target.inputConfirmPassword = Utils.findRequiredViewAsType(source, R.id.input_confirm_password, "field 'inputConfirmPassword'", TextInputEditText.class);
    target.inputConfirmPasswordWrapper = Utils.findRequiredViewAsType(source, R.id.input_confirm_password_wrapper, "field 'inputConfirmPasswordWrapper'", TextInputLayout.class);
    // A view that serves both a field and the click method is found once with findRequiredView,
    // cast for the field, and then given the listener.
    view = Utils.findRequiredView(source, R.id.buttonSignUp, "field 'btnSignUp' and method 'onClick'");
    target.btnSignUp = Utils.castView(view, R.id.buttonSignUp, "field 'btnSignUp'", Button.class);
    signUpButtonView = view;
    // DebouncingOnClickListener drops clicks that come right after one it has just passed on, so a
    // fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.signup_email, "field 'etEmail'", TextInputEditText.class);
    target.etFName = Utils.findRequiredViewAsType(source, R.id.signup_firstname, "field 'etFName'", TextInputEditText.class);
    target.etLName = Utils.findRequiredViewAsType(source, R.id.signup_lastname, "field 'etLName'", TextInputEditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.signup_password, "field 'etPassword'", TextInputEditText.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.signup_phonenumeber, "field 'etPhoneNumber'", TextInputEditText.class);
    target.etPlateNumber = Utils.findRequiredViewAsType(source, R.id.signup_plateNumber, "field 'etPlateNumber'", TextInputEditText.class);
    target.etVehicleModel = Utils.findRequiredViewAsType(source, R.id.signup_model, "field 'etVehicleModel'", MaterialSpinner.class);
    view = Utils.findRequiredView(source, R.id.exisitngUser_signUp, "field 'btnExistingUser' and method 'onClick'");
    target.btnExistingUser = Utils.castView(view, R.id.exisitngUser_signUp, "field 'btnExistingUser'", TextView.class);
    existingUserView = view;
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
    SignUpFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the check above catches any later call.
    this.target = null;

    target.inputConfirmPassword = null;
    target.inputConfirmPasswordWrapper = null;
    target.btnSignUp = null;
    target.etEmail = null;
    target.etFName = null;
    target.etLName = null;
    target.etPassword = null;
    target.etPhoneNumber = null;
    target.etPlateNumber = null;
    target.etVehicleModel = null;
    target.btnExistingUser = null;

    // The listeners are removed so that these views no longer reach the fragment through target.
    signUpButtonView.setOnClickListener(null);
    signUpButtonView = null;
    existingUserView.setOnClickListener(null);
    existingUserView = null;
  }
}
