/*
 * Runs sign-in as a chain of AsyncTasks that report to a SigninFinishedListener. login checks for
 * empty fields and for a network, then Login calls Backend.signIn off the main thread. On a JSON
 * reply, Login copies the user fields into the static TerminalDetails and, for status 200 or 201,
 * starts FetchSpareParts. That task stores the product list and starts FetchCarserviceLocations,
 * which stores the locations and ends the chain with navigateToHome, passing the loginResponse
 * field that Login set. fetchCarserviceLocations can start the last step alone, and then
 * loginResponse is whatever an earlier login on this instance left, or null.
 */
package com.bratazo.kolawoleo.jac_native.auth.signin;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.github.rrsystems.utilsplus.android.UtilsPlus;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bratazo.kolawoleo.jac_native.HttpHelper.Backend;
import com.bratazo.kolawoleo.jac_native.Utilities.TerminalDetails;
import com.bratazo.kolawoleo.jac_native.Utilities.Utility;
import com.bratazo.kolawoleo.jac_native.model.carservice_locations.CarServiceLocationResponse;
import com.bratazo.kolawoleo.jac_native.model.login_response.LoginResponse;
import com.bratazo.kolawoleo.jac_native.model.spare_parts_product_response.ProductsResponse;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public class SigninInteractorImpl implements SigninInteractor {
    private static final String TAG = "SigninInteractorImpl";
    private Gson gson = new Gson();
    /**
     * Written by Login.onPostExecute and read by FetchCarserviceLocations when it hands off to
     * navigateToHome; it is null until a login on this instance has parsed a reply.
     */
    private LoginResponse loginResponse;

    private WeakReference<Context> contextWeakReference;

    public SigninInteractorImpl(WeakReference<Context> contextWeakReference) {
        this.contextWeakReference = contextWeakReference;
    }


    @Override
    public void fetchCarserviceLocations(final SigninFinishedListener finishedListener) {
        // The network check comes first, so no task is started offline and the listener gets a
        // "Network" error instead.
        if (!UtilsPlus.getInstance().checkNetworkState()) {
            finishedListener.onError("Network", "Internet connection not available");
        } else {
            new FetchCarserviceLocations(finishedListener).execute();
        }
    }

    @Override
    public void login(final String email, final String password, final SigninFinishedListener finishedListener) {
        // TextUtils.isEmpty treats null and "" alike; a value of only spaces is not empty and is
        // sent as it is.
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
            finishedListener.onError("Error", "All fields are required");
        } else {
            if (!UtilsPlus.getInstance().checkNetworkState()) {
                finishedListener.onError("Network", "Internet connection not available");
            } else {
                new Login(email, password, finishedListener).execute();
            }
        }

    }

    /**
     * onPreExecute runs on the main thread before the request, so onStart shows progress before
     * doInBackground calls the backend; onPostExecute then picks the next step or the error.
     */
    private class Login extends AsyncTask<Void, Void, String> {

        private final String email, password;
        private final SigninFinishedListener listener;

        public Login(String email, String password, SigninFinishedListener finishedListener) {
            this.email = email;
            this.password = password;
            this.listener = finishedListener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            listener.onStart("Authenticating ...");
        }

        @Override
        protected String doInBackground(Void... voids) {
            return Backend.signIn(email, password);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // A null reply gets the generic error, and the known plain-text replies are matched,
            // ignoring case, before any JSON parsing is tried.
            if (s != null) {
                try {
                    // The literal replies "400" and "4000" and the invalid-credentials text each
                    // map to their own message instead of being parsed.
                    if ("400".equalsIgnoreCase(s)) {
                        listener.onError("Error", "Connection timed out, please try again");
                    } else if ("4000".equalsIgnoreCase(s)) {
                        listener.onError("Network", "Could not connect to server, please try again");
                    } else if ("Invalid Credentials entered".equalsIgnoreCase(s)) {
                        listener.onError("Error", "Invalid Credentials entered");

                    } else {

                        // Parsing with JSONObject first makes a non-JSON reply throw into the
                        // catch below; obj is kept for the "message" lookup in the default case.
                        JSONObject obj = new JSONObject(s);
                        loginResponse = gson.fromJson(s, LoginResponse.class);
                        // The session fields are copied into the static TerminalDetails before the
                        // status check, so they are set even when the status leads to an error.
                        TerminalDetails.email = loginResponse.getEmail();
                        TerminalDetails.token_number = loginResponse.getAuthToken();
                        TerminalDetails.customerId = loginResponse.getId();
                        TerminalDetails.firstName = loginResponse.getFirstName();



                        // The status comes from the shared TerminalDetails.respCode, not from the
                        // parsed body, and 200 and 201 both continue the chain. Any other code
                        // shows the body's "message"; a body without that key throws into the
                        // catch and shows the generic error instead.
                        switch (TerminalDetails.respCode) {
                            case 200:
                                new FetchSpareParts(listener).execute();
                                break;
                            case 201:
                                new FetchSpareParts(listener).execute();
                                break;
                            case 401:
                                listener.onError("Unauthorized", "Invalid Credential or access token, please try again");
                                break;
                            default:
                                String message = obj.getString("message");
                                listener.onError("Error", message);
                                break;
                        }

                    }


                } catch (Exception ex) {
                    Utility.stringify(ex);
                    Log.e(TAG, ex.getMessage());
                    listener.onError("Error", "An error occurred, please try again");
                }
            } else {
                listener.onError("Error", "An error occurred, please try again");
            }
        }
    }

    /**
     * The middle step of the chain: it loads the product list and then always starts
     * FetchCarserviceLocations with the same listener.
     */
    private class FetchSpareParts extends AsyncTask<Void, Void, String> {

        private final SigninFinishedListener listener;


        public FetchSpareParts(SigninFinishedListener finishedListener) {
            this.listener = finishedListener;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            // If the backend throws, resp stays "" and onPostExecute still runs with it.
            String resp = "";
            try {
                resp = Backend.GetSparePartsList();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return resp;
        }

        @Override
        protected void onPostExecute(String body) {
            super.onPostExecute(body);
            try {
                Gson gson = new Gson();
                List<ProductsResponse> list;
                System.out.println("Response: " + body);
                Type type = new TypeToken<List<ProductsResponse>>() {
                }.getType();

                // Gson returns null for "", so list.toString() throws and the catch still starts
                // the next task. For example, reply "" gives a null list, then an exception, then
                // FetchCarserviceLocations; productsResponseList keeps its old value, and a failed
                // product load never stops sign-in.
                list = gson.fromJson(body, type);

                Log.e("BODY TO VIEW", list.toString());
                TerminalDetails.productsResponseList = list;

                new FetchCarserviceLocations(listener).execute();

            } catch (Exception e) {
                Log.e(TAG, Utility.stringify(e));
                new FetchCarserviceLocations(listener).execute();
            }

        }
    }

    /**
     * The last step of the chain: it loads the service locations and then hands the loginResponse
     * field to navigateToHome.
     */
    private class FetchCarserviceLocations extends AsyncTask<Void, Void, String> {

        private final SigninFinishedListener listener;


        public FetchCarserviceLocations(SigninFinishedListener finishedListener) {
            this.listener = finishedListener;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            String resp = "";
            try {
                resp = Backend.CarServiceLocations();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return resp;
        }

        @Override
        protected void onPostExecute(String body) {
            super.onPostExecute(body);
            try {
                Gson gson = new Gson();
                List<CarServiceLocationResponse> list;
                System.out.println("Response: " + body);
                Type type = new TypeToken<List<CarServiceLocationResponse>>() {
                }.getType();
                // As in FetchSpareParts, an empty or bad body throws into the catch, and
                // carserviceLocationList keeps its previous value.
                list = gson.fromJson(body, type);
                Log.e("BODY TO VIEW", list.toString());
                TerminalDetails.carserviceLocationList = list;
            } catch (Exception e) {
                Log.e(TAG, Utility.stringify(e));
            }

            // This call is outside the try, so home navigation happens whether or not the location
            // list was parsed.
            listener.navigateToHome(loginResponse);


        }
    }
}
