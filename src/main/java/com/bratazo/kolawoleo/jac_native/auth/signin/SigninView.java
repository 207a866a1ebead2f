/*
 * Sign-in screen contract: adds home navigation with the login result, and removal of the
 * fragment, to BaseView's methods.
 */
package com.bratazo.kolawoleo.jac_native.auth.signin;

import com.bratazo.kolawoleo.jac_native.BaseInterface.BaseView;
import com.bratazo.kolawoleo.jac_native.model.login_response.LoginResponse;

public interface SigninView extends BaseView {



    void navigateToHome(LoginResponse loginResponse);
    void destroyFragment();
}
