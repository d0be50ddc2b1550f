package app.dallaren.online;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import shopserver.ShopServer;

/**
 * Runs the app under Robolectric against the server's stand-in on 127.0.0.1, started once for
 * all tests and named to the app through the "api.base.url" property.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTest {

    protected static ShopServer server;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = ShopServer.start(0);
            System.setProperty("api.base.url", server.url());
        }
    }

    /**
     * Idles the main looper, where the app's network callbacks arrive, until the condition holds.
     */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not met within 10 s");
    }
}
