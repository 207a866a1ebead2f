/*
 * Binds SigninFragment's views for ButterKnife. The constructor looks up each field by id, failing
 * with the quoted field name if a view is missing or has the wrong type. It also attaches
 * debounced click listeners that all call SigninFragment.onClick. The three clickable views are
 * kept so that unbind can detach their listeners. unbind also nulls every view field on the
 * fragment and may run only once.
 */
package com.bratazo.kolawoleo.jac_native.auth.signin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.agrawalsuneet.dotsloader.loaders.TashieLoader;
import com.bratazo.kolawoleo.jac_native.R;

public class SigninFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which marks the binding as cleared.
   */
  private SigninFragment target;

  private View forgotPasswordView;

  private View loginView;

  private View newUserView;

  @UiThread
  public SigninFragment_ViewBinding(final SigninFragment target, View source) {
    this.target = target;

    // Reused for each clickable view in turn; each one is saved to its own field before the next
    // lookup.
    View view;
    target.inputEmail = Utils.findRequiredViewAsType(source, R.id.input_email, "field 'inputEmail'", TextInputEditText.class);
    target.inputEmailWrapper = Utils.findRequiredViewAsType(source, R.id.input_email_wrapper, "field 'inputEmailWrapper'", TextInputLayout.class);
    target.inputPassword = Utils.findRequiredViewAsType(source, R.id.input_password, "field 'inputPassword'", TextInputEditText.class);
    target.inputPasswordWrapper = Utils.findRequiredViewAsType(source, R.id.input_password_wrapper, "field 'inputPasswordWrapper'", TextInputLayout.class);
    target.signinWrapper = Utils.findRequiredViewAsType(source, R.id.signin_wrapper, "field 'signinWrapper'", LinearLayout.class);
    target.signinRootWrapper = Utils.findRequiredViewAsType(source, R.id.signin_root_wrapper, "field 'signinRootWrapper'", RelativeLayout.class);
    target.tashieLoader = Utils.findRequiredViewAsType(source, R.id.tashie_loader, "field 'tashieLoader'", TashieLoader.class);
    // findRequiredView and then castView are used instead of findRequiredViewAsType because the
    // same View also needs a click listener.
    view = Utils.findRequiredView(source, R.id.forgotPassword_login, "field 'btnForgotPassword' and method 'onClick'");
    target.btnForgotPassword = Utils.castView(view, R.id.forgotPassword_login, "field 'btnForgotPassword'", TextView.class);
    forgotPasswordView = view;
    // DebouncingOnClickListener ignores further clicks on any bound view until its reset has run
    // on the main thread, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonLogin, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.buttonLogin, "field 'btnLogin'", Button.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.newUser_login, "field 'btnNewUser' and method 'onClick'");
    target.btnNewUser = Utils.castView(view, R.id.newUser_login, "field 'btnNewUser'", TextView.class);
    newUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SigninFragment target = this.target;
    // A second unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputEmail = null;
    target.inputEmailWrapper = null;
    target.inputPassword = null;
    target.inputPasswordWrapper = null;
    target.signinWrapper = null;
    target.signinRootWrapper = null;
    target.tashieLoader = null;
    target.btnForgotPassword = null;
    target.btnLogin = null;
    target.btnNewUser = null;

    // Detaching the listeners drops their hold on the fragment, which each anonymous listener
    // keeps through target.
    forgotPasswordView.setOnClickListener(null);
    forgotPasswordView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    newUserView.setOnClickListener(null);
    newUserView = null;
  }
}
