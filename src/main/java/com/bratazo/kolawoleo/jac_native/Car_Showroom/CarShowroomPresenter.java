/*
 * Lets the view start a showroom load through the presenter.
 */
package com.bratazo.kolawoleo.jac_native.Car_Showroom;

import com.bratazo.kolawoleo.jac_native.BaseInterface.BasePresenter;

public interface CarShowroomPresenter extends BasePresenter {
    void fetchCarshowroom();
}
