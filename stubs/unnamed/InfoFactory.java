/* Stand-in for protobuf's message info factory: a message class declares its layout in LAYOUT. */
package unnamed;

public class InfoFactory {
    public MessageLayout infoFor(Class<?> messageType) {
        try {
            return (MessageLayout) messageType.getField("LAYOUT").get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No layout for " + messageType.getName(), e);
        }
    }
}
