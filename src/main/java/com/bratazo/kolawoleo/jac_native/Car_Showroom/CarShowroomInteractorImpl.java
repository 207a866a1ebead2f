/*
 * Loads the showroom list by checking connectivity, fetching the JSON from Backend on an AsyncTask
 * and parsing it with Gson into entries. The listener gets onStart before the background call and
 * then one of onCarshowroomFetchedSuccessfully or onError. With no network it gets only onError,
 * synchronously, and no task starts.
 */
package com.bratazo.kolawoleo.jac_native.Car_Showroom;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.github.rrsystems.utilsplus.android.UtilsPlus;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bratazo.kolawoleo.jac_native.HttpHelper.Backend;
import com.bratazo.kolawoleo.jac_native.Utilities.Utility;
import com.bratazo.kolawoleo.jac_native.model.showroomList.CarshowroomResponse;

import java.lang.ref.WeakReference;
import java.util.List;

public class CarShowroomInteractorImpl implements CarShowroomInteractor {

    private static final String TAG = CarShowroomInteractorImpl.class.getSimpleName();
    private static Gson gson = new Gson();
    private WeakReference<Context> contextWeakReference;


    public CarShowroomInteractorImpl(WeakReference<Context> contextWeakReference) {
        this.contextWeakReference = contextWeakReference;
    }

    @Override
    public void fetchCarshowroom(OnFetchCarsFinishedListener listener) {

        // Returns before any task exists, so onStart is not called on this path.
        if (!UtilsPlus.getInstance().checkNetworkState()) {
            listener.onError("Network", "Internet connectivity not available");
            return;
        }

        // execute must be called on the main thread and runs onPreExecute before it returns; tasks
        // started this way run one at a time, so a second fetch waits for the first.
        new FetchCarShowroom(listener).execute();
    }


    private class FetchCarShowroom extends AsyncTask<Void, Void, String> {

        private final OnFetchCarsFinishedListener listener;

        public FetchCarShowroom(OnFetchCarsFinishedListener listener) {

            this.listener = listener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Through the presenter this shows the progress dialog, while still inside execute on
            // the calling thread.
            listener.onStart("Loading Showroom");
        }



        @Override
        protected String doInBackground(final Void... params) {

            // If the backend call throws, the empty string is passed on; Gson then gives null, and
            // the toString call that follows throws, which the catch in onPostExecute reports.
            String response = "";
            try {
                 // return the response string
                response = Backend.CarShowroom();

            } catch (Exception e) {
                e.printStackTrace();
            }

            return response;
        }

        @Override
        protected void onPostExecute(final String response) {

            super.onPostExecute(response);

            try {

                Gson gson = new Gson();
                System.out.println("Response: " + response);
                // The TypeToken carries the generic List type to Gson. A body of "[]" gives an
                // empty list and a success call, and a body that is not a JSON array of entries
                // throws and is reported through onError.
                List<CarshowroomResponse> carshowroomResponses = gson.fromJson(response, new TypeToken<List<CarshowroomResponse>>(){}.getType());
                Log.e("BODY TO VIEW", carshowroomResponses.toString());
                listener.onCarshowroomFetchedSuccessfully(carshowroomResponses);
            } catch (Exception e) {
                Log.e(TAG, Utility.stringify(e));
                // The user sees this fixed text; the exception itself goes only to the log.
                listener.onError("Error", "An error occurred, please try again");
            }
        }
    }


}
