/*
 * Actions the car-service screen asks of its presenter: booking a service, scheduling an alarm and
 * loading the service locations.
 */
package com.bratazo.kolawoleo.jac_native.Car_Servicing;

import com.bratazo.kolawoleo.jac_native.BaseInterface.BasePresenter;
import com.bratazo.kolawoleo.jac_native.model.car_servicing.request.CarServicingRequest;

public interface CarServicePresenter extends BasePresenter {

    void scheduleService(CarServicingRequest carServicingRequest);

    void scheduleAlarm();

    void fetchCarserviceLocations();
}
