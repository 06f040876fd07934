/*
 * Stand-in for the state object that a library's coroutine carries between suspensions (the
 * recorder's error state): it holds one value, read back by the coroutine.
 */
package unnamed;

public class ErrorInfo {
    public Object value;
}
