/*
 * Stand-in for Kotlin's runtime helpers as the build names them: rethrowUnchecked rethrows an
 * exception unchecked, noWhenBranchMatched reports a when that no branch matched.
 */
package unnamed;

import kotlin.NoWhenBranchMatchedException;

public final class RuntimeHelpers {
    public static void rethrowUnchecked(Throwable e) {
        throw new RuntimeException(e);
    }

    public static void noWhenBranchMatched() {
        throw new NoWhenBranchMatchedException();
    }
}
