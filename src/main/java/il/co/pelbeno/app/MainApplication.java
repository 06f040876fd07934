/*
 * Application entry point that prepares native and React Native setup before any component starts.
 * onCreate resolves the release level and stores it in NewArchitectureSettings, initializes
 * SoLoader with the merged library mapping, and installs the feature flag override for that level.
 * It then loads the new-architecture entry point and turns on the edge-to-edge flag. Both
 * callbacks read ApplicationLifecycleDispatcher.listeners, but only onConfigurationChanged also
 * runs the configuration change callbacks, and the React host is created lazily on first access.
 */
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

import unnamed.ReleaseLevel;
import unnamed.NewArchitectureSettings;
import kotlin.collections.CollectionsKt;
import unnamed.ApplicationLifecycleDispatcher;
import unnamed.ConfigurationChangeCallbacks;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import unnamed.ReactHostInitializer;
import unnamed.ExpoPackage;
import unnamed.ExpoModulesPackageList;
import unnamed.DefaultNewArchitectureEntryPoint;
import unnamed.ReleaseFeatureFlags;
import unnamed.ExperimentalFeatureFlags;
import unnamed.RuntimeHelpers;
import unnamed.ReactNativeFeatureFlags;
import unnamed.ApplicationLifecycleListener;

public final class MainApplication extends Application {
    public static final int DEFAULT_FLAGS = 0;
    /**
     * LazyKt.lazy with no mode is synchronized, so ReactHostInitializer builds the host once, on
     * first read, even when several threads ask.
     */
    public final Lazy reactHost = LazyKt.lazy(new ReactHostInitializer(20, this));

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // ApplicationLifecycleDispatcher.listeners is shared with onCreate. Whichever runs first
        // builds the list from every package, and later calls reuse it.
        Iterable listeners = ApplicationLifecycleDispatcher.listeners;
        // The lifecycle listeners are collected from all packages once and cached.
        if (listeners == null) {
            ArrayList created = new ArrayList<>();
            // Listeners are appended in package-list order, and that order is the dispatch order
            // below.
            for (ExpoPackage pkg : (Iterable<ExpoPackage>) ExpoModulesPackageList.getPackageList()) {
                List packageListeners = pkg.createApplicationLifecycleListeners(this);
                CollectionsKt.addAll(created, packageListeners);
            }
            ApplicationLifecycleDispatcher.listeners = created;
            listeners = created;
        }
        for (ApplicationLifecycleListener listener : (Iterable<ApplicationLifecycleListener>) listeners) {
            // getClass only dereferences the listener, so a null entry throws NullPointerException
            // here.
            listener.getClass();
            // Every callback in ConfigurationChangeCallbacks.callbacks runs once per listener, so n
            // listeners run each callback n times.
            for (Function0 callback : (ArrayList<Function0>) ConfigurationChangeCallbacks.callbacks) {
                callback.invoke();
            }
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        ReleaseLevel releaseLevel;
        try {
            // The literal uppercases to "STABLE", so valueOf normally returns ReleaseLevel.STABLE;
            // Locale.ROOT keeps the case change independent of the device locale.
            String name = "stable".toUpperCase(Locale.ROOT);
            releaseLevel = ReleaseLevel.valueOf(name);
        }
        catch (IllegalArgumentException e) {
            // Any name that ReleaseLevel does not define falls back to STABLE.
            releaseLevel = ReleaseLevel.STABLE;
        }
        NewArchitectureSettings.releaseLevel = releaseLevel;
        try {
            OpenSourceMergedSoMapping mapping = OpenSourceMergedSoMapping.INSTANCE;
            // The mapping is assigned under the SoLoader class lock, before SoLoader.init runs.
            synchronized (SoLoader.class) {
                SoLoader.externalSoMapping = mapping;
            }
            SoLoader.init(this, DEFAULT_FLAGS);
        }
        catch (IOException e) {
            // If rethrowUnchecked returns instead of throwing, onCreate stops here and no feature
            // flags or entry point are set up.
            RuntimeHelpers.rethrowUnchecked(e);
            return;
        }
        // Each known release level installs its own feature flag override. Any other ordinal goes
        // to RuntimeHelpers.noWhenBranchMatched() and setup stops.
        switch (NewArchitectureSettings.releaseLevel.ordinal()) {
            // Ordinal 0 takes the experimental flag set; ordinals 1 and 2 both use
            // ReleaseFeatureFlags, differing only in the constructor argument.
            case 0: {
                ReactNativeFeatureFlags.INSTANCE.getClass();
                ReactNativeFeatureFlagsCxxInterop.override(new ExperimentalFeatureFlags(0));
                break;
            }
            case 1: {
                ReactNativeFeatureFlags.INSTANCE.getClass();
                ReactNativeFeatureFlagsCxxInterop.override(new ReleaseFeatureFlags(0));
                break;
            }
            case 2: {
                ReactNativeFeatureFlags.INSTANCE.getClass();
                ReactNativeFeatureFlagsCxxInterop.override(new ReleaseFeatureFlags(1));
                break;
            }
            default: {
                RuntimeHelpers.noWhenBranchMatched();
                return;
            }
        }
        // Reached only after a flag override has been installed, because the default branch
        // returns first.
        DefaultNewArchitectureEntryPoint.load();
        WindowUtilKt.setEdgeToEdgeFeatureFlagOn();
        Iterable listeners = ApplicationLifecycleDispatcher.listeners;
        // Same lazy cache as in onConfigurationChanged. The first of the two callbacks to run
        // fills ApplicationLifecycleDispatcher.listeners.
        if (listeners == null) {
            ArrayList created = new ArrayList<>();
            for (ExpoPackage pkg : (Iterable<ExpoPackage>) ExpoModulesPackageList.getPackageList()) {
                List packageListeners = pkg.createApplicationLifecycleListeners(this);
                CollectionsKt.addAll(created, packageListeners);
            }
            ApplicationLifecycleDispatcher.listeners = created;
            listeners = created;
        }
        for (ApplicationLifecycleListener listener : (Iterable<ApplicationLifecycleListener>) listeners) {
            // Unlike onConfigurationChanged, no callback runs for each listener here.
            listener.getClass();
        }
    }
}
