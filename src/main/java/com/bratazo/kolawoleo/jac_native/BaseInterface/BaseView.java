/*
 * Display calls every screen answers. updateProgress takes new text for the progress message, and
 * alert2 differs from alert only by passing a click listener for the dialog's button.
 */
package com.bratazo.kolawoleo.jac_native.BaseInterface;

import android.content.DialogInterface;

/**
 * What every screen shows: progress, alerts and toasts.
 */
public interface BaseView {
    void showProgress(String message);

    void hideProgress();

    void updateProgress(String message);

    void alert(String title, String message);

    void alert2(String title, String message, DialogInterface.OnClickListener listener);

    void showToast(String message);
}
