/*
 * Runs customer sign-up off the UI thread and reports each outcome to an OnSignUpFinishedListener.
 * signupUser first rejects incomplete input or a missing network by calling onError and returning;
 * otherwise it starts a SignUpUser task with the same weak context, customer and listener. The
 * task calls onStart, then calls Backend.agentSetup in the background, then on the UI thread picks
 * success or error from the static TerminalDetails.resCode. The returned string is only printed; a
 * null return means the call threw.
 */
package com.bratazo.kolawoleo.jac_native.auth.signup;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.github.rrsystems.utilsplus.android.UtilsPlus;
import com.bratazo.kolawoleo.jac_native.HttpHelper.Backend;
import com.bratazo.kolawoleo.jac_native.Utilities.TerminalDetails;
import com.bratazo.kolawoleo.jac_native.Utilities.Utility;
import com.bratazo.kolawoleo.jac_native.model.Customer;

import java.lang.ref.WeakReference;

public class SignUpInteractorImpl implements SignUpInteractor {
    private static final String TAG = SignUpInteractorImpl.class.getSimpleName();

    /**
     * Held weakly and handed to each task, so a pending sign-up does not keep the Context alive;
     * get() may then yield null.
     */
    private WeakReference<Context> contextWeakReference;

    SignUpInteractorImpl(WeakReference<Context> contextWeakReference) {
        this.contextWeakReference = contextWeakReference;
    }

    @Override
    public void signupUser(Customer customer, OnSignUpFinishedListener listener) {
        // TextUtils.isEmpty counts null as empty, so any null or blank field among the five fails
        // here, before the network is checked.
        if (TextUtils.isEmpty(customer.getEmail()) || TextUtils.isEmpty(customer.getFirstName()) ||
                TextUtils.isEmpty(customer.getLastName()) || TextUtils.isEmpty(customer.getPassword()) ||
                TextUtils.isEmpty(customer.getPhoneNumber())) {
            listener.onError("Error", "All fields are required");
            return;
        } else if(!UtilsPlus.getInstance().checkNetworkState()){
            listener.onError("Error", "Internet connection not available");
            return;
        }

        // Each call starts a new task, since an AsyncTask instance can be executed only once.
        new SignUpUser(contextWeakReference, customer, listener).execute();
    }

    static class SignUpUser extends AsyncTask<Void, String, String>{
        private final Customer customer;
        private final OnSignUpFinishedListener listener;
        private final WeakReference<Context> contextWeakReference;

        public SignUpUser(WeakReference<Context> contextWeakReference, Customer customer, OnSignUpFinishedListener listener) {
            this.customer = customer;
            this.listener = listener;
            this.contextWeakReference = contextWeakReference;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground, so progress is shown before the network
            // call begins.
            listener.onStart("Setting up User ... ");
        }

        @Override
        protected String doInBackground(Void... voids) {
            // Becomes null if the call throws, and onPostExecute then reports the error.
            String responseString = "";
            try {
                // The weak reference is read on the background thread; if the Context was
                // collected, null is passed to Backend.agentSetup.
                responseString = Backend.agentSetup(contextWeakReference.get(), customer);
            } catch (Exception e) {
                Log.e(TAG, Utility.stringify(e));
                // The error is told on the UI thread, by onPostExecute's null branch.
                responseString = null;
            }

            return responseString;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            if (response != null) {
                System.out.println("Result: " + response);

                // This local shadows the listener field, which is why the calls below use
                // this.listener; the success dialog button asks the listener to destroy the
                // fragment.
                final DialogInterface.OnClickListener listener = (dialog, which) -> SignUpUser.this.listener.destroyFragment();

                // The outcome comes from the static TerminalDetails.resCode, not the response
                // body; for example a code of 201 becomes "201" and takes the second success
                // branch, while 404 falls through to the generic error.
                String respCode = String.valueOf(TerminalDetails.resCode);
                Log.e(TAG, "Resp code: "+ respCode);

                try {
                    System.out.println("respCode:" + respCode);
                    if ("200".equalsIgnoreCase(respCode)) {
                        this.listener.onSuccess("Success", "Customer Registration Successful, please proceed to Login", listener);
                    }else if ("201".equalsIgnoreCase(respCode)) {
                        this.listener.onSuccess("Success", "Customer Registration Successful, please proceed to Login", listener);
                    } else if ("401".equalsIgnoreCase(respCode)) {
                        this.listener.onError("Unauthorized", "Invalid Credential or access token, please try again");
                    }else if ("400".equalsIgnoreCase(respCode)) {
                        this.listener.onError("Unauthorized", "User with credentials already exist");
                    } else {
                        this.listener.onError("Error", "An error occurred, please try again");
                    }
                } catch (Exception e) {
                    Log.e(TAG, Utility.stringify(e));
                    this.listener.onError("Error", "An error occurred, please try again");
                }
            } else {
                // Reached when doInBackground caught an exception; listener here is the field
                // again, since the local above is out of scope.
                listener.onError("Error", "An error occurred, please try again");
            }
        }
    }
}
