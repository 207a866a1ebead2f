/*
 * Drives the car service screen end to end. It opens the screen as the dashboard's third row,
 * fills the date and time pickers and the two spinners, and confirms. It then checks both the
 * alert shown and the bookings that server recorded for customer 1. Other tests cover an empty
 * form, a refused booking, back navigation and a screen rotation with the date dialog open.
 */
package com.bratazo.kolawoleo.jac_native;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.bratazo.kolawoleo.jac_native.Car_Servicing.CarServiceFragment;
import com.bratazo.kolawoleo.jac_native.dashboard.HomeFragment;
import com.google.gson.JsonObject;
import com.jaredrummler.materialspinner.MaterialSpinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import carservice.stub.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class CarServiceTest extends AppTest {

    /**
     * The date picker is a DialogFragment tagged "date", so it is looked up through the fragment
     * manager rather than ShadowDialog; this lookup also finds the dialog restored after a
     * recreate.
     */
    private static DatePickerDialog datePicker(FragmentActivity home) {
        return (DatePickerDialog) ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("date")).getDialog();
    }

    private static DatePickerDialog openDatePicker(FragmentActivity home) {
        click(home, R.id.carService_date_et);
        return datePicker(home);
    }

    /**
     * The time picker is taken as the latest dialog, so pickTime must run right after the time
     * field's click. 15:05 is set so that both the field text and the stored time can be checked.
     */
    private static void pickTime(FragmentActivity home) {
        click(home, R.id.carService_time_et);
        TimePickerDialog timePicker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        timePicker.updateTime(15, 5);
        timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void bookingIsStoredForTheCustomerAndReturnsToTheDashboard() throws Exception {
        FragmentActivity home = openScreen(2, CarServiceFragment.class);
        // Expected minimum date: midnight five days from now. The date accepted below without
        // changes must be this day, so it is also the booked date.
        Calendar earliest = Calendar.getInstance();
        earliest.add(Calendar.DAY_OF_YEAR, 5);
        earliest.set(Calendar.HOUR_OF_DAY, 0);
        earliest.set(Calendar.MINUTE, 0);
        earliest.set(Calendar.SECOND, 0);
        earliest.set(Calendar.MILLISECOND, 0);

        DatePickerDialog datePicker = openDatePicker(home);
        assertEquals(earliest.getTimeInMillis(), datePicker.getDatePicker().getMinDate());
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        pickTime(home);
        // The field shows 12-hour text, while the booking below stores the same time in 24-hour
        // form as 15:05.
        assertEquals("3:05 PM", ((TextView) home.findViewById(R.id.carService_time_et)).getText().toString());

        // Spinners are picked by their shown text. The location label must map to the service
        // point's username lekki-service, which is what the booking carries.
        pick((MaterialSpinner) home.findViewById(R.id.locationSpinner_carServicing), "JAC Service Lekki(Eti-Osa)");
        pick((MaterialSpinner) home.findViewById(R.id.carTypeSpinner_carServicing), "JAC T6");
        click(home, R.id.confirmSchedule_carServicing);

        assertEquals("Booking successful", alertMessage());
        List<JsonObject> bookings = server.bookingsOf(1);
        assertEquals(1, bookings.size());
        JsonObject booking = bookings.get(0);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(earliest.getTime()), booking.get("date").getAsString());
        assertEquals("15:05", booking.get("notificationTime").getAsString());
        assertEquals("lekki-service", booking.get("serviceUsername").getAsString());
        assertEquals("JAC T6", booking.get("vehicleType").getAsString());

        // Confirming the success alert is what returns the screen to the dashboard.
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(shownFragment(home, R.id.homeFrame) instanceof HomeFragment);
    }

    @Test
    public void aMissingFieldIsTold() throws Exception {
        FragmentActivity home = openScreen(2, CarServiceFragment.class);
        click(home, R.id.confirmSchedule_carServicing);
        assertEquals("All fields are required", alertMessage());
        assertTrue(server.bookingsOf(1).isEmpty());
    }

    @Test
    public void theShownLocationIsBookedAndARefusedBookingIsTold() throws Exception {
        FragmentActivity home = openScreen(2, CarServiceFragment.class);
        // No spinner is touched here, so whatever the spinners show first is booked: ikeja-service
        // for the location.
        openDatePicker(home).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pickTime(home);
        click(home, R.id.confirmSchedule_carServicing);
        assertEquals("Booking successful", alertMessage());
        assertEquals("ikeja-service", server.bookingsOf(1).get(0).get("serviceUsername").getAsString());

        // A restarted backend no longer knows the session, and refuses the booking.
        dismissAlerts();
        server.stop();
        server = BackendServer.start(BackendServer.DATA).useAsProxy();
        // The same filled form is confirmed again, and only the server has changed, so the
        // different alert comes from the refusal.
        click(home, R.id.confirmSchedule_carServicing);
        assertEquals("An unknown error occurred, please try again later", alertMessage());
    }

    @Test
    public void backGoesToTheDashboardAndBackThereLeaves() throws Exception {
        FragmentActivity home = openScreen(2, CarServiceFragment.class);
        // The first back pops the screen to HomeFragment; the second, with nothing left to pop,
        // finishes the activity.
        home.onBackPressed();
        assertTrue(shownFragment(home, R.id.homeFrame) instanceof HomeFragment);
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void theDatePickerOpenWhenTheScreenTurnsIsBuiltOnTheTurnedScreen() throws Exception {
        openDatePicker(openScreen(2, CarServiceFragment.class));
        // Recreating the activity while the date dialog is open must rebuild the dialog on the new
        // instance. The dialog's context is a wrapper, and its base context is compared with the
        // recreated activity.
        controller.recreate();
        FragmentActivity turned = controller.get();
        assertSame(turned, ((ContextWrapper) datePicker(turned).getContext()).getBaseContext());
    }
}
