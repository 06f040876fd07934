/*
 * Stand-in for expo-file-system's write options: the encoding of string content ("utf8" or
 * "base64").
 */
package expo.modules.filesystem;

public class WriteOptions {
    public final String encoding;

    public WriteOptions(String encoding) {
        this.encoding = encoding;
    }
}
