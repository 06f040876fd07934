/*
 * Stand-in for the initializer of the app's React host (variant 20, given the application). The
 * host's JavaScript can't run here, so what it builds is the context it hands to native modules.
 */
package unnamed;

import android.content.Context;

import com.facebook.react.bridge.ReactApplicationContext;

import kotlin.jvm.functions.Function0;

public final class ReactHostInitializer implements Function0<Object> {
    public final int variant;
    public final Object application;

    public ReactHostInitializer(int variant, Object arg) {
        this.variant = variant;
        application = arg;
    }

    @Override
    public Object invoke() {
        return new ReactApplicationContext((Context) application);
    }
}
