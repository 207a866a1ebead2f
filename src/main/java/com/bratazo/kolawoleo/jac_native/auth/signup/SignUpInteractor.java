/*
 * Sign-up work contract: signupUser takes a Customer and reports back through
 * OnSignUpFinishedListener, which adds a button-labelled success callback and navigation to login
 * to the base callbacks.
 */
package com.bratazo.kolawoleo.jac_native.auth.signup;

import android.content.DialogInterface;

import com.bratazo.kolawoleo.jac_native.BaseInterface.BaseFinishedListener;
import com.bratazo.kolawoleo.jac_native.BaseInterface.BaseInteractor;
import com.bratazo.kolawoleo.jac_native.model.Customer;

public interface SignUpInteractor extends BaseInteractor{

    void signupUser(Customer customer, OnSignUpFinishedListener finishedListener);


    interface OnSignUpFinishedListener extends  BaseFinishedListener{
        void onSuccess(String title, String message, String buttonLabel, DialogInterface.OnClickListener listener);


        void navigateToLogin();
    }
    
}
