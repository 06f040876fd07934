/*
 * Stand-in for Expo's promise: keeps the value it resolves with, or the code and message it is
 * rejected with.
 */
package unnamed;

public class PendingResult {
    public Object value;
    public String code;
    public String message;

    public void resolve(Object value) {
        this.value = value;
    }

    public void reject(String code, String message, Throwable cause) {
        this.code = code;
        this.message = message;
    }
}
