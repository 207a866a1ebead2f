/*
 * Hosts the dashboard: on creation it starts a foreground service on Android O and later, installs
 * the toolbar, requests a Firebase instance ID whose outcome is only logged, and runs the
 * device-ID permission check through HomeActivityPermissionsDispatcher. It then starts fused
 * location updates that copy each fix into the static TerminalDetails latitude and longitude, and
 * shows HomeFragment in homeFrame with the login response in its arguments. When permission is
 * still missing in onCreate, location updates do not start; onRequestPermissionsResult retries
 * them while locationCallback is null, and onDestroy removes them. Attached fragments get this
 * activity as their navigation listener.
 */
package com.bratazo.kolawoleo.jac_native.dashboard;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.Toast;

import com.github.rrsystems.utilsplus.android.UtilsPlus;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.bratazo.kolawoleo.jac_native.Activities.MyBaseActivity;
import com.bratazo.kolawoleo.jac_native.BankingApplication;
import com.bratazo.kolawoleo.jac_native.BaseInterface.OnFragmentNavigationRequestListener;
import com.bratazo.kolawoleo.jac_native.Car_Servicing.CarServiceFragment;
import com.bratazo.kolawoleo.jac_native.Car_Showroom.CarDetailsFragment;
import com.bratazo.kolawoleo.jac_native.Car_Showroom.CarShowroomFragment;
import com.bratazo.kolawoleo.jac_native.Listeners.OnDestroyFragmentRequest;
import com.bratazo.kolawoleo.jac_native.Listeners.onFragmentLoaded;
import com.bratazo.kolawoleo.jac_native.R;
import com.bratazo.kolawoleo.jac_native.Service.MyFirebaseMessagingService;
import com.bratazo.kolawoleo.jac_native.SpareParts.SparepartsFragment;
import com.bratazo.kolawoleo.jac_native.Utilities.TerminalDetails;
import com.bratazo.kolawoleo.jac_native.auth.signin.SignInActivity;
import com.bratazo.kolawoleo.jac_native.model.login_response.LoginResponse;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * The dispatcher class in this package calls the permission-annotated methods below by name, so
 * they must stay visible to it and keep their signatures.
 */
@RuntimePermissions
public class HomeActivity extends MyBaseActivity implements onFragmentLoaded, OnDestroyFragmentRequest, OnFragmentNavigationRequestListener {
    private static final String TAG = HomeActivity.class.getSimpleName();

    /**
     * Read from the login_extra intent extra in onCreate and passed on unchanged to HomeFragment;
     * it is null when the extra is absent, and the bundle then carries null under the same key.
     */
    private LoginResponse mLoginResponse;

    private Toolbar mToolbar;
    ImageView homeBtn;

    // location updates interval - 10sec
    private long UPDATE_INTERVAL = 10000;

