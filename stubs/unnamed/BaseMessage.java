/*
 * Stand-in for the library's base message class that EmptyMessage extends.
 */
package unnamed;

public abstract class BaseMessage {
}
