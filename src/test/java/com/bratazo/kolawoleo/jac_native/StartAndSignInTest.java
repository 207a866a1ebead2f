/*
 * Tests the launcher's sign-in screen and what it sets up: the permission request, the messaging
 * service, the device id and the car types. It also covers sign-in, its errors, a sign-in
 * overtaken by activity recreation, and forgot password. Most results are read from static fields
 * of TerminalDetails, which the app fills from BackendServer's answers, and from alert text. The
 * error tests run their cases in order on one activity, dismissing each alert and toggling the
 * network or stopping the server before the next case.
 */
package com.bratazo.kolawoleo.jac_native;

import android.Manifest;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.bratazo.kolawoleo.jac_native.Service.MyFirebaseMessagingService;
import com.bratazo.kolawoleo.jac_native.Utilities.TerminalDetails;
import com.bratazo.kolawoleo.jac_native.auth.ForgotPassword.ForgotPasswordFragment;
import com.bratazo.kolawoleo.jac_native.auth.signin.SigninFragment;
import com.bratazo.kolawoleo.jac_native.model.login_response.LoginResponse;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartAndSignInTest extends AppTest {

    @Test
    public void launcherShowsSignInFormAsksPermissionsAndLoadsCarTypes() throws Exception {
        FragmentActivity activity = launch();

        assertTrue(shownFragment(activity, R.id.signin_frame) instanceof SigninFragment);
        assertNotNull(activity.findViewById(R.id.input_email));
        // The permissions are expected in a single request, in exactly this order: coarse
        // location, fine location, phone state.
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE), Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        assertEquals(MyFirebaseMessagingService.class.getName(),
                shadowOf(app()).getNextStartedService().getComponent().getClassName());
        // The car types are fetched before any sign-in; BackendServer serves /api/cartype/all
        // without a token, unlike the calls it handles after the token check.
        assertEquals("JAC J7", TerminalDetails.carListResponseList.get(1).getDescription());
    }

    @Test
    public void grantedPermissionsGiveTheDeviceItsImeiOrElseItsAndroidId() throws Exception {
        grantPermissions();
        // deviceID is cleared first so the assertion proves that launch set it; with no IMEI set
        // in the telephony shadow, the Android ID is used.
        TerminalDetails.deviceID = null;
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        launch();
        assertEquals("a1b2c3", TerminalDetails.deviceID);

        // Once the shadow reports an IMEI, a second launch prefers it over the Android ID.
        shadowOf(app().getSystemService(TelephonyManager.class)).setDeviceId("356938035643809");
        launch();
        assertEquals("356938035643809", TerminalDetails.deviceID);
    }

    @Test
    public void signInLoadsTheSessionAndOpensTheDashboard() throws Exception {
        FragmentActivity home = signIn("ada@example.com", "secret1");

        LoginResponse login = home.getIntent().getParcelableExtra("login_extra");
        assertEquals("ada@example.com", login.getEmail());
        // Besides the login itself, the dashboard needs the products and service locations, which
        // BackendServer returns only with the bearer token from the login answer.
        assertEquals(1, TerminalDetails.customerId);
        assertEquals("Brakes", TerminalDetails.productsResponseList.get(0).getPartCategory());
        assertEquals("JAC Service Ikeja", TerminalDetails.carserviceLocationList.get(0).getBusinessName());
        assertEquals("Ada!", ((TextView) home.findViewById(R.id.username_label)).getText().toString());
    }

    @Test
    public void signInErrorsAreTold() throws Exception {
        FragmentActivity activity = launch();

        enterSignIn(activity, "ada@example.com", "");
        assertEquals("All fields are required", alertMessage());

        dismissAlerts();
        enterSignIn(activity, "ada@example.com", "wrong");
        // The server answers a wrong password with 401 and its own text, but the alert is expected
        // to show the app's wording given here.
        assertEquals("Invalid Credentials entered", alertMessage());

        dismissAlerts();
        setNetworkConnected(false);
        enterSignIn(activity, "ada@example.com", "secret1");
        assertEquals("Internet connection not available", alertMessage());

        dismissAlerts();
        setNetworkConnected(true);
        server.stop();
        enterSignIn(activity, "ada@example.com", "secret1");
        // A stopped server causes a connection failure, which has its own message, different from
        // the wrong-credential case.
        assertEquals("Could not connect to server, please try again", alertMessage());
    }

    @Test
    public void aLoginStillRunningWhenTheScreenTurnsIsDropped() throws Exception {
        enterSignIn(launch(), "ada@example.com", "secret1");
        // Recreating right after sending the login puts a new activity in controller while the
        // request is still running.
        controller.recreate();
        // The wait ends when the post-login loading has finished; the new activity must still show
        // SigninFragment, so the late result does not navigate.
        waitFor(() -> TerminalDetails.carserviceLocationList != null);
        idle();
        assertTrue(shownFragment(controller.get(), R.id.signin_frame) instanceof SigninFragment);
    }

    @Test
    public void forgotPasswordSendsTheEmailAndShowsTheAnswer() throws Exception {
        FragmentActivity activity = launch();
        click(activity, R.id.forgotPassword_login);
        assertTrue(shownFragment(activity, R.id.signin_frame) instanceof ForgotPasswordFragment);

        type(activity, R.id.forgot_password_email, "ada@example.com");
        click(activity, R.id.button_forgot_password);
        // trim drops whitespace around the alert text; the rest matches the BackendServer message
        // for a known email.
        assertEquals("A password reset link has been sent to ada@example.com", alertMessage().trim());
    }

    @Test
    public void forgotPasswordErrorsAreTold() throws Exception {
        FragmentActivity activity = launch();
        click(activity, R.id.forgotPassword_login);

        click(activity, R.id.button_forgot_password);
        assertEquals("All fields are required", alertMessage());

        dismissAlerts();
        type(activity, R.id.forgot_password_email, "nobody@example.com");
        click(activity, R.id.button_forgot_password);
        // The server answers an unknown email with 404 and its own text, but the alert is expected
        // to show this wording instead.
        assertEquals("Email address not recognised", alertMessage());

        dismissAlerts();
        setNetworkConnected(false);
        // The email from the previous case is still typed, so only the offline check can stop this
        // request.
        click(activity, R.id.button_forgot_password);
        assertEquals("Internet connection not available", alertMessage());
    }
}
