/*
 * Presenter that passes a Customer to the SignUpInteractor and acts as its finish listener,
 * turning each callback into calls on the SignUpView. The view reference is the shared state:
 * after onDestroy clears it, start requests and the callbacks that check for it do nothing.
 */
package com.bratazo.kolawoleo.jac_native.auth.signup;

import android.content.DialogInterface;

import com.bratazo.kolawoleo.jac_native.model.Customer;

public class SignUpPresenterImpl implements SignUpPresenter, SignUpInteractor.OnSignUpFinishedListener {
    private SignUpView signUpView;
    private SignUpInteractor signUpInteractor;

    SignUpPresenterImpl(SignUpView signUpView, SignUpInteractor signUpInteractor) {
        this.signUpInteractor = signUpInteractor;
        this.signUpView = signUpView;
    }

    @Override
    public void validateSignUpCredentials(Customer customer) {
        // Sign-up starts only while a view is attached; after onDestroy the request is dropped
        // without any callback.
        if (signUpView != null) {
            signUpInteractor.signupUser(customer, this);
        }
    }

    @Override
    public void onError(String title, String message) {
        if (signUpView != null) {
            // Progress is hidden before the alert in the error and dialog callbacks, so the
            // progress shown by onStart does not stay over the alert.
            signUpView.hideProgress();
            signUpView.alert(title, message);
        }
    }

    @Override
    public void onSuccess() {
        if (signUpView != null) {
            signUpView.navigateToLogin();
        }
    }

    @Override
    public void onSuccess(String title, String message, DialogInterface.OnClickListener listener) {
        if (signUpView != null) {
            signUpView.hideProgress();
            signUpView.alert2(title, message, listener);
        }
    }

    @Override
    public void onUpdateProgressMessage(String message) {
        if (signUpView != null) {
            signUpView.updateProgress(message);
        }
    }

    @Override
    public void onStart(String message) {
        signUpView.showProgress(message);
    }

    @Override
    public void destroyFragment() {
        if (signUpView != null) {
            signUpView.destroyFragment();
        }
    }

    @Override
    public void onDestroy() {
        // Clearing the view lets a task that finishes after the screen is gone call back without
        // touching it.
        if (signUpView != null) {
            signUpView = null;
        }
    }

    @Override
    public void onSuccess(String title, String message, String buttonMessage, DialogInterface.OnClickListener listener) {
        if (signUpView != null) {
            signUpView.hideProgress();
            signUpView.alert2(title, message, buttonMessage, listener);
        }
    }

    @Override
    public void navigateToLogin() {
        if (signUpView != null) {
            signUpView.navigateToLogin();
        }
    }
}
