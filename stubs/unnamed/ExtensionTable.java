/* Stand-in for protobuf's extension registry: extensions by name. */
package unnamed;

import java.util.HashMap;

public class ExtensionTable extends HashMap<String, MessageExtension> {
    public void add(MessageExtension extension) {
        put(extension.name, extension);
    }
}
