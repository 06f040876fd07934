/*
 * Stand-in for the callbacks that run on a configuration change, registered by the host.
 */
package unnamed;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

public final class ConfigurationChangeCallbacks {
    public static final ArrayList<Function0> callbacks = new ArrayList<>();
}
