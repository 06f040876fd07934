/*
 * Stand-in for Media3's session token: names the session service of a component.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public final class SessionToken {
    public final Impl impl;

    public SessionToken(Context context, ComponentName component) {
        this.impl = new Impl(context, component);
    }

    public static final class Impl {
        public final Context context;
        public final ComponentName component;

        Impl(Context context, ComponentName component) {
            this.context = context;
            this.component = component;
        }

        /** Whether the component is a service that the package declares. */
        public boolean isDeclaredService() {
            return context.getPackageManager().resolveService(new Intent().setComponent(component), 0) != null;
        }
    }
}
