/*
 * Stand-in for Kotlin's lazy value: built by its initializer on first read, then kept.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class oa5 {
    private Function0<?> initializer;
    private Object value;

    public oa5(Function0<?> initializer) {
        this.initializer = initializer;
    }

    public synchronized Object getValue() {
        if (initializer != null) {
            value = initializer.invoke();
            initializer = null;
        }
        return value;
    }
}
