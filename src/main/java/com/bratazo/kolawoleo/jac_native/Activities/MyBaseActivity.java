package com.bratazo.kolawoleo.jac_native.Activities;

import android.support.v7.app.AppCompatActivity;

import net.skoumal.fragmentback.BackFragmentHelper;

/**
 * Base of the signed-in screens: back goes to the shown BackFragment first, and only when none
 * takes it does the activity handle it.
 */
public class MyBaseActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        // True means a shown BackFragment took the press; only otherwise does the activity's own
        // back run.
        if (!BackFragmentHelper.fireOnBackPressedEvent(this)) {
            super.onBackPressed();
        }
    }
}
