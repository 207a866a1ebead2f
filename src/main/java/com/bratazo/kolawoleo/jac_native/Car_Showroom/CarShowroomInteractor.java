/*
 * Contract for loading the showroom list: fetchCarshowroom reports to a listener that adds a
 * callback carrying the parsed entries to its inherited base callbacks.
 */
package com.bratazo.kolawoleo.jac_native.Car_Showroom;

import com.bratazo.kolawoleo.jac_native.BaseInterface.BaseFinishedListener;
import com.bratazo.kolawoleo.jac_native.BaseInterface.BaseInteractor;
import com.bratazo.kolawoleo.jac_native.model.showroomList.CarshowroomResponse;

import java.util.List;

public interface CarShowroomInteractor extends BaseInteractor {

    void fetchCarshowroom(OnFetchCarsFinishedListener listener);

    interface OnFetchCarsFinishedListener extends BaseFinishedListener {

        void onCarshowroomFetchedSuccessfully(List<CarshowroomResponse> carshowroomResponse);
    }
}
