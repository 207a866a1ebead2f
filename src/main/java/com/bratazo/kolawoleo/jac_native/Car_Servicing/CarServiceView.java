/*
 * Screen-side calls the car-service presenter makes beyond the base view: returning to the home
 * screen and receiving fetched service locations.
 */
package com.bratazo.kolawoleo.jac_native.Car_Servicing;

import com.bratazo.kolawoleo.jac_native.BaseInterface.BaseView;
import com.bratazo.kolawoleo.jac_native.model.carservice_locations.CarServiceLocationResponse;

import java.util.List;

public interface CarServiceView extends BaseView {
    void navigateToHome();

    void updateCarserviceLocationList(List<CarServiceLocationResponse> carServiceLocationResponseList);

}
