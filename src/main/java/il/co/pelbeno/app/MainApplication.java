package il.co.pelbeno.app;

import android.app.Application;
import android.content.res.Configuration;

import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsCxxInterop;
import com.facebook.react.soloader.OpenSourceMergedSoMapping;
import com.facebook.react.views.view.WindowUtilKt;
import com.facebook.soloader.SoLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.cf4;
import unnamed.d92;
import kotlin.collections.CollectionsKt;
import unnamed.hj;
import unnamed.li3;
import kotlin.jvm.functions.Function0;
import unnamed.oa;
import unnamed.oa5;
import unnamed.om3;
import unnamed.pp5;
import unnamed.ur0;
import unnamed.v74;
import unnamed.w74;
import unnamed.wb1;
import unnamed.wj1;
import unnamed.za2;
import unnamed.zs2;

public final class MainApplication extends Application {
    public static final int DEFAULT_FLAGS = 0;
    public final oa5 reactHost = new oa5(new oa(20, this));

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // hj.k is shared with onCreate. Whichever runs first builds the list from every package,
        // and later calls reuse it.
        Iterable listeners = hj.k;
        // The lifecycle listeners are collected from all packages once and cached.
        if (listeners == null) {
            oa5 host = wb1.b;
            ArrayList created = new ArrayList<>();
            for (om3 pkg : (Iterable<om3>) pp5.t()) {
                List packageListeners = pkg.createApplicationLifecycleListeners(this);
                CollectionsKt.addAll(created, packageListeners);
            }
            hj.k = created;
            listeners = created;
        }
        for (zs2 listener : (Iterable<zs2>) listeners) {
            // Throws NullPointerException if a package returned a null listener.
            listener.getClass();
            // Every callback in li3.a runs once per listener, so n listeners run each callback n
            // times.
            for (Function0 callback : (ArrayList<Function0>) li3.a) {
                callback.invoke();
            }
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        cf4 releaseLevel;
        try {
            // Locale.ROOT keeps the upper-casing independent of the device locale, so valueOf sees
            // the same name everywhere.
            String name = "stable".toUpperCase(Locale.ROOT);
            releaseLevel = cf4.valueOf(name);
        }
        catch (IllegalArgumentException e) {
            // Any name that cf4 does not define falls back to STABLE.
            releaseLevel = cf4.STABLE;
        }
        d92.c = releaseLevel;
        try {
            OpenSourceMergedSoMapping mapping = OpenSourceMergedSoMapping.a;
            // The mapping is installed under the SoLoader class lock and before init, so init
            // already uses it.
            synchronized (SoLoader.class) {
                SoLoader.o = mapping;
            }
            SoLoader.init(this, 0);
        }
        catch (IOException e) {
            wj1.o(e);
            // Leaves onCreate early, skipping feature flags and listener setup.
            return;
        }
        // Each known release level installs its own feature flag override. Any other ordinal goes
        // to wj1.b() and setup stops.
        switch (d92.c.ordinal()) {
            case 0: {
                za2.b.getClass();
                ReactNativeFeatureFlagsCxxInterop.override(new w74(0));
                break;
            }
            case 1: {
                za2.b.getClass();
                ReactNativeFeatureFlagsCxxInterop.override(new v74(0));
                break;
            }
            case 2: {
                za2.b.getClass();
                ReactNativeFeatureFlagsCxxInterop.override(new v74(1));
                break;
            }
            default: {
                wj1.b();
                return;
            }
        }
        ur0.q();
        WindowUtilKt.setEdgeToEdgeFeatureFlagOn();
        Iterable listeners = hj.k;
        // Same lazy cache as in onConfigurationChanged. The first of the two callbacks to run
        // fills hj.k.
        if (listeners == null) {
            oa5 host = wb1.b;
            ArrayList created = new ArrayList<>();
            for (om3 pkg : (Iterable<om3>) pp5.t()) {
                List packageListeners = pkg.createApplicationLifecycleListeners(this);
                CollectionsKt.addAll(created, packageListeners);
            }
            hj.k = created;
            listeners = created;
        }
        for (zs2 listener : (Iterable<zs2>) listeners) {
            listener.getClass();
        }
    }
}
