/*
 * Drives the READ_PHONE_STATE request for SignupActivity: it calls getDeviceID if the permission
 * is held, otherwise shows the rationale or asks the system, and maps the system's answer back to
 * the activity's handlers. The request code 2 ties the system callback to this permission.
 */
package com.bratazo.kolawoleo.jac_native.auth.signup;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class SignupActivityPermissionsDispatcher {
    private static final int REQUEST_GETDEVICEID = 2;

    private static final String[] PERMISSION_GETDEVICEID = new String[]{"android.permission.READ_PHONE_STATE"};

    private SignupActivityPermissionsDispatcher() {
    }

    static void getDeviceIDWithPermissionCheck(SignupActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETDEVICEID)) {
            target.getDeviceID();
        } else {
            // The rationale path hands the activity a request object whose proceed or cancel
            // decides whether the system prompt is shown.
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETDEVICEID)) {
                target.showRationaleForDeviceId(new SignupActivityGetDeviceIDPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_GETDEVICEID, REQUEST_GETDEVICEID);
            }
        }
    }

    static void onRequestPermissionsResult(SignupActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_GETDEVICEID:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.getDeviceID();
                } else {
                    // After a refusal, no rationale being due means the user chose not to be asked
                    // again, so the never-ask handler runs instead of the plain denial.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETDEVICEID)) {
                        target.shouldNeverAskForPhoneState();
                    } else {
                        target.showDeniedForPhoneState();
                    }
                }
                break;
            default:
                break;
        }
    }

    private static final class SignupActivityGetDeviceIDPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so a pending rationale dialog does not keep the activity alive; proceed and
         * cancel do nothing once it has been collected.
         */
        private final WeakReference<SignupActivity> weakTarget;

        private SignupActivityGetDeviceIDPermissionRequest(SignupActivity target) {
            this.weakTarget = new WeakReference<SignupActivity>(target);
        }

        public void proceed() {
            SignupActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_GETDEVICEID, REQUEST_GETDEVICEID);
        }

        public void cancel() {
            SignupActivity target = weakTarget.get();
            if (target == null) return;
            target.showDeniedForPhoneState();
        }
    }
}
