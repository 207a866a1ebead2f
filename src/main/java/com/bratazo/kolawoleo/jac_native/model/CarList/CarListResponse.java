package com.bratazo.kolawoleo.jac_native.model.CarList;

/**
 * A car type of the backend's list, shown by its description.
 */
public class CarListResponse {
    /**
     * Nothing in this class sets it, so it is either filled reflectively from the backend's JSON
     * or left null.
     */
    private String description;

    public String getDescription() {
        return description;
    }
}
