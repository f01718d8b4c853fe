/*
 * Tests Communicator's callbacks against a MockWebServer, and the sura-name query on the bundled
 * database. post sends a fixed JSON body and idles the Robolectric main looper until one callback
 * has recorded an outcome, so callbacks posted back to the main thread are seen. If nothing
 * arrives within ten seconds, it returns "nothing", which fails every assert.
 */
package Database;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import TalneMex.Communicator;

/** Communicator's outcomes, and the database read that no screen makes. */
@RunWith(RobolectricTestRunner.class)
public class DataTest {

    static String post(String url) throws Exception {
        final List<String> outcome = new ArrayList<>();
        new Communicator().doCheckDataFromServer(new Communicator.IDataRetrieved() {
            @Override
            public void onRetrievedSuccess(String responseText) {
                outcome.add("success " + responseText);
            }

            @Override
            public void onRetrievedFailed() {
                outcome.add("failed");
            }
        }, url, RequestBody.create(MediaType.parse("application/json"), "{\"q\":1}"));
        // Idling the main looper runs any posted callback, and the 20 ms sleep leaves the network
        // thread time between checks.
        for (long end = System.currentTimeMillis() + 10000; outcome.isEmpty() && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return outcome.isEmpty() ? "nothing" : outcome.get(0);
    }

    @Test
    public void communicatorReportsEveryOutcomeOnTheMainThread() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("hello"));
        // Responses are served in order: the first post gets 200 "hello", and the second gets a
        // 500, which must count as a failure even though it has a body.
        server.enqueue(new MockResponse().setResponseCode(500).setBody("boom"));
        server.start();
        String url = server.url("/check").toString();
        assertEquals("success hello", post(url));
        // The server recorded the first request, so its body can be checked byte for byte.
        assertEquals("{\"q\":1}", server.takeRequest().getBody().readUtf8());
        assertEquals("failed", post(url));
        // Once the server is shut down, the connection itself fails, which is the third outcome.
        server.shutdown();
        assertEquals("failed", post(url));
    }

    @Test
    public void getSuraNamesFromDBReadsTheSuratNames() throws Exception {
        DatabaseHelperClass db = new DatabaseHelperClass(RuntimeEnvironment.getApplication());
        db.createDataBase();
        db.openDataBase();
        assertArrayEquals(new String[]{"আল-ফাতিহা", "আল-বাকারা", "আলে-ইমরান"}, db.getSuraNamesFromDB());
        db.close();
    }
}
