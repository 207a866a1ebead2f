/*
 * Sits between SigninView and SigninInteractor. login and fetchCarserviceLocations pass the
 * request to the interactor with this presenter as the listener, and the interactor's callbacks
 * become progress, alert and navigation calls on the view. Every callback checks view first, and
 * onDestroy clears it, so results from tasks still running after the screen is destroyed are
 * dropped.
 */
package com.bratazo.kolawoleo.jac_native.auth.signin;

import android.content.DialogInterface;

import com.bratazo.kolawoleo.jac_native.model.login_response.LoginResponse;

public class SigninPresenterImpl implements SigninPresenter, SigninInteractor.SigninFinishedListener {


    private SigninView view;

    private SigninInteractor interactor;

    public SigninPresenterImpl(SigninView view, SigninInteractor interactor) {

        this.view = view;
        this.interactor = interactor;
    }

    /**
     * Progress is hidden first, in both this method and onError, which closes the dialog that
     * onStart opened.
     */
    @Override
    public void navigateToHome(LoginResponse loginResponse) {
        if (view != null) {
            view.hideProgress();
            view.navigateToHome(loginResponse);
        }
    }

    @Override
    public void onError(String title, String message) {
        if (view != null) {
            view.hideProgress();
            view.alert(title, message);
        }
    }


    @Override
    public void onSuccess() {
        if (view != null) {
            view.hideProgress();

        }
    }

    @Override
    public void onUpdateProgressMessage(String message) {
        if (view != null) {
            view.updateProgress(message);
        }

    }

    @Override
    public void onStart(String msg) {
        if (view != null) {
            view.showProgress(msg);
        }
    }

    @Override
    public void destroyFragment() {
        if (view != null) {
            view.destroyFragment();
        }
    }

    @Override
    public void login(String email, String password) {
        // Nothing is sent when the view is gone or no interactor was given, so a call after
        // onDestroy starts no network work.
        if (view != null && interactor != null) {
            interactor.login(email, password, this);
        }

    }

    @Override
    public void onDestroy() {
        if (view != null) {
            view = null;
        }

    }

    @Override
    public void fetchCarserviceLocations() {
        if (view != null && interactor != null) {
            interactor.fetchCarserviceLocations(this);
            System.out.println("send to interactor");
        }
    }

    @Override
    public void onSuccess(String title, String message, DialogInterface.OnClickListener listener) {

    }
}
