package com.bratazo.kolawoleo.jac_native.BaseInterface;

import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * Implemented by the host activities: fragments ask them to show another fragment or activity.
 */
public interface OnFragmentNavigationRequestListener {
    /**
     * data is untyped, so the fragment and the host must agree on what it holds.
     */
    void navigateFragment(Fragment fragment, Object data);

    void navigateActivity(Intent intent, boolean finish);
}