    // fastest updates interval - 2 sec
    // location updates will be received if another app is requesting the locations
    // than your app can handle
    private  long FASTEST_INTERVAL = 2000;
    private LocationRequest locationRequest;
    /** Set once location updates are requested; onDestroy removes them. */
    private LocationCallback locationCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // startForegroundService exists only from API 26, so on older devices no service is
        // started here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent serviceIntent = new Intent(this, MyFirebaseMessagingService.class);
            startForegroundService(serviceIntent);
        }

        mToolbar =  findViewById(R.id.toolbar);
        // Making the toolbar the action bar lets onCreateOptionsMenu add the logout item to it;
        // updateToolbarTitle writes to the same toolbar.
        setSupportActionBar(mToolbar);

        homeBtn = findViewById(R.id.profileBtn);
        getTokenFirebase();
        // On a first run this usually shows the rationale dialog or the system prompt, whose
        // answer arrives later in onRequestPermissionsResult, so the location call below can run
        // before any permission is granted.
        HomeActivityPermissionsDispatcher.getDeviceIDWithPermissionCheck(this);
        startLocationUpdate();

        // Must be read before loadFragment, which puts this value into the fragment's arguments.
        mLoginResponse = getIntent().getParcelableExtra("login_extra");
        loadFragment();

    }
     /**
      * Creates a new HomeFragment on each call and hands it a bundle that is never null, so
      * navigateFragment always sets that bundle as the arguments.
      */
     private void loadFragment(){
         HomeFragment homeFragment = HomeFragment.newInstance();
         Bundle bundle = new Bundle();
         bundle.putParcelable("login_extra",mLoginResponse);
         navigateFragment(homeFragment, bundle);

     }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();

        if (id == R.id.action_logout) {
            // With clearStack true, navigateActivity adds the clear flags, finishes this activity
            // and starts the sign-in screen.
            navigateActivity(new Intent(HomeActivity.this, SignInActivity.class), true);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        HomeActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
        // Location updates that onCreate could not start without the permission start now.
        if (locationCallback == null) {
            startLocationUpdate();
        }
    }

    /**
     * Runs only once all three permissions are held, either straight from the dispatcher's check
     * or after the system reports them granted; it stores UtilsPlus's IMEI code in
     * TerminalDetails.deviceID, then calls TerminalDetails.getDeviceID with the application
     * context.
     */
    @NeedsPermission({Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE})
    public void getDeviceID() {
        TerminalDetails.deviceID = UtilsPlus.getInstance().getIMEICode();
        TerminalDetails.getDeviceID(BankingApplication.getAppContext());

    }

    /**
     * Builds a high-accuracy request with a 10000 ms interval and a 2000 ms fastest interval, has
     * the settings client check it, and registers for updates only if location permission allows.
     */
    public void startLocationUpdate(){
        locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(UPDATE_INTERVAL);
        locationRequest.setFastestInterval(FASTEST_INTERVAL);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        LocationSettingsRequest locationSettingsRequest = builder.build();

        SettingsClient settingsClient = LocationServices.getSettingsClient(this);
        // The returned task has no listener attached, so its outcome does not affect the steps
        // below.
        settingsClient.checkLocationSettings(locationSettingsRequest);

        // From API 23 on, this returns only when both fine and coarse location are missing.
        // Example: coarse granted and fine denied gives true && false, so updates start. On
        // return, locationCallback stays null, which lets onRequestPermissionsResult try again.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M&&
                checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)!= PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED){
            return;
        }
        // Callbacks arrive on this thread's looper, the main looper. The callback is kept so that
        // onDestroy can remove these updates.
        locationCallback = new LocationCallback(){
            @Override
            public void onLocationResult(LocationResult locationResult){
                onLocationChanged(locationResult.getLastLocation());
            }
        };
        LocationServices.getFusedLocationProviderClient(this).requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
    }

    @Override
    protected void onDestroy() {
        // Removes updates only when a callback was registered; if startLocationUpdate returned
        // early there is nothing to remove.
        super.onDestroy();
        if (locationCallback != null) {
            LocationServices.getFusedLocationProviderClient(this).removeLocationUpdates(locationCallback);
        }
    }

    /**
     * Overwrites the shared static coordinates with the last location of each result batch, so
     * readers such as HomeFragment's getAddress see the newest fix.
     */
    private void onLocationChanged(Location location) {
            TerminalDetails.latitude = location.getLatitude();
            TerminalDetails.longitude = location.getLongitude();
            Log.e("TAG", "Location : " + TerminalDetails.latitude + "and" + TerminalDetails.longitude);

    }

    @OnShowRationale({Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE})
    void showRationaleForDeviceId(final PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.permission_camera_rationale)
                .setPositiveButton(R.string.button_allow, (dialog, button) -> request.proceed())
                .setNegativeButton(R.string.button_deny, (dialog, button) -> request.cancel())
                .show();
    }

    @OnPermissionDenied({Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE})
    void showDeniedForPhoneState() {
        Toast.makeText(this, R.string.permission_camera_denied, Toast.LENGTH_SHORT).show();
    }

    @OnNeverAskAgain({Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE})
    void shouldNeverAskForPhoneState() {
        Toast.makeText(this, R.string.permission_camera_neverask, Toast.LENGTH_SHORT).show();
    }


    @Override
    public void navigateFragment(Fragment fragment, Object data) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (fragment instanceof HomeFragment) {
            if (data != null) {
                fragment.setArguments((Bundle) data);
            }else {
                fragment.setArguments(null);
            }

            // Animations are set before replace, so that they apply to it.
            transaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
            transaction.replace(R.id.homeFrame, fragment);
            transaction.commit();
        }
    }


    @Override
    public void onFragmentDestroy(Fragment fragment) {

    }

    @Override
    public void navigateActivity(Intent intent, boolean clearStack) {
        if (clearStack) {
            //if clear stack is true, then clear the existing task
            //and start the new activity on top
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        }
        finish();
        startActivity(intent);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof HomeFragment) {
            ((HomeFragment) fragment).setOnFragmentNavigationRequestListener(this);
        }else if (fragment instanceof CarServiceFragment) {
            ((CarServiceFragment) fragment).setOnFragmentNavigationRequestListener(this);
        }else if (fragment instanceof CarShowroomFragment) {
            ((CarShowroomFragment) fragment).setOnFragmentNavigationRequestListener(this);
        }else if (fragment instanceof CarDetailsFragment) {
            ((CarDetailsFragment) fragment).setOnFragmentNavigationRequestListener(this);
        }else if (fragment instanceof SparepartsFragment) {
            ((SparepartsFragment) fragment).setOnFragmentNavigationRequestListener(this);
        }
    }

    /**
     * Fetches the instance ID asynchronously; on failure it logs a warning with the exception, on
     * success it only logs that a token arrived, and this code neither keeps nor sends the token.
     */
    private void getTokenFirebase(){
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            Log.w(TAG, "getInstanceId failed", task.getException());
                            return;
                        }

                        // Log without exposing the token itself
                        Log.d(TAG, "Token received");
                    }
                });
    }

    @Override
    public void updateToolbarTitle(String title) {
        mToolbar.setTitle(title);

    }

}
