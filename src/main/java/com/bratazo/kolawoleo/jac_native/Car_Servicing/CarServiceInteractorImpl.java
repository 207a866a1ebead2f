/*
 * Validates booking requests and runs backend calls off the main thread, reporting outcomes to a
 * CarServiceFinishedListener. scheduleService checks the request, then the network, and only then
 * starts a ScheduleCarService task. That task signals onStart before its backend call and maps the
 * returned Response to an error or a success dialog afterwards. fetchCarserviceLocations checks
 * the network and starts a task that parses the backend's JSON into a list of locations. AsyncTask
 * runs onPreExecute and onPostExecute on the main thread, so listener calls made there may touch
 * views.
 */
package com.bratazo.kolawoleo.jac_native.Car_Servicing;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;

import com.github.rrsystems.utilsplus.android.UtilsPlus;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bratazo.kolawoleo.jac_native.HttpHelper.Backend;
import com.bratazo.kolawoleo.jac_native.Utilities.Utility;
import com.bratazo.kolawoleo.jac_native.model.car_servicing.request.CarServicingRequest;
import com.bratazo.kolawoleo.jac_native.model.carservice_locations.CarServiceLocationResponse;
import com.bratazo.kolawoleo.jac_native.model.response.Response;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.List;

public class CarServiceInteractorImpl implements CarServiceInteractor {

    public static String TAG = "CarServiceInteractorImpl";

    private WeakReference<Context> contextWeakReference;

    public CarServiceInteractorImpl(WeakReference<Context> contextWeakReference) {
        this.contextWeakReference = contextWeakReference;
    }



    @Override
    public void scheduleService(CarServicingRequest carServicingRequest, CarServiceFinishedListener finishedListener) {

        // Validation comes before the network check, so an incomplete form reports "All fields are
        // required" even when offline. Neither early error calls onStart, so no progress dialog is
        // open when it arrives.
        if (carServicingRequest.isEmpty()) {
            finishedListener.onError("Error", "All fields are required");
        } else if (!UtilsPlus.getInstance().checkNetworkState()) {
            finishedListener.onError("Network", "Internet connectivity not available");
        } else {
            new ScheduleCarService(carServicingRequest, finishedListener).execute();
        }
    }

    @Override
    public void scheduleAlarm() {

    }

    @Override
    public void fetchCarserviceLocations(CarServiceFinishedListener finishedListener) {
        if (!UtilsPlus.getInstance().checkNetworkState()) {
            finishedListener.onError("Network", "Internet connection not available");
        } else {
            new FetchCarserviceLocations(finishedListener).execute();
        }
    }


    /**
     * An AsyncTask instance runs only once, so each booking creates a new one.
     */
    private class ScheduleCarService extends AsyncTask<Void, Void, Response> {

        private final CarServicingRequest carServicingRequest;
        private final CarServiceInteractor.CarServiceFinishedListener listener;

        public ScheduleCarService(CarServicingRequest carServicingRequest, CarServiceFinishedListener listener) {
            this.carServicingRequest = carServicingRequest;
            this.listener = listener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before the backend call; the presenter turns it into the
            // progress dialog.
            listener.onStart("Processing...");
        }

        @Override
        protected Response doInBackground(Void... voids) {
            // Blocking network call on the worker thread; its Response is handed to onPostExecute.
            return Backend.scheduleCarService(carServicingRequest);
        }

        @Override
        protected void onPostExecute(Response response) {
            super.onPostExecute(response);
            // Button handler for the success dialog: it dismisses the dialog and asks the listener
            // to close the screen, which the presenter turns into navigateToHome.
            DialogInterface.OnClickListener backToDashboard = (dialog, which) -> {
                dialog.dismiss();
                listener.destroyFragment();
            };
            // Stays empty unless resCode is 0, so a non-zero resCode reaches the final else branch
            // below; for example, resCode 5 leaves it empty and the booking is reported as
            // successful.
            String responseCode = "";
            try {
                // A description is used only when resCode is 0. A null response lands in the catch
                // and reports an error only.
                if (response.getResCode() == 0) {
                    responseCode = response.getResDescription();
                }

            }catch (Exception e){
                Log.e(TAG, Utility.stringify(e));
                listener.onError("Error", "An unknown error occurred, please try again later");
                return;
            }

            // "400" and "4000" are treated as connection failures, and null, the answer to a
            // refused booking, as an error; any other value, including empty, counts as success.
            if (responseCode == null) {
                listener.onError("Error", "An unknown error occurred, please try again later");
            } else if ("400".equalsIgnoreCase(responseCode)) {
                listener.onError("Network", "Connection timed out, please try again");
            } else if ("4000".equalsIgnoreCase(responseCode)) {
                listener.onError("Network", "Connection could not be established, please try again");
            }
            else {
                System.out.println("Response: "+responseCode);
                listener.onSuccess("Success", "Booking successful",  backToDashboard);
            }

        }
    }


    /**
     * Loads the list of service locations. Its result goes to
     * onCarserviceLocationsFetchedSuccessfully or onError, and no progress is signalled before it
     * starts.
     */
    private class FetchCarserviceLocations extends AsyncTask<Void, Void, String> {

        private final CarServiceInteractor.CarServiceFinishedListener listener;

        public FetchCarserviceLocations(CarServiceInteractor.CarServiceFinishedListener listener) {
            this.listener = listener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(Void... voids) {
            // On a backend exception an empty string is returned, and the Gson parse below then
            // yields null, which the catch reports.
            String outPutResponse = "";
            try {
                outPutResponse = Backend.CarServiceLocations();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return outPutResponse;
        }

        @Override
        protected void onPostExecute(String responseText) {
            super.onPostExecute(responseText);
            try {
                Gson gson = new Gson();
                System.out.println("Response: "+responseText);
                // The TypeToken carries the element type that List.class loses to erasure, so Gson
                // builds CarServiceLocationResponse objects instead of generic maps.
                Type listType = new TypeToken<List<CarServiceLocationResponse>>() {}.getType();
                // Malformed JSON throws JsonSyntaxException here, which the catch turns into the
                // generic error.
                List<CarServiceLocationResponse> carServiceLocationResponses = gson.fromJson(responseText, listType);
                Log.e("BODY TO VIEW", carServiceLocationResponses.toString());
                listener.onCarserviceLocationsFetchedSuccessfully(carServiceLocationResponses);
            }catch (Exception e){
                Log.e(TAG, Utility.stringify(e));
                listener.onError("Error", "An unknown error occurred, please try again later");
            }
        }
    }
}
