// Stand-in for the fragment-back library (not served): a fragment that may take the back press.
package net.skoumal.fragmentback;

public interface BackFragment {

    /** True when the fragment handled the back press. */
    boolean onBackPressed();

    /** Fragments with a higher priority are asked first. */
    int getBackPriority();
}
