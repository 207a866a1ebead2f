/*
 * Feeds messages straight to MyFirebaseMessagingService.onMessageReceived under Robolectric and
 * inspects the notifications it posted. A message with a notification part must show one
 * notification with that title and body, and a data-only message must show none. The last test
 * signs in and checks the HomeActivity log for the token outcome.
 */
package com.bratazo.kolawoleo.jac_native;

import android.app.Notification;
import android.app.NotificationManager;

import com.bratazo.kolawoleo.jac_native.Service.MyFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends AppTest {

    private static List<Notification> receive(RemoteMessage message) {
        // A fresh service handles each message. The returned list holds every notification posted
        // on the app's NotificationManager so far in the test, not just the newest one.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(message);
        return shadowOf(app().getSystemService(NotificationManager.class)).getAllNotifications();
    }

    @Test
    public void aNotificationMessageIsShownWithItsTitleAndBody() {
        List<Notification> shown = receive(new RemoteMessage("m1", Collections.emptyMap(),
                new RemoteMessage.Notification("Service reminder", "Your JAC J4 is due for service")));
        assertEquals(1, shown.size());
        assertEquals("Service reminder", shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Your JAC J4 is due for service", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void aDataOnlyMessageShowsNone() {
        // A null notification part with only a data entry must post nothing.
        assertTrue(receive(new RemoteMessage("m2", Collections.singletonMap("bookingId", "7"), null)).isEmpty());
    }

    @Test
    public void theDashboardsTokenRequestIsAnsweredAndLogged() throws Exception {
        signIn("ada@example.com", "secret1");
        // idle() runs pending main-thread work, so the token request has had its turn to log.
        idle();
        boolean received = false;
        // Every HomeActivity log line is scanned: at least one must be "Token received" and none
        // may be "getInstanceId failed".
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("HomeActivity")) {
            received |= item.msg.equals("Token received");
            assertFalse(item.msg.equals("getInstanceId failed"));
        }
        assertTrue(received);
    }
}
