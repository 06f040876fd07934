/*
 * Stand-in for expo-file-system's file writer: writes a string, in the options' encoding, or
 * bytes to a file, replacing what it held.
 */
package unnamed;

import android.util.Base64;

import expo.modules.filesystem.FileSystemFile;
import expo.modules.filesystem.WriteOptions;
import expo.modules.kotlin.types.Either;

import kotlin.io.FilesKt;
import kotlin.text.Charsets;

public class FileContentWriter {
    public static void write(FileContentWriter writer, FileSystemFile file, Either content, WriteOptions options) {
        byte[] bytes;
        if (content.value instanceof String) {
            String text = (String) content.value;
            bytes = options != null && "base64".equals(options.encoding)
                    ? Base64.decode(text, Base64.DEFAULT) : text.getBytes(Charsets.UTF_8);
        } else {
            bytes = (byte[]) content.value;
        }
        FilesKt.writeBytes(file.file, bytes);
    }
}
