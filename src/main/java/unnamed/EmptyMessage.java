/*
 * Declares a final message subtype that adds no members to its base.
 */
package unnamed;

public final class EmptyMessage extends BaseMessage {}
