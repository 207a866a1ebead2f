/*
 * Forgot-password screen. The button checks that an email was entered and that the network is up,
 * then runs a ForgotPassword task. The task's doInBackground calls the backend off the main
 * thread, and its onPostExecute turns the returned string into exactly one alert. The context is
 * taken weakly in onCreateView and is read by both the task and every alert.
 */
package com.bratazo.kolawoleo.jac_native.auth.ForgotPassword;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratazo.kolawoleo.jac_native.HttpHelper.Backend;
import com.bratazo.kolawoleo.jac_native.R;
import com.bratazo.kolawoleo.jac_native.Utilities.AlertDialogUtilites;
import com.github.rrsystems.utilsplus.android.UtilsPlus;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;

/**
 * Sends the entered email to Backend.forgotPassword off the main thread and shows the answer.
 */
public class ForgotPasswordFragment extends Fragment {

    private TextInputEditText inputEmail;
    /**
     * Read through get() at each use, so neither the task nor the click handler holds the context
     * strongly.
     */
    private WeakReference<Context> contextWeakReference;

    public static ForgotPasswordFragment newInstance() {
        return new ForgotPasswordFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forgot_password, container, false);
        contextWeakReference = new WeakReference<>(getContext());
        inputEmail = view.findViewById(R.id.forgot_password_email);
        view.findViewById(R.id.button_forgot_password).setOnClickListener(v -> {
            // The email is trimmed first, so input of spaces alone counts as empty.
            String email = inputEmail.getText().toString().trim();
            // The checks run in order and stop at the first failure: an empty field, then no
            // network, and only then the request.
            if (TextUtils.isEmpty(email)) {
                alert("Error", "All fields are required");
            } else if (!UtilsPlus.getInstance().checkNetworkState()) {
                alert("Network", "Internet connection not available");
            } else {
                // A new task is made on each click because an AsyncTask can execute only once, so
                // two quick clicks start two requests.
                new ForgotPassword(email).execute();
            }
        });
        return view;
    }

    private void alert(String title, String message) {
        AlertDialogUtilites.alert(contextWeakReference.get(), title, message);
    }

    private class ForgotPassword extends AsyncTask<Void, Void, String> {

        private final String email;

        ForgotPassword(String email) {
            this.email = email;
        }

        @Override
        protected String doInBackground(Void... voids) {
            // Runs off the main thread; the string it returns, which may be null, reaches
            // onPostExecute on the main thread.
            return Backend.forgotPassword(contextWeakReference.get(), email);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Backend.forgotPassword answers null for a refused email, and sentinels for failures.
            if (s == null) {
                alert("Error", "Email address not recognised");
            } else if ("400".equals(s)) {
                alert("Error", "Connection timed out, please try again");
            } else if ("4000".equals(s)) {
                alert("Network", "Could not connect to server, please try again");
            } else {
                // Any other string is parsed as JSON and its message field is shown under Success;
                // for example {"message":"Check your email"} shows that text. Text that is not
                // JSON, or has no message field, gives the generic error.
                try {
                    alert("Success", new JSONObject(s).getString("message"));
                } catch (JSONException e) {
                    alert("Error", "An error occurred, please try again");
                }
            }
        }
    }
}
