/*
 * Runs the spare-part requests off the main thread. Each public method first checks connectivity,
 * and for dealers that a part id was given, and reports a failure straight to the listener.
 * Otherwise it starts an AsyncTask: doInBackground calls Backend, and onPostExecute, back on the
 * main thread, parses the JSON with Gson and hands the result or an error to the listener. A
 * failed network call leaves an empty body, which fails parsing and becomes an onError.
 */
package com.bratazo.kolawoleo.jac_native.SpareParts;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.github.rrsystems.utilsplus.android.UtilsPlus;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bratazo.kolawoleo.jac_native.HttpHelper.Backend;
import com.bratazo.kolawoleo.jac_native.Utilities.Utility;
import com.bratazo.kolawoleo.jac_native.model.dealers_list.DealersListResponse;
import com.bratazo.kolawoleo.jac_native.model.spare_parts_product_response.ProductsResponse;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public class SparepartsInteractorImpl implements SparepartsInteractor {

    public static String TAG = "SparepartsInteractorImpl";
    private WeakReference<Context> contextWeakReference;

    public SparepartsInteractorImpl(WeakReference<Context> contextWeakReference) {
        this.contextWeakReference = contextWeakReference;
    }


    @Override
    public void fetchSparepart(SparepartFinishedListener listener) {
        // When offline, the error is reported on the calling thread and no task starts.
        if(!UtilsPlus.getInstance().checkNetworkState()){
            listener.onError("Network", "Internet connection not available");
        }else{
            new FetchSpareParts(listener).execute();
        }
    }

    @Override
    public void fetchDealers(String partId, SparepartFinishedListener listener){
        // The part-id check comes before the network check, so an empty selection reports "Select
        // a Spare Part" even when offline.
        if (partId == null || partId.isEmpty()) {
            listener.onError("Error", "Select a Spare Part");
        }
        else if(!UtilsPlus.getInstance().checkNetworkState()){
            listener.onError("Network", "Internet connection not available");
        }else{
            new FetchDealers(partId, listener).execute();
        }



    }

    private class FetchDealers extends AsyncTask<Void, Void, String >{
        private final SparepartFinishedListener listener;
        private final String partId;

        public FetchDealers(String partId, SparepartFinishedListener listener){
            this.partId = partId;
            this.listener = listener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before the request, so the presenter shows a "Processing"
            // progress dialog; the product fetch has no such call.
            listener.onStart("Processing");
        }

        @Override
        protected String doInBackground(Void... params) {
            String response = "";
            try{
                // Any exception leaves response as the empty string, which new JSONObject rejects,
                // so control goes to the catch in onPostExecute.
                response = Backend.GetDealers(partId);
            }catch (Exception e){
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);

            try {
                // The body must be a JSON object; JSONObject parses it, and the re-serialised text
                // is mapped onto DealersListResponse by Gson.
                JSONObject json = new JSONObject(response);

                Gson gson = new Gson();

                DealersListResponse dealersListResponse = gson.fromJson(json.toString(), DealersListResponse.class);
                System.out.println("Response: "+ dealersListResponse);

                listener.onDealersFetchedSuccessfully(dealersListResponse);
            } catch (Exception e) {
                Log.e(TAG, Utility.stringify(e));
                // Errors and results both arrive on the main thread, where the presenter hides the
                // progress dialog.
                listener.onError("Error", "An error occurred while loading spare part products");
            }
        }
    }

    private class FetchSpareParts extends AsyncTask<Void, Void, String >{
        private final SparepartFinishedListener listener;

        public FetchSpareParts(SparepartFinishedListener listener){
            this.listener = listener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            String response = "";
            try{
                response = Backend.GetSparePartsList();
            }catch (Exception e){
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);

            try {
                List<ProductsResponse> productsResponseList;

                Gson gson = new Gson();
                System.out.println("Response: "+ response);
                // TypeToken keeps the generic element type, so Gson builds ProductsResponse
                // objects rather than maps; the body must be a JSON array.
                Type listType = new TypeToken<List<ProductsResponse>>(){}.getType();
                productsResponseList = gson.fromJson(response, listType);
                // Gson returns null for an empty body, so this toString throws and the catch
                // reports the error instead of passing null on.
                Log.e("BODY TO VIEW", productsResponseList.toString());

                listener.onSparepartFetchedSuccessfully(productsResponseList);
            } catch (Exception e) {
                Log.e(TAG, Utility.stringify(e));
                listener.onError("Error", "An error occurred while loading spare part products");
            }
        }
    }

}
