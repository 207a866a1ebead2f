/*
 * The test prints rather than asserts, so it fails only on an exception. For example, the loop
 * throws if TerminalDetails.carListResponseList is still null after launch.
 */
package com.bratazo.kolawoleo.jac_native;

import android.app.Activity;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratazo.kolawoleo.jac_native.Utilities.TerminalDetails;
import com.bratazo.kolawoleo.jac_native.model.CarList.CarListResponse;

import org.junit.Test;

/**
 * Starts the app in Robolectric from the manifest's launcher activity, against the backend
 * stand-in, and prints the visible texts of its first screen (README: "Start the app").
 */
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        Activity activity = launch();
        System.out.println("=== " + activity.getClass().getSimpleName() + " shows:");
        print(activity.getWindow().getDecorView());
        System.out.print("=== car types loaded from the backend:");
        for (CarListResponse carType : TerminalDetails.carListResponseList) {
            System.out.print(" " + carType.getDescription());
        }
        System.out.println();
    }

    private static void print(View view) {
        // An invisible view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Branch order matters. A TextInputLayout is also a ViewGroup, but only its hint is
        // printed, in brackets, so the EditText inside it never is. Any TextView with text, a
        // Button included, prints that text, while an empty TextView prints nothing; since a
        // TextView is not a ViewGroup, recursion stops there.
        if (view instanceof TextInputLayout) {
            System.out.println("[" + ((TextInputLayout) view).getHint() + "]");
        } else if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
