/*
 * Stand-in for Expo modules core's app context: b holds the React context, which f() returns
 * while it lives.
 */
package expo.modules.kotlin;

import android.content.Context;

import java.lang.ref.WeakReference;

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

    public AppContext(Context reactContext) {
        this.b = new ContextHolder(reactContext);
    }
}
