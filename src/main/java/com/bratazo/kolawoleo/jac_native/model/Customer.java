/*
 * Immutable holder of the seven sign-up values. The constructor is the only place they are set,
 * and each getter returns its field exactly as given, with no checking or trimming.
 */
package com.bratazo.kolawoleo.jac_native.model;

/**
 * A customer as the sign-up form gathers it.
 */
public class Customer {
    private String email;
    private String firstName;
    private String lastName;
    private String password;
    private String phoneNumber;
    private String plateNumber;
    private String vehicleModel;

    /**
     * Argument order matters because all seven are Strings: swapping, say, phoneNumber and
     * plateNumber still compiles but stores each value in the other's field.
     */
    public Customer(String email, String firstName, String lastName, String password, String phoneNumber, String plateNumber, String vehicleModel) {
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
        this.password = password;
        this.phoneNumber = phoneNumber;
        this.plateNumber = plateNumber;
        this.vehicleModel = vehicleModel;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPassword() {
        return password;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getVehicleModel() {
        return vehicleModel;
    }
}
