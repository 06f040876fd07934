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

import unnamed.cf4;
import unnamed.d92;
import unnamed.hj;
import unnamed.li3;
import unnamed.om3;
import unnamed.pp5;
import unnamed.ur0;
import unnamed.v74;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {
    private static void assertListenersCollectedOnce() {
        assertEquals(pp5.t().size(), hj.k.size());
        for (om3 pkg : pp5.t()) {
            assertEquals(1, pkg.asked);
        }
    }

    @Test
    public void startsReactNativeAtStableLevel() {
        assertSame(cf4.STABLE, d92.c);
        assertSame(RuntimeEnvironment.getApplication(), SoLoader.context);
        assertSame(OpenSourceMergedSoMapping.a, SoLoader.initMapping);
        assertEquals(1, ((v74) ReactNativeFeatureFlagsCxxInterop.provider).a);
        assertTrue(ur0.loaded);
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
        li3.a.add(callback);
        try {
            app.onConfigurationChanged(app.getResources().getConfiguration());
        } finally {
            li3.a.remove(callback);
        }
        assertEquals(hj.k.size(), runs[0]);
        assertListenersCollectedOnce();
    }
}
