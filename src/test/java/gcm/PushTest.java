/*
 * Tests push registration, GCMClientManager and GcmMessageHandler under Robolectric. waitFor polls
 * a condition, idling the main looper between checks and failing after ten seconds, so replies
 * delivered on the main thread are seen. gcm reads the "gcm" preference, which GCMRegistration
 * leaves at 1 after an accepted registration and at 0 otherwise.
 */
package gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;
import com.zenralio.banglafmradio.MainActivity;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import registration.RegistrationServer;

/** Push registration against the registration server stand-in, and push messages. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * The test servers listen on the port of the app's configured server URL, so the app's
     * requests reach them unchanged.
     */
    static final int PORT = URI.create(GCMConstants.SERVER_URL).getPort();

    static void waitFor(Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; !done.call(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static int gcm() {
        return GCMRegistration.getPref("gcm", RuntimeEnvironment.getApplication());
    }

    @Test
    public void firstStartRegistersOnceAndAFailingReplyLeavesGcmUnset() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A Google account is added so that the registration posts its name as the email.
        shadowOf(AccountManager.get(app)).addAccount(new Account("user@example.com", "com.google"));
        final RegistrationServer server = new RegistrationServer(PORT);
        try {
            Robolectric.setupActivity(MainActivity.class);
            waitFor(() -> gcm() == 1);
            assertEquals(1, server.registrations.size());
            Map<String, String> posted = server.registrations.get(0);
            assertEquals(Utilities.getDeviceName(), posted.get("name"));
            assertEquals("user@example.com", posted.get("email"));
            // The posted id must begin with the sender id followed by a colon.
            assertTrue(posted.get("regId").startsWith(GCMConstants.SENDER_ID + ":"));

            // A second start, with gcm already at 1, must not post again; the sleep gives a
            // wrongly started request time to arrive.
            Robolectric.setupActivity(MainActivity.class);
            Thread.sleep(300);
            assertEquals(1, server.registrations.size());
        } finally {
            server.stop();
        }

        // gcm is reset, and a server on the same port replies wrongly twice: first a 200 whose
        // body is not the success keyword, then a 500 whose body is. Neither reply may set gcm.
        GCMRegistration.putPref("gcm", 0, app);
        MockWebServer failing = new MockWebServer();
        failing.enqueue(new MockResponse().setBody("Not registered"));
        failing.enqueue(new MockResponse().setResponseCode(500).setBody(GCMConstants.SUCCESS_KEYWORD));
        failing.start(PORT);
        try {
            GCMRegistration registration = new GCMRegistration(app);
            for (int i = 0; i < 2; i++) {
                registration.registerUser("id");
                // takeRequest blocks until the request arrives, and the sleep lets its reply be
                // handled before gcm is checked.
                failing.takeRequest();
                Thread.sleep(300);
                assertEquals(0, gcm());
            }
        } finally {
            failing.shutdown();
        }
        // With gcm at 1 and no server listening, the failed request sets gcm back to 0.
        GCMRegistration.putPref("gcm", 1, app);
        new GCMRegistration(app).registerUser("id");
        waitFor(() -> gcm() == 0);
    }

    @Test
    public void clientManagerHandsAStoredIdBackAsNotNew() throws Exception {
        final List<Object> results = new ArrayList<>();
        GCMClientManager.RegistrationCompletedHandler handler = new GCMClientManager.RegistrationCompletedHandler() {
            @Override
            public void onSuccess(String registrationId, boolean isNewRegistration) {
                results.add(registrationId);
                results.add(isNewRegistration);
            }
        };
        GCMClientManager manager = new GCMClientManager(Robolectric.buildActivity(MainActivity.class).get(), "sender");
        manager.registerIfNeeded(handler);
        // The first call finds no stored id, so it registers in the background and answers later;
        // the second call answers at once with the same stored id, marked not new.
        waitFor(() -> results.size() == 2);
        manager.registerIfNeeded(handler);
        assertEquals(true, results.get(1));
        assertEquals(results.get(0), results.get(2));
        assertEquals(false, results.get(3));
    }

    static Notification push(GcmMessageHandler handler, String message) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
        // onStartCommand is called directly with the message extra. Notifications were cancelled
        // just before, so a message that posts nothing reads as null rather than as an earlier
        // notification.
        handler.onStartCommand(new Intent().putExtra("message", message), 0, 1);
        return shadowOf(manager).getNotification(GcmMessageHandler.MESSAGE_NOTIFICATION_ID);
    }

    static String opens(Notification notification) {
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        // A notification that opens an activity is summed up by the activity's class name; any
        // other is summed up by its intent's data URI.
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getDataString();
    }

    static String json(String cat, String url) {
        return "{\"cat\":\"" + cat + "\",\"title\":\"New dua\",\"message\":\"Read it now\",\"url\":\"" + url + "\"}";
    }

    @Test
    public void messagesBecomeNotificationsByTheirCategory() {
        GcmMessageHandler handler = Robolectric.setupService(GcmMessageHandler.class);
        // Categories "r" and "p" open the store page of the package in url, and "p" naming this
        // app's own package posts nothing. "b" opens url as given, "m" opens MainActivity, and
        // text that is not JSON posts nothing.
        Notification store = push(handler, json("r", "com.example.other"));
        assertEquals("market://details?id=com.example.other", opens(store));
        assertEquals("New dua", store.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Read it now", store.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());

        assertEquals("market://details?id=com.example.other", opens(push(handler, json("p", "com.example.other"))));
        assertNull(push(handler, json("p", "com.zenralio.banglafmradio")));
        assertEquals("http://www.acmeapps.example/", opens(push(handler, json("b", "http://www.acmeapps.example/"))));
        assertEquals(MainActivity.class.getName(), opens(push(handler, json("m", ""))));
        assertNull(push(handler, "not json"));
    }
}
