/*
 * Shows and closes progress dialogs, toasts and alert dialogs. Each method except the toast takes
 * an optional trailing boolean. When its first value is true, the method posts the same work,
 * without the flag, to the Activity's UI thread and returns at once, so the work runs later on
 * that thread; otherwise it acts on the calling thread. Both that path and the toast cast the
 * context to Activity, so they need one. The alert dialogs share a title, a message, the launcher
 * icon, and buttons that close the dialog after any listener runs.
 */
package com.bratazo.kolawoleo.jac_native.Utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.bratazo.kolawoleo.jac_native.R;

public class AlertDialogUtilites {

    /**
     * Shows a ready-made Dialog; the caller builds it and keeps it to pass to a hideProgress
     * overload later.
     */
    public static void showProgress(final Context context, final Dialog dialog,
                                    final boolean cancellable, boolean... runsOnUIThread) {
        // Only the first flag is read and extra values are ignored; a missing or false flag runs
        // the body on the calling thread.
        if (runsOnUIThread.length > 0) {
            boolean runsOnUI = runsOnUIThread[0];
            if (runsOnUI) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The re-call passes no flag, so on the UI thread it falls through to the
                        // body instead of posting again.
                        showProgress(context, dialog, cancellable);
                    }
                });
                return;
            }
        }
        if (cancellable) {
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.show();
    }

    /**
     * Always posts to the UI thread, whichever thread calls it, so the context must be an Activity
     * here.
     */
    public static void showToast(final Context context, final String message) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Overload for AlertDialog, told apart from the Dialog overload below by argument order: the
     * context comes first here and the dialog first there.
     */
    public static void hideProgress(final Context context, final AlertDialog dialog,
                                    boolean... runsOnUIThread) {
        if (runsOnUIThread.length > 0) {
            boolean runsOnUI = runsOnUIThread[0];
            if (runsOnUI) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress(context, dialog);
                    }
                });
                return;
            }
        }
        dialog.dismiss();
    }

    /**
     * Sets the message before showing, so the text is there when the dialog appears; the caller's
     * AlertDialog is reused, so a later call replaces the earlier text.
     */
    public static void showProgress(final Context context, final AlertDialog dialog, final String message,
                                    final boolean cancellable, boolean... runsOnUIThread) {
        if (runsOnUIThread.length > 0) {
            boolean runsOnUI = runsOnUIThread[0];
            if (runsOnUI) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showProgress(context, dialog, message, cancellable);
                    }
                });
                return;
            }
        }
        dialog.setMessage(message);
        if (cancellable) {
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.show();
    }

    /**
     * Only forwards to alert; with the flag true it posts that call, so the dialog is built on the
     * UI thread.
     */
    public static void showDialog(final Context context, final String status, final String message,
                                  boolean... runsOnUIThread) {
        if (runsOnUIThread.length > 0) {
            boolean runsOnUI = runsOnUIThread[0];
            if (runsOnUI) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        alert(context, status, message);
                    }
                });
                return;
            }
        }
        alert(context, status, message);
    }

    /**
     * Builds a fresh dialog on each call and keeps no reference to it, so only the user can close
     * it, for example with its button.
     */
    public static void alert(final Context context, final String title,
                             final String message, boolean... runsOnUIThread) {
        if (runsOnUIThread.length > 0) {
            boolean runsOnUI = runsOnUIThread[0];
            if (runsOnUI) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        alert(context, title, message);
                    }
                });
                return;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        // A null listener still closes the dialog on click, with nothing else run.
        builder.setPositiveButton("Continue", null);
        builder.setIcon(R.mipmap.ic_jac_launcher);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * The first text and listener go on the positive button and the second on the negative; either
     * click runs its listener and then closes the dialog.
     */
    public static void showPrintDialog(final Context context, final String title, final String message,
                                       final String firstBtnText, final DialogInterface.OnClickListener firstBtnAction,
                                       final String secondBtnText, final DialogInterface.OnClickListener secondBtnAction,
                                       boolean... runsOnUIThread) {
        if (runsOnUIThread.length > 0) {
            boolean runsOnUI = runsOnUIThread[0];
            if (runsOnUI) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showPrintDialog(context, title, message, firstBtnText, firstBtnAction, secondBtnText, secondBtnAction);
                    }
                });
                return;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(firstBtnText, firstBtnAction);
        builder.setNegativeButton(secondBtnText, secondBtnAction);
        builder.setIcon(R.mipmap.ic_jac_launcher);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Dismisses any Dialog, with the same flag handling as the AlertDialog overload and its
     * arguments swapped.
     */
    public static void hideProgress(final Dialog dialog, final Context context,
                                    boolean... runsOnUIThread) {
        if (runsOnUIThread.length > 0) {
            boolean runsOnUI = runsOnUIThread[0];
            if (runsOnUI) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress(dialog, context);
                    }
                });
                return;
            }
        }
        dialog.dismiss();
    }

    /**
     * Same as alert, but the caller's listener runs when Continue is pressed, so follow-up work
     * can wait for the user.
     */
    public static void alert2(final Context context, final String title,
                              final String message, final DialogInterface.OnClickListener listener,
                             boolean... runsOnUIThread) {
        if (runsOnUIThread.length > 0) {
            boolean runsOnUI = runsOnUIThread[0];
            if (runsOnUI) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        alert2(context, title, message, listener);
                    }
                });
                return;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("Continue", listener);
        builder.setIcon(R.mipmap.ic_jac_launcher);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

}
