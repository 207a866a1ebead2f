package com.bratazo.kolawoleo.jac_native.Utilities;

import android.content.Context;
import android.provider.Settings;

import com.bratazo.kolawoleo.jac_native.model.CarList.CarListResponse;
import com.bratazo.kolawoleo.jac_native.model.carservice_locations.CarServiceLocationResponse;
import com.bratazo.kolawoleo.jac_native.model.dealers_list.DealersListResponse;
import com.bratazo.kolawoleo.jac_native.model.showroomList.CarshowroomResponse;
import com.bratazo.kolawoleo.jac_native.model.spare_parts_product_response.ProductsResponse;

import java.util.List;

/**
 * The session: the API paths Backend appends to its base URLs, the signed-in customer, the last
 * HTTP codes, the device and its location, and the lists loaded from the backend.
 */
public class TerminalDetails {

    // Paths under /api/customer
    public static final String userSetup = "/signup";
    public static final String userLogin = "/login";
    public static final String passwordApi = "/password";
    public static final String forgotPasswordPath = "/forgot";
    public static final String bookService = "/service/book";
    public static final String carserviceLocations = "/service/locations";
    public static final String sparePartList = "/spareparts";
    // Path under /api/showroom
    public static final String carList = "/all";
    // Path under /api/dealers
    public static final String dealersInfo = "/nearest";

    /**
     * These are static, so they live for the whole process and outlast any activity; every screen
     * reads the same values.
     */
    public static String deviceID;
    public static String email;
    public static String firstName;
    public static String token_number;
    /**
     * Holds the int default 0 until something sets it.
     */
    public static int customerId;
    public static boolean isTokenExpired;

    /** Code of the last sign-up call (Backend.agentSetup); the spare parts and showroom calls reset it to 0. */
    public static int resCode;
    /** Code of the last successful HttpConnect call. */
    public static int respCode;

    /**
     * Doubles default to 0.0, so an unset location reads as 0,0 rather than as missing.
     */
    public static double latitude;
    public static double longitude;

    /**
     * Each list stays null until its backend call fills it. The tests reset the lists and wait for
     * carListResponseList to turn non-null.
     */
    public static List<CarListResponse> carListResponseList;
    public static List<CarServiceLocationResponse> carserviceLocationList;
    public static List<CarshowroomResponse> carshowroom;
    public static List<ProductsResponse> productsResponseList;
    public static DealersListResponse dealersList;

    /**
     * Keeps the IMEI when one was read, and otherwise falls back to the device's ANDROID_ID.
     */
    public static String getDeviceID(Context context) {
        // An empty ID counts as unset. Once filled, ANDROID_ID is not read again.
        if (deviceID == null || deviceID.isEmpty()) {
            deviceID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return deviceID;
    }
}
