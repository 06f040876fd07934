/*
 * Stand-in for Expo modules core's app context: b holds the React context, which f() returns
 * while it lives; reactContext is the one the host hands its modules, and eventListener is the
 * JavaScript side's listener for the events that they send.
 */
package expo.modules.kotlin;

import android.content.Context;

import com.facebook.react.bridge.ReactApplicationContext;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.function.BiConsumer;

public class AppContext {
    public static final class ContextHolder {
        private final WeakReference<Context> context;

        ContextHolder(Context context) {
            this.context = new WeakReference<>(context);
        }

        public Context f() {
            return context.get();
        }
    }

    public final ContextHolder b;
    public final ReactApplicationContext reactContext;
    public BiConsumer<String, Map<String, Object>> eventListener;

    public AppContext(Context reactContext) {
        this.b = new ContextHolder(reactContext);
        this.reactContext = reactContext instanceof ReactApplicationContext
                ? (ReactApplicationContext) reactContext : new ReactApplicationContext(reactContext);
    }
}
