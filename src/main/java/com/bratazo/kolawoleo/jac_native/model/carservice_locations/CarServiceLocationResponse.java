package com.bratazo.kolawoleo.jac_native.model.carservice_locations;

/**
 * A service point: the username a booking names it by, its business name and its LGA.
 */
public class CarServiceLocationResponse {
    /**
     * A booking's serviceUsername carries this value, not the business name the user picks by.
     */
    private String username;
    private String businessName;
    private String lga;

    public String getUsername() {
        return username;
    }

    public String getBusinessName() {
        return businessName;
    }

    public String getLga() {
        return lga;
    }
}
