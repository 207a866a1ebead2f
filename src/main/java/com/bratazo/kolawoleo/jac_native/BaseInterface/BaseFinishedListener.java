package com.bratazo.kolawoleo.jac_native.BaseInterface;

import android.content.DialogInterface;

/**
 * The callbacks through which every interactor reports back to its presenter.
 */
public interface BaseFinishedListener {
    void onError(String title, String message);

    void onSuccess();

    /**
     * These are the same title, message and listener that BaseView.alert2 takes.
     */
    void onSuccess(String title, String message, DialogInterface.OnClickListener listener);

    void onUpdateProgressMessage(String message);

    void onStart(String message);

    void destroyFragment();
}
