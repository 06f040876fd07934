/*
 * Stand-in for the callbacks that run on a configuration change (a), registered by the host.
 */
package unnamed;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

public final class li3 {
    public static final ArrayList<Function0> a = new ArrayList<>();
}
