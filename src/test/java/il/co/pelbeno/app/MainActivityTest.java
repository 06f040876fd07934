/*
 * Launches the real launcher activity under Robolectric to check that nothing is drawn behind the
 * splash until React Native logs its content-appeared marker, and how the back button behaves at
 * different SDK levels.
 */
package il.co.pelbeno.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.view.View;

import com.facebook.react.bridge.ReactMarker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import unnamed.SplashScreenImpl31;
import unnamed.SplashScreenImpl;
import unnamed.SplashScreenState;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void opensBehindSplashUntilContentAppears() throws Exception {
        SplashScreenState.contentPending = true; // as in a fresh process
        MainActivity activity = (MainActivity) Start.launch();
        SplashScreenImpl splash = SplashScreenImpl.installed;
        assertTrue(splash instanceof SplashScreenImpl31);
        assertTrue(splash.beforeContent);
        assertTrue(splash.shown());
        View content = activity.findViewById(android.R.id.content);
        assertTrue(content.getViewTreeObserver().dispatchOnPreDraw()); // drawing held
        ReactMarker.logMarker("CONTENT_APPEARED");
        // Logging the marker is what lifts the splash; from here the pre-draw dispatch no longer
        // cancels the frame.
        assertFalse(splash.shown());
        assertFalse(content.getViewTreeObserver().dispatchOnPreDraw());
        // The React root view ends up directly inside the window's content view.
        assertSame(content, activity.rootView.getParent());
    }

    @Test
    public void backButtonBySdk() throws Exception {
        // All three are launched before SDK_INT is lowered; the first is pressed at the runner's
        // default level, where back finishes the activity.
        MainActivity above30 = (MainActivity) Start.launch();
        MainActivity root = (MainActivity) Start.launch();
        MainActivity notRoot = (MainActivity) Start.launch();
        above30.onBackPressed();
        assertTrue(above30.isFinishing());
        assertFalse(shadowOf(above30).isTaskMovedToBack());

        // At level 30, back on a task root moves the task behind instead of finishing, while a
        // non-root activity still finishes.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 30);
        root.onBackPressed();
        assertTrue(shadowOf(root).isTaskMovedToBack());
        assertFalse(root.isFinishing());
        shadowOf(notRoot).setIsTaskRoot(false);
        notRoot.onBackPressed();
        assertTrue(notRoot.isFinishing());
    }
}
