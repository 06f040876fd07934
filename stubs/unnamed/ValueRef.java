/*
 * Stand-in for Fresco's CloseableReference: a value that is released through its releaser once,
 * when the reference is first closed.
 */
package unnamed;

import com.google.common.base.Preconditions;

import java.io.Closeable;
import java.util.function.Consumer;

public final class ValueRef implements Closeable {
    // The leak handler of Fresco's references; the stand-in tracks no leaks.
    public static final Object DEFAULT_HANDLER = new Object();

    private final Object value;
    private final Consumer<Object> releaser;
    private boolean closed;

    private ValueRef(Object value, Consumer<Object> releaser) {
        this.value = value;
        this.releaser = releaser;
    }

    public static ValueRef of(Object value, Consumer<Object> releaser, Object leakHandler) {
        return new ValueRef(value, releaser);
    }

    public synchronized Object get() {
        Preconditions.checkState(!closed, "the reference is closed");
        return value;
    }

    @Override
    public void close() {
        synchronized (this) {
            if (closed) {
                return;
            }
            closed = true;
        }
        releaser.accept(value);
    }

    public static void closeSafely(ValueRef ref) {
        if (ref != null) {
            ref.close();
        }
    }
}
