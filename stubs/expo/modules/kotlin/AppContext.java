/*
 * Stand-in for Expo modules core's app context: reactContextHolder holds the React context, which
 * get() returns while it lives; reactContext is the one the host hands its modules, and
 * eventListener is the JavaScript side's listener for the events that they send.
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

        public Context get() {
            return context.get();
        }
    }

    public final ContextHolder reactContextHolder;
    public final ReactApplicationContext reactContext;
    public BiConsumer<String, Map<String, Object>> eventListener;

    public AppContext(Context reactContext) {
        this.reactContextHolder = new ContextHolder(reactContext);
        this.reactContext = reactContext instanceof ReactApplicationContext
                ? (ReactApplicationContext) reactContext : new ReactApplicationContext(reactContext);
    }
}
