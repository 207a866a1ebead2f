/*
 * Mutable booking filled field by field through setters that accept any value; isEmpty tells
 * whether all four fields have been given.
 */
package com.bratazo.kolawoleo.jac_native.model.car_servicing.request;

import android.text.TextUtils;

/**
 * A car service booking: where (the service point's username), which car, when.
 */
public class CarServicingRequest {
    private String serviceUsername;
    private String vehicleType;
    private String notificationTime;
    private String date;

    public String getServiceUsername() {
        return serviceUsername;
    }

    public void setServiceUsername(String serviceUsername) {
        this.serviceUsername = serviceUsername;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getNotificationTime() {
        return notificationTime;
    }

    public void setNotificationTime(String notificationTime) {
        this.notificationTime = notificationTime;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /** True when any field is missing. */
    public boolean isEmpty() {
        // TextUtils.isEmpty treats both null and "" as empty, so a fresh instance is empty, while
        // " " counts as given. The booking test expects date as yyyy-MM-dd and notificationTime as
        // 15:05, but nothing here enforces either format.
        return TextUtils.isEmpty(serviceUsername) || TextUtils.isEmpty(vehicleType)
                || TextUtils.isEmpty(notificationTime) || TextUtils.isEmpty(date);
    }
}
