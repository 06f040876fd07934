package il.co.pelbeno.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.ParcelFileDescriptor;

import il.co.pelbeno.media.PlaybackService;

import com.facebook.react.bridge.ReactMarker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.MusicApiServer;
import unnamed.ArtworkUris;
import unnamed.NewArchitectureSettings;
import unnamed.ApplicationLifecycleDispatcher;
import unnamed.SplashScreenImpl;

/**
 * Starts the app under Robolectric as Android does: the application from the manifest, then the
 * launcher activity through its launch intent; then the music API replacement, the media service, the
 * artwork provider and the JavaScript module (ModuleExample). Prints what started. Run: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /** The launcher activity, built from the app's launch intent and resumed. */
    public static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<?> type = Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup().get();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName() + ", release level " + NewArchitectureSettings.releaseLevel
                + ", " + ApplicationLifecycleDispatcher.listeners.size() + " lifecycle listeners");
        Activity activity = launch();
        System.out.println("activity: " + activity.getClass().getName() + ", splash "
                + SplashScreenImpl.installed.getClass().getSimpleName() + " shown: " + SplashScreenImpl.installed.shown());
        // The host's part: JavaScript has drawn its first content.
        ReactMarker.logMarker("CONTENT_APPEARED");
        System.out.println("content appeared, splash shown: " + SplashScreenImpl.installed.shown());
        MusicApiServer server = MusicApiServer.start();
        try {
            PlaybackService service = Robolectric.buildService(PlaybackService.class).create().get();
            System.out.println("service: " + service.getClass().getName() + ", session player "
                    + service.session.getClass().getSimpleName() + ", music API at " + System.getProperty("pelbeno.api.origin"));
            try (ParcelFileDescriptor file = app.getContentResolver().openFileDescriptor(ArtworkUris.toContentUri(app, "http://i.ytimg.com/vi/a1/hq.jpg"), "r")) {
                System.out.println("artwork provider: " + file.getStatSize() + " bytes");
            }
            ModuleExample.run();
        } finally {
            server.stop();
        }
    }
}
