/*
 * Stand-in for Kotlin's runtime helpers as the build names them: o rethrows an exception unchecked,
 * b reports a when that no branch matched.
 */
package unnamed;

import kotlin.NoWhenBranchMatchedException;

public final class wj1 {
    public static void o(Throwable e) {
        throw new RuntimeException(e);
    }

    public static void b() {
        throw new NoWhenBranchMatchedException();
    }
}
