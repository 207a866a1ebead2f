/*
 * View contract for the sign-up screen, adding navigation to login, fragment removal and a dialog
 * with custom button text to BaseView.
 */
package com.bratazo.kolawoleo.jac_native.auth.signup;

import android.content.DialogInterface;

import com.bratazo.kolawoleo.jac_native.BaseInterface.BaseView;

public interface SignUpView extends BaseView {
    void navigateToLogin();
    void destroyFragment();
    void alert2(String title, String message, String buttonMessage, DialogInterface.OnClickListener listener);
}
