package com.bratazo.kolawoleo.jac_native;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.bratazo.kolawoleo.jac_native.Utilities.TerminalDetails;
import com.bratazo.kolawoleo.jac_native.dashboard.HomeActivity;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.function.BooleanSupplier;

import carservice.stub.BackendServer;
import dmax.dialog.SpotsDialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app from its launcher intent against the backend stand-in, and drives its screens as a
 * user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected BackendServer server;
    /** The controller of the activity that start last started, to turn its screen with. */
    protected static ActivityController<? extends FragmentActivity> controller;
    /**
     * An index into ShadowDialog's shown list; alert() ignores every dialog before it.
     */
    private static int seenDialogs;

    @Before
    public void startBackend() throws Exception {
        // A new BackendServer loaded with BackendServer.DATA for each test, so one test's bookings
        // never reach the next.
        server = BackendServer.start(BackendServer.DATA).useAsProxy();
        seenDialogs = 0;
        // A device starts the manifest's content providers with the app; Robolectric does not.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Static session state outlives each test's application.
        TerminalDetails.carListResponseList = null;
        TerminalDetails.productsResponseList = null;
        TerminalDetails.carserviceLocationList = null;
        TerminalDetails.dealersList = null;
        TerminalDetails.firstName = null;
        TerminalDetails.token_number = null;
        // A fixed location, so the requests that carry it are the same in every run.
        TerminalDetails.latitude = 6.5244;
        TerminalDetails.longitude = 3.3792;
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static void grantPermissions() {
        // Granted before launch, so screens that check these permissions go ahead instead of
        // asking.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
    }

    protected static void setNetworkConnected(boolean connected) {
        ConnectivityManager connectivity = app().getSystemService(ConnectivityManager.class);
        // Flips the connection state that the shadow NetworkInfo reports.
        shadowOf(connectivity.getActiveNetworkInfo()).setConnectionStatus(connected);
    }

    /** The launcher activity, started from the manifest's launcher intent, once the car types are in. */
    protected static FragmentActivity launch() throws Exception {
        // The launch intent names the manifest's launcher activity, so the tests follow the
        // manifest rather than a hard-coded class.
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        FragmentActivity activity = start(intent);
        // The car types arrive from a background call; waiting for them means the first screen is
        // complete.
        waitFor(() -> TerminalDetails.carListResponseList != null);
        return activity;
    }

    protected static FragmentActivity start(Intent intent) throws Exception {
        // Needs an explicit component; an intent carrying only an action would fail here.
        Class<? extends FragmentActivity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(FragmentActivity.class);
        // setup runs create, start, resume and visible, so the activity is on screen when it is
        // returned.
        controller = Robolectric.buildActivity(type, intent).setup();
        return controller.get();
    }

    /** The activity that the given one starts (permission requests aside), running. */
    protected static FragmentActivity next(Activity from, Class<?> expected) throws Exception {
        Intent[] started = new Intent[1];
        waitFor(() -> {
            // Drains started intents in order and passes over those without a component, such as
            // permission requests.
            for (Intent intent; (intent = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (intent.getComponent() != null) {
                    started[0] = intent;
                    return true;
                }
            }
            return false;
        });
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return start(started[0]);
    }

    /** Signs in as the given customer and returns the dashboard. */
    protected static FragmentActivity signIn(String email, String password) throws Exception {
        FragmentActivity signIn = launch();
        enterSignIn(signIn, email, password);
        return next(signIn, HomeActivity.class);
    }

    protected static void enterSignIn(Activity signIn, String email, String password) {
        type(signIn, R.id.input_email, email);
        type(signIn, R.id.input_password, password);
        click(signIn, R.id.buttonLogin);
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Taps the view, through the touch events a finger makes. */
    protected static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The centre in window coordinates: a 100x40 view at (10, 200) is tapped at (60, 220).
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View root = view.getRootView();
        // DOWN, then UP 50 ms later: a quick tap that GestureDetector reports as a single tap,
        // well under the long-press timeout.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Picks the item with the given text from the spinner's drop-down. */
    protected static void pick(MaterialSpinner spinner, String item) {
        ListAdapter items = spinner.getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            // Items are matched by their String.valueOf text, that is, by toString.
            if (item.equals(String.valueOf(items.getItem(i)))) {
                spinner.getListView().performItemClick(null, i, items.getItemId(i));
                idle();
                return;
            }
        }
        fail(item + " is not in the spinner");
    }

    /** Signs in as the data file's customer and opens the screen of the dashboard's menu row. */
    protected static FragmentActivity openScreen(int row, Class<?> screen) throws Exception {
        FragmentActivity home = signIn("ada@example.com", "secret1");
        assertTrue(screen.isInstance(openRow(home, row)));
        return home;
    }

    /** Taps the dashboard's menu row and returns the screen it opens. */
    protected static Fragment openRow(FragmentActivity home, int row) {
        // getChildAt counts laid-out rows, which match adapter positions only while the list is
        // unscrolled.
        tap(((RecyclerView) home.findViewById(R.id.menu_recycler)).getChildAt(row));
        return shownFragment(home, R.id.homeFrame);
    }

    protected static Fragment shownFragment(FragmentActivity activity, int containerId) {
        idle();
        return activity.getSupportFragmentManager().findFragmentById(containerId);
    }

    protected static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, while background tasks talk to the backend. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 1000 rounds of a 10 ms sleep, about 10 s in all, before the test fails.
        for (int i = 0; i < 1000; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The sleep lets the background threads that talk to the backend make progress between
            // idles.
            Thread.sleep(10);
        }
        fail("timed out");
    }

    /**
     * Waits for the newest alert with a message that the app showed since the last dismissAlerts,
     * leaving out progress dialogs and Play services' own.
     */
    protected static AlertDialog alert() throws InterruptedException {
        AlertDialog[] found = new AlertDialog[1];
        waitFor(() -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            // Walks from the newest dialog down, stops at the first match, and never goes below
            // seenDialogs.
            for (int i = shown.size() - 1; i >= seenDialogs && found[0] == null; i--) {
                // SpotsDialog is an AlertDialog too, so progress dialogs have to be left out by
                // type.
                if (shown.get(i) instanceof AlertDialog && !(shown.get(i) instanceof SpotsDialog)) {
                    CharSequence message = shadowOf((AlertDialog) shown.get(i)).getMessage();
                    // Dialogs with no message, such as date and time pickers, are left out as
                    // well.
                    if (message != null && message.length() > 0 && !message.toString().contains("Google Play services")) {
                        found[0] = (AlertDialog) shown.get(i);
                    }
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    protected static String alertMessage() throws InterruptedException {
        return shadowOf(alert()).getMessage().toString();
    }

    protected static void dismissAlerts() {
        // Marks every dialog shown so far as seen, so the next alert() looks only past them.
        seenDialogs = ShadowDialog.getShownDialogs().size();
    }
}
