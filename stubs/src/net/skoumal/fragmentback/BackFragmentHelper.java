// Stand-in for the fragment-back library (not served): hands a back press to the shown
// BackFragments, highest priority first.
package net.skoumal.fragmentback;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BackFragmentHelper {

    private BackFragmentHelper() {
    }

    /** True when one of the activity's shown BackFragments took the back press. */
    public static boolean fireOnBackPressedEvent(FragmentActivity activity) {
        List<BackFragment> shown = new ArrayList<>();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BackFragment && fragment.isVisible()) {
                shown.add((BackFragment) fragment);
            }
        }
        Collections.sort(shown, (a, b) -> Integer.compare(b.getBackPriority(), a.getBackPriority()));
        for (BackFragment fragment : shown) {
            if (fragment.onBackPressed()) {
                return true;
            }
        }
        return false;
    }
}
