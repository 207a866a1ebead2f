/*
 * Covers the sign-up form end to end: opening it from the sign-in screen, filling it, sending it
 * to BackendServer, reading back what the server stored, and then signing in with the new account.
 * fill types every field on each call, so one form can be refilled for each failure case.
 * signUpErrorsAreTold runs its cases in order on the same activity, dismissing the alert between
 * them.
 */
package com.bratazo.kolawoleo.jac_native;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

import com.bratazo.kolawoleo.jac_native.Utilities.TerminalDetails;
import com.bratazo.kolawoleo.jac_native.auth.signin.SignInActivity;
import com.bratazo.kolawoleo.jac_native.auth.signup.SignupActivity;
import com.bratazo.kolawoleo.jac_native.dashboard.HomeActivity;
import com.jaredrummler.materialspinner.MaterialSpinner;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class SignUpTest extends AppTest {

    /**
     * Starts from the launcher's sign-in screen, as a user would, and returns the SignupActivity
     * that newUser_login opens.
     */
    private FragmentActivity openSignUp() throws Exception {
        FragmentActivity signIn = launch();
        click(signIn, R.id.newUser_login);
        return next(signIn, SignupActivity.class);
    }

    /**
     * Only the email and the two passwords vary; the first name Bola is what the sign-in test
     * later expects in TerminalDetails.firstName.
     */
    private static void fill(FragmentActivity signUp, String email, String password, String confirmation) {
        type(signUp, R.id.signup_email, email);
        type(signUp, R.id.signup_firstname, "Bola");
        type(signUp, R.id.signup_lastname, "Ade");
        type(signUp, R.id.signup_password, password);
        type(signUp, R.id.input_confirm_password, confirmation);
        type(signUp, R.id.signup_phonenumeber, "08030000002");
        type(signUp, R.id.signup_plateNumber, "KJA-202-BB");
    }

    @Test
    public void newCustomerSignsUpThenSignsIn() throws Exception {
        FragmentActivity signUp = openSignUp();
        fill(signUp, "bola@example.com", "pass22", "pass22");
        pick((MaterialSpinner) signUp.findViewById(R.id.signup_model), "JAC S3");
        click(signUp, R.id.buttonSignUp);

        assertEquals("Customer Registration Successful, please proceed to Login", alertMessage());
        // BackendServer stores the sent body as the customer, so vehicleModel shows which spinner
        // value the app put in the request.
        assertEquals("JAC S3", server.customer("bola@example.com").get("vehicleModel").getAsString());
        // Confirming the success alert is what moves the user on to SignInActivity.
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        FragmentActivity signIn = next(signUp, SignInActivity.class);

        enterSignIn(signIn, "bola@example.com", "pass22");
        next(signIn, HomeActivity.class);
        // firstName comes from the login answer, which BackendServer builds from the stored
        // customer's id, email, firstName and lastName.
        assertEquals("Bola", TerminalDetails.firstName);
    }

    @Test
    public void theShownModelIsSentWhenNoneIsPicked() throws Exception {
        FragmentActivity signUp = openSignUp();
        fill(signUp, "bola@example.com", "pass22", "pass22");
        click(signUp, R.id.buttonSignUp);
        assertEquals("Customer Registration Successful, please proceed to Login", alertMessage());
        // With nothing picked, the app sends the model the spinner shows, JAC J4 here, and not an
        // empty value.
        assertEquals("JAC J4", server.customer("bola@example.com").get("vehicleModel").getAsString());
    }

    @Test
    public void signUpErrorsAreTold() throws Exception {
        FragmentActivity signUp = openSignUp();

        // pass23 differs from pass22 by one character, so only the confirmation check can reject
        // this input.
        fill(signUp, "bola@example.com", "pass22", "pass23");
        click(signUp, R.id.buttonSignUp);
        assertEquals("Password does not match", alertMessage());

        dismissAlerts();
        fill(signUp, "", "pass22", "pass22");
        click(signUp, R.id.buttonSignUp);
        assertEquals("All fields are required", alertMessage());

        dismissAlerts();
        // The offline case uses otherwise valid input; connectivity is restored before the next
        // case so that its request reaches the server.
        setNetworkConnected(false);
        fill(signUp, "bola@example.com", "pass22", "pass22");
        click(signUp, R.id.buttonSignUp);
        assertEquals("Internet connection not available", alertMessage());

        dismissAlerts();
        setNetworkConnected(true);
        fill(signUp, "ada@example.com", "pass22", "pass22");
        click(signUp, R.id.buttonSignUp);
        assertEquals("User with credentials already exist", alertMessage());

        // The code of the answer before must not decide this one.
        dismissAlerts();
        // With the server stopped, the request fails to connect and gets no answer at all.
        server.stop();
        fill(signUp, "bola@example.com", "pass22", "pass22");
        click(signUp, R.id.buttonSignUp);
        assertEquals("An error occurred, please try again", alertMessage());
    }
}
