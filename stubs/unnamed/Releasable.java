/*
 * Stand-in for a handle that a library's coroutine releases once its function has run.
 */
package unnamed;

public interface Releasable {
    void release();
}
