/*
 * Mediates between the car-service screen and its interactor. View requests go to the interactor
 * with this presenter as the finished listener. The interactor's callbacks become view calls:
 * onStart shows progress, errors and successes hide it and then alert, and destroyFragment sends
 * the view home. Each callback checks view for null before use, so callbacks that arrive without a
 * view are dropped.
 */
package com.bratazo.kolawoleo.jac_native.Car_Servicing;

import android.content.DialogInterface;

import com.bratazo.kolawoleo.jac_native.model.car_servicing.request.CarServicingRequest;
import com.bratazo.kolawoleo.jac_native.model.carservice_locations.CarServiceLocationResponse;

import java.util.List;

public class CarServicePresenterImpl implements CarServicePresenter, CarServiceInteractor.CarServiceFinishedListener {

    private CarServiceView view;
    private CarServiceInteractor interactor;

    public CarServicePresenterImpl(CarServiceView view, CarServiceInteractor carServiceInteractor) {
        this.view = view;
        this.interactor = carServiceInteractor;
    }

    /**
     * Progress is hidden first so the alert replaces the progress dialog rather than appearing
     * alongside it.
     */
    @Override
    public void onError(String title, String error) {
        if (view != null) {
            view.hideProgress();
            view.alert(title, error);
        }
    }

    @Override
    public void onSuccess() {
        if (view != null) {
            view.hideProgress();
        }
    }

    @Override
    public void onSuccess(String title, String message, DialogInterface.OnClickListener listener) {
        // The listener belongs to the alert's button; in the booking flow it dismisses the alert
        // and calls destroyFragment.
        if (view != null) {
            view.hideProgress();
            view.alert2(title, message, listener);
        }
    }

    @Override
    public void onUpdateProgressMessage(String message) {
        if (view != null) {
            view.updateProgress(message);
        }
    }

    @Override
    public void destroyFragment() {
        if (view != null) {
            view.navigateToHome();
        }
    }

    @Override
    public void onStart(String text) {
        if (view != null) {
            view.showProgress(text);
        }
    }


    @Override
    public void scheduleService(CarServicingRequest carServicingRequest) {
        // Both must be present; otherwise the request is dropped and nothing is shown.
        if (view != null && interactor != null) {
            interactor.scheduleService(carServicingRequest, this);
            System.out.println("send to interactor");
        }
    }

    @Override
    public void scheduleAlarm() {

    }

    @Override
    public void fetchCarserviceLocations() {
        if (view != null && interactor != null) {
            interactor.fetchCarserviceLocations(this);
            System.out.println("send to interactor");
        }
    }

    @Override
    public void onCarserviceLocationsFetchedSuccessfully(List<CarServiceLocationResponse> response) {
        if (view != null) {
            view.hideProgress();
            view.updateCarserviceLocationList(response);
        }
    }

    @Override
    public void onDestroy() {

    }
}
