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

import unnamed.l25;
import unnamed.m7;
import unnamed.n25;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void opensBehindSplashUntilContentAppears() throws Exception {
        n25.a = true; // as in a fresh process
        MainActivity activity = (MainActivity) Start.launch();
        m7 splash = m7.installed;
        assertTrue(splash instanceof l25);
        assertTrue(splash.beforeContent);
        assertTrue(splash.shown());
        View content = activity.findViewById(android.R.id.content);
        assertTrue(content.getViewTreeObserver().dispatchOnPreDraw()); // drawing held
        ReactMarker.logMarker("CONTENT_APPEARED");
        assertFalse(splash.shown());
        assertFalse(content.getViewTreeObserver().dispatchOnPreDraw());
        assertSame(content, activity.rootView.getParent());
    }

    @Test
    public void backButtonBySdk() throws Exception {
        MainActivity above30 = (MainActivity) Start.launch();
        MainActivity root = (MainActivity) Start.launch();
        MainActivity notRoot = (MainActivity) Start.launch();
        above30.onBackPressed();
        assertTrue(above30.isFinishing());
        assertFalse(shadowOf(above30).isTaskMovedToBack());

        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 30);
        root.onBackPressed();
        assertTrue(shadowOf(root).isTaskMovedToBack());
        assertFalse(root.isFinishing());
        shadowOf(notRoot).setIsTaskRoot(false);
        notRoot.onBackPressed();
        assertTrue(notRoot.isFinishing());
    }
}
