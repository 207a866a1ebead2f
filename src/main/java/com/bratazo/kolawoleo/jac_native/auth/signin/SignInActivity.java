/*
 * Hosts the sign-in screens in one frame, swapping the sign-in, sign-up and forgot-password
 * fragments on request and leaving for other activities through navigateActivity. On creation it
 * asks for location and phone-state permissions through SignInActivityPermissionsDispatcher, and
 * it starts high-accuracy location updates that write each newest fix into the static
 * TerminalDetails fields. It also fetches the car list on a background task into TerminalDetails.
 * Fragments reach the activity through the listener that onAttachFragment sets, so SigninFragment
 * can only navigate once it is attached. The back key goes first to fragments through
 * BackFragmentHelper and otherwise opens an exit dialog.
 */
package com.bratazo.kolawoleo.jac_native.auth.signin;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.github.rrsystems.utilsplus.android.UtilsPlus;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.bratazo.kolawoleo.jac_native.BankingApplication;
import com.bratazo.kolawoleo.jac_native.BaseInterface.OnFragmentNavigationRequestListener;
import com.bratazo.kolawoleo.jac_native.HttpHelper.Backend;
import com.bratazo.kolawoleo.jac_native.Listeners.OnDestroyFragmentRequest;
import com.bratazo.kolawoleo.jac_native.R;
import com.bratazo.kolawoleo.jac_native.Service.MyFirebaseMessagingService;
import com.bratazo.kolawoleo.jac_native.Utilities.AlertDialogUtilites;
import com.bratazo.kolawoleo.jac_native.Utilities.TerminalDetails;
import com.bratazo.kolawoleo.jac_native.Utilities.Utility;
import com.bratazo.kolawoleo.jac_native.auth.ForgotPassword.ForgotPasswordFragment;
import com.bratazo.kolawoleo.jac_native.auth.signup.SignUpFragment;
import com.bratazo.kolawoleo.jac_native.model.CarList.CarListResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import net.skoumal.fragmentback.BackFragmentHelper;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.READ_PHONE_STATE;

/**
 * The annotation pairs with SignInActivityPermissionsDispatcher, which calls getDeviceID and the
 * rationale, denied and never-ask methods directly from the same package, so none of them may
 * become private.
 */
@RuntimePermissions
public class SignInActivity extends AppCompatActivity implements OnDestroyFragmentRequest, OnFragmentNavigationRequestListener {

