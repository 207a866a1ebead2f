/*
 * Hosts the sign-up flow in one frame, swapping SignUpFragment, SigninFragment and
 * ForgotPasswordFragment into signup_frame on request. On creation it asks, through
 * SignupActivityPermissionsDispatcher, for phone-state permission and, once that is granted,
 * records the device ID in TerminalDetails; the annotated methods below are what the dispatcher
 * calls for grant, rationale, denial and never-ask. Each attached SignUpFragment gets this
 * activity as its navigation listener, and a back press not used by a fragment opens an exit
 * dialog that ends the process.
 */
package com.bratazo.kolawoleo.jac_native.auth.signup;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.github.rrsystems.utilsplus.android.UtilsPlus;
import com.bratazo.kolawoleo.jac_native.BankingApplication;
import com.bratazo.kolawoleo.jac_native.BaseInterface.OnFragmentNavigationRequestListener;
import com.bratazo.kolawoleo.jac_native.Listeners.OnDestroyFragmentRequest;
import com.bratazo.kolawoleo.jac_native.R;
import com.bratazo.kolawoleo.jac_native.Utilities.AlertDialogUtilites;
import com.bratazo.kolawoleo.jac_native.Utilities.TerminalDetails;
import com.bratazo.kolawoleo.jac_native.auth.ForgotPassword.ForgotPasswordFragment;
import com.bratazo.kolawoleo.jac_native.auth.signin.SigninFragment;

import net.skoumal.fragmentback.BackFragmentHelper;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class SignupActivity extends AppCompatActivity implements OnFragmentNavigationRequestListener, OnDestroyFragmentRequest {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);

        // The permission check runs on every creation, before the first fragment is placed; if the
        // permission is already held, the device ID is read right away.
        SignupActivityPermissionsDispatcher.getDeviceIDWithPermissionCheck(this);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.signup_frame, new SignUpFragment())
                .commit();
    }

    @Override
    public void navigateFragment(Fragment fragment, Object bundle) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // The three handled types get the same treatment; any other Fragment is ignored, and a
        // non-null bundle that is not a Bundle throws ClassCastException on the cast.
        if (fragment instanceof SignUpFragment) {
            if (bundle != null)
                fragment.setArguments((Bundle) bundle);
            transaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
            transaction.replace(R.id.signup_frame, fragment);
            transaction.commit();
        } else if (fragment instanceof SigninFragment) {
            if (bundle != null)
                fragment.setArguments((Bundle) bundle);
            transaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
            transaction.replace(R.id.signup_frame, fragment);
            transaction.commit();
        } else if(fragment instanceof ForgotPasswordFragment) {
            if (bundle != null)
                fragment.setArguments((Bundle) bundle);
            transaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
            transaction.replace(R.id.signup_frame, fragment);
            transaction.commit();
        }
    }

    @Override
    public void navigateActivity(Intent intent, boolean finish) {
        if(finish) {
            // With finish set, the new activity starts in a cleared task; either way this activity
            // is finished first, and startActivity still works because finish only schedules the
            // close.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        finish();
        startActivity(intent);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);

        // Only SignUpFragment instances are given this activity as their navigation listener here.
        if (fragment instanceof SignUpFragment) {
            ((SignUpFragment) fragment).setOnFragmentNavigationRequestListener(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets the dispatcher match the request code and call getDeviceID or one of the
        // denial handlers.
        SignupActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @NeedsPermission(Manifest.permission.READ_PHONE_STATE)
    public void getDeviceID() {
        // Runs only once READ_PHONE_STATE is held; the IMEI goes into the static
        // TerminalDetails.deviceID before TerminalDetails.getDeviceID is called with the
        // application context.
        TerminalDetails.deviceID = UtilsPlus.getInstance().getIMEICode();
        TerminalDetails.getDeviceID(BankingApplication.getAppContext());
    }

    @OnShowRationale(Manifest.permission.READ_PHONE_STATE)
    void showRationaleForDeviceId(final PermissionRequest request) {
        // Allow makes the request ask the system again; Deny routes to showDeniedForPhoneState.
        new AlertDialog.Builder(this)
                .setMessage(R.string.permission_camera_rationale)
                .setPositiveButton(R.string.button_allow, (dialog, button) -> request.proceed())
                .setNegativeButton(R.string.button_deny, (dialog, button) -> request.cancel())
                .show();
    }

    @OnPermissionDenied(Manifest.permission.READ_PHONE_STATE)
    void showDeniedForPhoneState() {
        Toast.makeText(this, R.string.permission_camera_denied, Toast.LENGTH_SHORT).show();
    }

    @OnNeverAskAgain(Manifest.permission.READ_PHONE_STATE)
    void shouldNeverAskForPhoneState() {
        Toast.makeText(this, R.string.permission_camera_neverask, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        // fireOnBackPressedEvent returns true when a fragment has handled the back press, so the
        // exit dialog appears only when none did.
        if (!BackFragmentHelper.fireOnBackPressedEvent(this)) {
            final DialogInterface.OnClickListener exitActionListener = (dialog, which) -> {
                // Exiting marks the token expired, finishes the activity and then ends the process
                // with System.exit(0); the other button only closes the dialog.
                TerminalDetails.isTokenExpired = true;
                finish();
                System.exit(0);
            };
            final DialogInterface.OnClickListener dismissListener = (dialog, which) -> dialog.dismiss();

            showExitDialog(getString(R.string.alert), getString(R.string.exit_message), getString(R.string.exit), exitActionListener, getString(R.string.cancel), dismissListener);
        }
    }

    private void showExitDialog(String title, String message, String positiveBtnText, DialogInterface.OnClickListener positiveListener, String otherBtnText, DialogInterface.OnClickListener dismissListener){
        AlertDialogUtilites.showPrintDialog(this, title, message, positiveBtnText, positiveListener, otherBtnText, dismissListener);
    }

    @Override
    public void onFragmentDestroy(Fragment fragment) {
    }
}
