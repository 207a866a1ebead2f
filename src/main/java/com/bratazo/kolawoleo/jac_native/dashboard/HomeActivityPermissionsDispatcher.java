/*
 * Decides how the device-ID permission check runs for HomeActivity: with all three permissions
 * held it calls getDeviceID at once, when a rationale is due it passes the activity a request
 * object for its dialog, and otherwise it asks the system with request code 0. The system's answer
 * comes back through HomeActivity.onRequestPermissionsResult, which forwards it here.
 */
package com.bratazo.kolawoleo.jac_native.dashboard;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class HomeActivityPermissionsDispatcher {
    private static final int REQUEST_GETDEVICEID = 0;

    /**
     * The same array is used for checking and for requesting, so the three permissions are handled
     * as one group.
     */
    private static final String[] PERMISSION_GETDEVICEID = new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION", "android.permission.READ_PHONE_STATE"};

    private HomeActivityPermissionsDispatcher() {
    }

    static void getDeviceIDWithPermissionCheck(HomeActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETDEVICEID)) {
            target.getDeviceID();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETDEVICEID)) {
            target.showRationaleForDeviceId(new HomeActivityGetDeviceIDPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_GETDEVICEID, REQUEST_GETDEVICEID);
        }
    }

    static void onRequestPermissionsResult(HomeActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_GETDEVICEID:
                // Only a result where every entry is granted leads to getDeviceID; a denial with
                // no rationale left to show is taken as never ask again.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.getDeviceID();
                } else {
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

    private static final class HomeActivityGetDeviceIDPermissionRequest implements PermissionRequest {
        /**
         * A weak reference, so a pending request does not keep a finished activity alive; proceed
         * and cancel then return without effect.
         */
        private final WeakReference<HomeActivity> weakTarget;

        private HomeActivityGetDeviceIDPermissionRequest(HomeActivity target) {
            this.weakTarget = new WeakReference<HomeActivity>(target);
        }

        @Override
        public void proceed() {
            HomeActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_GETDEVICEID, REQUEST_GETDEVICEID);
        }

        @Override
        public void cancel() {
            HomeActivity target = weakTarget.get();
            if (target == null) return;
            target.showDeniedForPhoneState();
        }
    }
}
