/*
 * Callback with a single method that hands over a toolbar title string.
 */
package com.bratazo.kolawoleo.jac_native.Listeners;

public interface onFragmentLoaded {
    void updateToolbarTitle(String title);
}
