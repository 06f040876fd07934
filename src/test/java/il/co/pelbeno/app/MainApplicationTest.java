/*
 * Checks what the application's startup leaves in static state under Robolectric: the React Native
 * release level, SoLoader's context and mapping, the feature flag provider, the new architecture
 * entry point and edge-to-edge, and that Expo lifecycle listeners are gathered once.
 */
package il.co.pelbeno.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsCxxInterop;
import com.facebook.react.soloader.OpenSourceMergedSoMapping;
import com.facebook.react.views.view.WindowUtilKt;
import com.facebook.soloader.SoLoader;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ReleaseLevel;
import unnamed.NewArchitectureSettings;
import unnamed.ApplicationLifecycleDispatcher;
import unnamed.ConfigurationChangeCallbacks;
import unnamed.ExpoPackage;
import unnamed.ExpoModulesPackageList;
import unnamed.DefaultNewArchitectureEntryPoint;
import unnamed.ReleaseFeatureFlags;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {
    /**
     * Each Expo package must have been asked exactly once and the listener count must equal the
     * package count, so any second collection would show here.
     */
    private static void assertListenersCollectedOnce() {
        assertEquals(ExpoModulesPackageList.getPackageList().size(), ApplicationLifecycleDispatcher.listeners.size());
        for (ExpoPackage pkg : ExpoModulesPackageList.getPackageList()) {
            assertEquals(1, pkg.asked);
        }
    }

    @Test
    public void startsReactNativeAtStableLevel() {
        assertSame(ReleaseLevel.STABLE, NewArchitectureSettings.releaseLevel);
        assertSame(RuntimeEnvironment.getApplication(), SoLoader.context);
        assertSame(OpenSourceMergedSoMapping.INSTANCE, SoLoader.initMapping);
        assertEquals(1, ((ReleaseFeatureFlags) ReactNativeFeatureFlagsCxxInterop.provider).variant);
        assertTrue(DefaultNewArchitectureEntryPoint.loaded);
        assertTrue(WindowUtilKt.edgeToEdge);
        assertListenersCollectedOnce();
    }

    @Test
    public void configurationChangeRunsEachCallbackOncePerListener() {
        Application app = RuntimeEnvironment.getApplication();
        int[] runs = {0};
        Function0<Unit> callback = () -> {
            runs[0]++;
            return Unit.INSTANCE;
        };
        // The callback list is static, so the callback is removed in finally to keep it out of
        // other tests even if the change throws.
        ConfigurationChangeCallbacks.callbacks.add(callback);
        try {
            app.onConfigurationChanged(app.getResources().getConfiguration());
        } finally {
            ConfigurationChangeCallbacks.callbacks.remove(callback);
        }
        // One configuration change runs the callback once per lifecycle listener; the repeated
        // check shows that dispatching did not collect listeners again.
        assertEquals(ApplicationLifecycleDispatcher.listeners.size(), runs[0]);
        assertListenersCollectedOnce();
    }
}
