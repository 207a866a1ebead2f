/*
 * Presenter contract for sign-up, adding to BasePresenter one entry point that takes the entered
 * Customer.
 */
package com.bratazo.kolawoleo.jac_native.auth.signup;

import com.bratazo.kolawoleo.jac_native.BaseInterface.BasePresenter;
import com.bratazo.kolawoleo.jac_native.model.Customer;

public interface SignUpPresenter extends BasePresenter {
    void validateSignUpCredentials(Customer customer);
}
