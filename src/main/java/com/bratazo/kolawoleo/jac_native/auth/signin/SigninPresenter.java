/*
 * Sign-in presenter contract: the screen asks it to log in with an email and password, or to load
 * service locations.
 */
package com.bratazo.kolawoleo.jac_native.auth.signin;

import com.bratazo.kolawoleo.jac_native.BaseInterface.BasePresenter;

public interface SigninPresenter extends BasePresenter {
    void login(String email, String password);
    void fetchCarserviceLocations();
}
