/*
 * Screen actions the presenter drives besides the base ones: opening home and showing a list that
 * may be null or empty.
 */
package com.bratazo.kolawoleo.jac_native.Car_Showroom;

import com.bratazo.kolawoleo.jac_native.BaseInterface.BaseView;
import com.bratazo.kolawoleo.jac_native.model.showroomList.CarshowroomResponse;

import java.util.List;

public interface CarShowroomView extends BaseView {

    void navigateToHome();


    void updateCarshowroom(List<CarshowroomResponse> carshowroomResponse);
}
