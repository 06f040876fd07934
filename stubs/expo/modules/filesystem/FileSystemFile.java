/*
 * Stand-in for expo-file-system's file object: the file it points at.
 */
package expo.modules.filesystem;

import java.io.File;

public class FileSystemFile {
    public final File file;

    public FileSystemFile(File file) {
        this.file = file;
    }
}
