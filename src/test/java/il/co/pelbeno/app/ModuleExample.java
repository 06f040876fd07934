package il.co.pelbeno.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.react.bridge.ReactApplicationContext;

import expo.modules.kotlin.AppContext;
import expo.modules.kotlin.ModuleHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.MusicApiServer;
import unnamed.PelbenoMediaModule;

/**
 * The host's part, and no more: loads PelbenoMedia through the Expo stand-in in the app started
 * under Robolectric, calls a few functions as JavaScript would, and prints what they return and
 * the events the module sends. Run: mvn -B -q test -Dtest=ModuleExample
 */
@RunWith(RobolectricTestRunner.class)
public class ModuleExample {
    public static void run() throws Exception {
        String origin = System.getProperty("pelbeno.api.origin");
        AppContext appContext = new AppContext(new ReactApplicationContext(RuntimeEnvironment.getApplication()));
        appContext.eventListener = (name, body) -> System.out.println("event " + name + " " + body);
        ModuleHolder host = new ModuleHolder(new PelbenoMediaModule(), appContext);
        String queue = "[{\"id\":\"a1\",\"uri\":\"" + origin + "/api/stream/a1\",\"title\":\"Shir Ahava\",\"durationMs\":180000,\"gainDb\":-5},"
                + "{\"id\":\"b2\",\"uri\":\"" + origin + "/api/stream/b2\",\"title\":\"Layla\"}]";
        System.out.println("setQueue -> " + host.call("setQueue", queue, 1.0, 0.0, false));
        System.out.println("setRepeat -> " + host.call("setRepeat", "all"));
        System.out.println("getSnapshot -> " + host.call("getSnapshot"));
        System.out.println("getState -> " + host.call("getState"));
        System.out.println("release -> " + host.call("release"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void example() throws Exception {
        MusicApiServer server = MusicApiServer.start();
        try {
            run();
        } finally {
            server.stop();
        }
    }
}
