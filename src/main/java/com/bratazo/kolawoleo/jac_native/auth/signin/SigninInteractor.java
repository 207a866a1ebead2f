/*
 * Contract for the sign-in data layer: login and fetchCarserviceLocations report back through
 * SigninFinishedListener, whose navigateToHome carries the LoginResponse of a successful login, on
 * top of whatever BaseFinishedListener declares.
 */
package com.bratazo.kolawoleo.jac_native.auth.signin;

import com.bratazo.kolawoleo.jac_native.BaseInterface.BaseFinishedListener;
import com.bratazo.kolawoleo.jac_native.BaseInterface.BaseInteractor;
import com.bratazo.kolawoleo.jac_native.model.login_response.LoginResponse;

public interface SigninInteractor extends BaseInteractor {

    void login(String email, String password, SigninFinishedListener listener);

    void fetchCarserviceLocations(SigninFinishedListener listener);

    interface SigninFinishedListener extends BaseFinishedListener {
        void navigateToHome(LoginResponse loginResponse);

    }
}
