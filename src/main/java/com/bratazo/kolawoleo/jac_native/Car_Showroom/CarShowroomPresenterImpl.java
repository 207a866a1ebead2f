/*
 * Passes itself to the interactor as the listener and turns each callback into view calls, hiding
 * progress before it shows the list or an alert. Every method checks the view for null, so once
 * onDestroy has cleared both references, results from a running task are dropped and
 * fetchCarshowroom does nothing.
 */
package com.bratazo.kolawoleo.jac_native.Car_Showroom;

import android.content.DialogInterface;

import com.bratazo.kolawoleo.jac_native.model.showroomList.CarshowroomResponse;

import java.util.List;

public class CarShowroomPresenterImpl implements CarShowroomPresenter, CarShowroomInteractor.OnFetchCarsFinishedListener {
    private CarShowroomView carShowroomView;
    private CarShowroomInteractor interactor;


    public CarShowroomPresenterImpl(CarShowroomView carShowroomView, CarShowroomInteractor interactor) {
        this.carShowroomView = carShowroomView;
        this.interactor = interactor;
    }

    @Override
    public void onStart(String message) {
        if (carShowroomView != null) {
            carShowroomView.showProgress(message);
        }
    }

    @Override
    public void destroyFragment() {
        if (carShowroomView != null) {
            // Leaves through the view's navigateToHome, which pushes the home screen.
            carShowroomView.navigateToHome();
        }
    }

    @Override
    public void onError(String title, String error) {

        if (carShowroomView != null) {
            carShowroomView.hideProgress();
            carShowroomView.alert(title, error);

        }
    }

    @Override
    public void onSuccess() {
        if (carShowroomView != null) {
            carShowroomView.hideProgress();
        }
    }


    @Override
    public void onSuccess(String title, String message, DialogInterface.OnClickListener onClickListener) {
        if (carShowroomView != null) {
            carShowroomView.hideProgress();
            carShowroomView.alert2(title, message, onClickListener);
        }
    }

    @Override
    public void onUpdateProgressMessage(String message) {
        if (carShowroomView != null) {
            carShowroomView.updateProgress(message);
        }
    }

    @Override
    public void onDestroy() {
        if (carShowroomView != null || interactor != null) {
            carShowroomView = null;
            interactor = null;
        }
    }

    @Override
    public void onCarshowroomFetchedSuccessfully(List<CarshowroomResponse> carshowroomResponses) {
        if (carShowroomView != null) {
            // Progress is hidden first, so the dialog is gone before the list or the empty layout
            // appears.
            carShowroomView.hideProgress();
            carShowroomView.updateCarshowroom(carshowroomResponses);
        }
    }

    @Override
    public void fetchCarshowroom() {
        // Both references are needed: the view receives the callbacks and the interactor does the
        // load.
        if (carShowroomView != null && interactor != null) {
            interactor.fetchCarshowroom(this);
            System.out.println("send to interactor");

        }
    }
}
