/*
 * Runs the runtime-permission flow for SignInActivity.getDeviceID over coarse location, fine
 * location and phone state. getDeviceIDWithPermissionCheck calls getDeviceID at once if all three
 * are held. Otherwise it shows the activity's rationale when the system asks for one, or else
 * requests the permissions directly. The activity must forward its permission result to
 * onRequestPermissionsResult, which finishes the flow. The rationale's PermissionRequest holds the
 * activity only weakly.
 */
package com.bratazo.kolawoleo.jac_native.auth.signin;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class SignInActivityPermissionsDispatcher {
  /**
   * Ties the system's result back to this flow; onRequestPermissionsResult ignores any other code.
   */
  private static final int REQUEST_GETDEVICEID = 1;

  private static final String[] PERMISSION_GETDEVICEID = new String[] {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE};

  private SignInActivityPermissionsDispatcher() {
  }

  static void getDeviceIDWithPermissionCheck(SignInActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETDEVICEID)) {
      target.getDeviceID();
    } else {
      // True when any of the three was denied before and may still be asked for, so the user sees
      // an explanation before the system dialog.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETDEVICEID)) {
        target.showRationaleForDeviceId(new SignInActivityGetDeviceIDPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_GETDEVICEID, REQUEST_GETDEVICEID);
      }
    }
  }

  static void onRequestPermissionsResult(SignInActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_GETDEVICEID:
      // verifyPermissions is true only when every result is granted; an empty result array, as
      // from a cancelled request, counts as denied.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.getDeviceID();
      } else {
          // No rationale after a denial means the system will not ask again, so the never-ask
          // callback runs instead of the plain denied one.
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

  private static final class SignInActivityGetDeviceIDPermissionRequest implements PermissionRequest {
    /**
     * Held weakly so an open rationale dialog does not keep a destroyed activity alive; both
     * methods do nothing once it is gone.
     */
    private final WeakReference<SignInActivity> weakTarget;

    private SignInActivityGetDeviceIDPermissionRequest(SignInActivity target) {
      this.weakTarget = new WeakReference<SignInActivity>(target);
    }

    @Override
    public void proceed() {
      SignInActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_GETDEVICEID, REQUEST_GETDEVICEID);
    }

    @Override
    public void cancel() {
      SignInActivity target = weakTarget.get();
      if (target == null) return;
      target.showDeniedForPhoneState();
    }
  }
}