    /**
     * Rebuilt on every startLocationUpdate call with high accuracy and the two intervals below.
     */
    private LocationRequest locationRequest;
    /** Set once location updates are requested; onDestroy removes them. */
    private LocationCallback locationCallback;
    /**
     * Preferred gap between updates in milliseconds, 10 * 1000 = 10,000 ms; FASTEST_INTERVAL
     * (2,000 ms) bounds how often updates may arrive when other requests on the device produce
     * fixes sooner.
     */
    private long UPDATE_INTERVAL = 10 * 1000;  /* 10 secs */
    private long FASTEST_INTERVAL = 2000; /* 2 sec */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);

        // startForegroundService exists only from API 26 (O), so below that the messaging service
        // is not started here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(new Intent(this, MyFirebaseMessagingService.class));
        }
        // Runs before startLocationUpdate, but the permission dialog is asynchronous. On first
        // launch startLocationUpdate therefore usually sees no location permission and returns,
        // and onRequestPermissionsResult calls it again once the user has answered.
        SignInActivityPermissionsDispatcher.getDeviceIDWithPermissionCheck(this);

        startLocationUpdate();

        // The car types that the sign-up and car service screens list.
        new FetchCarList().execute();

        // replace leaves exactly one fragment in the frame, and attaching it triggers
        // onAttachFragment, which gives the fragment its navigation listener.
        getSupportFragmentManager().beginTransaction().replace(R.id.signin_frame, new SigninFragment()).commit();
    }

    @Override
    public void onFragmentDestroy(Fragment fragment) {

    }

    /**
     * Each of the three known fragment types is shown the same way: an optional Bundle becomes its
     * arguments, and it replaces the frame's content with a slide animation. No back-stack entry
     * is added. Any other fragment type is ignored. A non-null mCallBackFragment that is not a
     * Bundle throws ClassCastException.
     */
    @Override
    public void navigateFragment(Fragment fragment, Object mCallBackFragment) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        if (fragment instanceof SignUpFragment) {
            if (mCallBackFragment != null) {
                fragment.setArguments((Bundle) mCallBackFragment);
            }
            // The animations must be set before replace to apply to it.
            transaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
            transaction.replace(R.id.signin_frame, fragment);
            transaction.commit();
        } else if (fragment instanceof SigninFragment) {
            if (mCallBackFragment != null) {
                fragment.setArguments((Bundle) mCallBackFragment);
            }
            transaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
            transaction.replace(R.id.signin_frame, fragment);
            transaction.commit();
        } else if (fragment instanceof ForgotPasswordFragment) {
            if (mCallBackFragment != null) {
                fragment.setArguments((Bundle) mCallBackFragment);
            }
            transaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
            transaction.replace(R.id.signin_frame, fragment);
            transaction.commit();
        }
    }

    @Override
    public void navigateActivity(Intent intent, boolean isFinish) {
        // isFinish only adds the clearing flags; in both cases this activity calls finish, which
        // just schedules the finish, so startActivity still runs from this activity.
        if (isFinish) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        finish();
        startActivity(intent);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof SigninFragment) {
            ((SigninFragment) fragment).setOnFragmentNavigationRequestListener(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher acts only on its own request code: it calls getDeviceID when every
        // permission was granted, and one of the two denial callbacks otherwise.
        SignInActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
        // Location updates that onCreate could not start without the permission start now.
        if (locationCallback == null) {
            startLocationUpdate();
        }
    }

    /**
     * Runs only once all three permissions are held, either straight from the check in onCreate or
     * after the grant result arrives.
     */
    @NeedsPermission({Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE})
    public void getDeviceID() {
        TerminalDetails.deviceID = UtilsPlus.getInstance().getIMEICode();
        TerminalDetails.getDeviceID(BankingApplication.getAppContext());
    }

    /** Checks the location settings and, if location permission is held, starts location updates */
    public void startLocationUpdate() {

        // The request is built before the permission check, so it is replaced even on calls that
        // start no updates.
        locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(UPDATE_INTERVAL);
        locationRequest.setFastestInterval(FASTEST_INTERVAL);

        // Create LocationSettingsRequest object using location request
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        LocationSettingsRequest locationSettingsRequest = builder.build();

        // Check whether location settings are satisfied
        SettingsClient settingsClient = LocationServices.getSettingsClient(this);
        settingsClient.checkLocationSettings(locationSettingsRequest);

        // Below API 23 permissions are granted at install, so the check is skipped. From 23 on,
        // updates start if either fine or coarse location is granted, and the method returns only
        // when both are missing.
        if (Build.VERSION.SDK_INT >= 23 &&
                checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                checkSelfPermission( Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        FusedLocationProviderClient fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);

        // Each delivered batch is reduced to its most recent location, which onLocationChanged
        // then stores.
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                Location location = locationResult.getLastLocation();
                onLocationChanged(location);
            }
        };

        // The callback is kept so that onDestroy can remove these updates. Looper.myLooper() is
        // the main looper, since this runs on the main thread.
        fusedLocationProviderClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // locationCallback stays null when updates were never started, for example while location
        // permission is missing, and then there is nothing to remove.
        if (locationCallback != null) {
            LocationServices.getFusedLocationProviderClient(this).removeLocationUpdates(locationCallback);
        }
    }

    /**
     * Overwrites the shared TerminalDetails coordinates on each update, so only the latest fix is
     * kept.
     */
    private void onLocationChanged(Location lastLocation) {
        TerminalDetails.latitude = lastLocation.getLatitude();
        TerminalDetails.longitude = lastLocation.getLongitude();
    }

    /**
     * Shown when the system says a rationale is due. Allow requests the permissions again through
     * request.proceed. Deny leads to showDeniedForPhoneState through request.cancel.
     */
    @OnShowRationale({ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION, READ_PHONE_STATE})
    void showRationaleForDeviceId(final PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.permission_camera_rationale)
                .setPositiveButton(R.string.button_allow, (dialog, button) -> request.proceed())
                .setNegativeButton(R.string.button_deny, (dialog, button) -> request.cancel())
                .show();
    }

    /**
     * Called when a permission was denied but can still be requested again later.
     */
    @OnPermissionDenied({ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION, READ_PHONE_STATE})
    void showDeniedForPhoneState() {
        Toast.makeText(this, R.string.permission_camera_denied, Toast.LENGTH_SHORT).show();
    }

    /**
     * Called when a permission was denied and the system no longer offers a rationale for it,
     * which the dispatcher takes as never ask again.
     */
    @OnNeverAskAgain({ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION, READ_PHONE_STATE})
    void shouldNeverAskForPhoneState() {
        Toast.makeText(this, R.string.permission_camera_neverask, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        // fireOnBackPressedEvent returns true only when an attached BackFragment consumed the key.
        // SigninFragment returns false, so on that screen the exit dialog opens.
        if (!BackFragmentHelper.fireOnBackPressedEvent(this)) {
            DialogInterface.OnClickListener exitActionListener = (dialog, which) -> {
                TerminalDetails.isTokenExpired = true;
                finish();
                System.exit(0);
            };

            DialogInterface.OnClickListener dismissListener = (dialog, which) -> dialog.dismiss();

            showExitDialog(getString(R.string.alert), getString(R.string.exit_message), getString(R.string.exit),
                    exitActionListener, getString(R.string.cancel), dismissListener );

        }
    }


    /**
     * Being static, the task holds no reference to the activity; it loads the body on a worker
     * thread and parses it on the main thread in onPostExecute.
     */
    private static class FetchCarList extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... voids) {
            // Returns the raw response body, which onPostExecute parses as a JSON array of
            // CarListResponse.
            return Backend.CarList();
        }

        @Override
        protected void onPostExecute(String body) {
            super.onPostExecute(body);
            try {
                // The anonymous TypeToken subclass keeps the generic List<CarListResponse> type
                // that Gson needs; List.class alone would yield untyped maps.
                Type type = new TypeToken<List<CarListResponse>>() {
                }.getType();
                // A null or empty body makes fromJson return null, which replaces any earlier
                // list. A malformed body throws, is logged, and leaves the earlier list in place.
                TerminalDetails.carListResponseList = new Gson().fromJson(body, type);
            } catch (Exception e) {
                Log.e(Utility.TAG, Utility.stringify(e));
            }
        }
    }

    /**
     * Passes the title, message, both button labels and both listeners on to
     * AlertDialogUtilites.showPrintDialog, with this activity as the context.
     */
    private void showExitDialog(String alert, String exitMessage, String exit, DialogInterface.OnClickListener exitActionListener, String cancel, DialogInterface.OnClickListener dismissListener) {
        AlertDialogUtilites.showPrintDialog(this, alert, exitMessage, exit, exitActionListener, cancel, dismissListener);
    }


}
