/*
 * Callback through which an implementer receives an int position to fetch car details for.
 */
package com.bratazo.kolawoleo.jac_native.Car_Showroom;

public interface onCarShowroomClicked  {
    void fetchCarDetails(int position);
}
