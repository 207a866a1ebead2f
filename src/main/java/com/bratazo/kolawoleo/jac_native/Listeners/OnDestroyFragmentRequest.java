/*
 * Callback that receives the fragment its implementer is asked to remove.
 */
package com.bratazo.kolawoleo.jac_native.Listeners;

import android.support.v4.app.Fragment;

public interface OnDestroyFragmentRequest {
    void onFragmentDestroy(Fragment fragment);
}
