/*
 * Declares the operations the presenter asks of the data layer: scheduling a service, scheduling
 * an alarm and fetching service locations. Results come back through CarServiceFinishedListener,
 * which adds a locations-fetched callback to those inherited from BaseFinishedListener.
 */
package com.bratazo.kolawoleo.jac_native.Car_Servicing;

import com.bratazo.kolawoleo.jac_native.BaseInterface.BaseFinishedListener;
import com.bratazo.kolawoleo.jac_native.BaseInterface.BaseInteractor;
import com.bratazo.kolawoleo.jac_native.model.car_servicing.request.CarServicingRequest;
import com.bratazo.kolawoleo.jac_native.model.carservice_locations.CarServiceLocationResponse;

import java.util.List;

public interface CarServiceInteractor extends BaseInteractor {

    void scheduleService(CarServicingRequest carServicingRequest, CarServiceFinishedListener finishedListener);

    void scheduleAlarm();

    void fetchCarserviceLocations(CarServiceInteractor.CarServiceFinishedListener finishedListener);

    interface CarServiceFinishedListener extends BaseFinishedListener {
        void onCarserviceLocationsFetchedSuccessfully(List<CarServiceLocationResponse> carServiceLocationResponseList);


    }
}
