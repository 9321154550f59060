package sk.dravolin.vrp.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import ekasa.server.EKasaServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/** A jobs test's host: the eKasa server stand-in runs for each test; what a test turned on in the host is turned off after it. */
public abstract class JobsTest {

    protected EKasaServer server;

    @Before
    public void startServer() throws Exception {
        server = new EKasaServer(RuntimeEnvironment.getApplication());
        server.start();
    }

    @After
    public void stopServer() throws InterruptedException {
        // the answers to calls the screens still have in flight arrive in this test, not on the next test's main looper
        for (long end = System.currentTimeMillis() + 300; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        System.clearProperty("robolectric.createActivityContexts");
        server.stop();
    }
}
