package com.bratazo.kolawoleo.jac_native;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.bratazo.kolawoleo.jac_native.Car_Servicing.CarServiceFragment;
import com.bratazo.kolawoleo.jac_native.Car_Showroom.CarShowroomFragment;
import com.bratazo.kolawoleo.jac_native.SpareParts.SparepartsFragment;
import com.bratazo.kolawoleo.jac_native.auth.signin.SignInActivity;
import com.bratazo.kolawoleo.jac_native.auth.signup.SignupActivity;
import com.bratazo.kolawoleo.jac_native.dashboard.HomeFragment;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DashboardTest extends AppTest {

    private static TextView text(FragmentActivity activity, int id) {
        return activity.findViewById(id);
    }

    private static MenuItem logoutItem(FragmentActivity home) {
        // idle() runs pending main-thread work first, so the toolbar's menu is read in its settled
        // state.
        idle();
        return ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_logout);
    }

    @Test
    public void dashboardShowsToolbarGreetingAndMenu() throws Exception {
        FragmentActivity home = signIn("ada@example.com", "secret1");

        // On the dashboard the toolbar title is expected to be empty, and the greeting carries the
        // signed-in first name followed by an exclamation mark.
        assertEquals("", text(home, R.id.toolbarText).getText().toString());
        assertEquals("Ada!", text(home, R.id.username_label).getText().toString());
        RecyclerView menu = home.findViewById(R.id.menu_recycler);
        // getChildCount counts laid-out rows only, so the assertion below needs all three rows
        // laid out.
        String[] rows = new String[menu.getChildCount()];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = ((TextView) menu.getChildAt(i).findViewById(R.id.title)).getText().toString();
        }
        assertEquals(Arrays.asList("Car Showroom", "Buy Spare part", "Car Service"), Arrays.asList(rows));
        assertEquals("Logout", logoutItem(home).getTitle().toString());
        // HomeActivity asks for the device id's permissions as SignInActivity does.
        assertEquals(0, shadowOf(home).getLastRequestedPermission().requestCode);
    }

    @Test
    public void eachRowOpensItsScreenAndBackReturnsToTheDashboard() throws Exception {
        FragmentActivity home = signIn("ada@example.com", "secret1");
        Class<?>[] screens = {CarShowroomFragment.class, SparepartsFragment.class, CarServiceFragment.class};
        // Row i must open screens[i], and back from each must land on HomeFragment again before
        // the next row is tried.
        for (int row = 0; row < screens.length; row++) {
            assertTrue(screens[row].isInstance(openRow(home, row)));
            home.onBackPressed();
            assertTrue(shownFragment(home, R.id.homeFrame) instanceof HomeFragment);
        }
        // Back went to each screen's own onBackPressed: two of them pop their way home, and spare
        // parts puts a new dashboard over its own back stack entry.
        assertEquals(1, home.getSupportFragmentManager().getBackStackEntryCount());

        // Row 1 is spare parts; its profile button must also lead back to HomeFragment.
        openRow(home, 1);
        home.findViewById(R.id.profileBtn).performClick();
        assertTrue(shownFragment(home, R.id.homeFrame) instanceof HomeFragment);
    }

    @Test
    public void logoutReturnsToSignInWithAClearedTask() throws Exception {
        FragmentActivity home = signIn("ada@example.com", "secret1");
        Menu menu = ((Toolbar) home.findViewById(R.id.toolbar)).getMenu();
        // The logout item is triggered through performIdentifierAction with flags 0.
        menu.performIdentifierAction(logoutItem(home).getItemId(), 0);

        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), intent.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK is tested as a bit mask because other flags may be set
        // alongside it; the dashboard must also be finishing.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(home.isFinishing());
    }

    @Test
    public void backOnSignUpGoesToSignInAndOnSignInAsksToExit() throws Exception {
        FragmentActivity signIn = launch();
        click(signIn, R.id.newUser_login);
        // Back on sign-up is expected to start SignInActivity, which next checks for and returns.
        FragmentActivity signUp = next(signIn, SignupActivity.class);
        signUp.onBackPressed();
        signIn = next(signUp, SignInActivity.class);

        // Earlier alerts are cleared so that alertMessage reads the exit prompt.
        dismissAlerts();
        signIn.onBackPressed();
        assertEquals("Do you want to exit the app?", alertMessage());
        // Button -1 is DialogInterface.BUTTON_POSITIVE, which must be labelled Exit.
        assertEquals("Exit", alert().getButton(-1).getText().toString());
    }
}
