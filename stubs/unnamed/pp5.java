/*
 * Stand-in for Expo's autolinking list: t() gives the packages of the libraries this app carries.
 */
package unnamed;

import java.util.List;

public final class pp5 {
    private static final List<om3> packages =
            List.of(new om3("expo-audio"), new om3("expo-crypto"), new om3("expo-file-system"));

    public static List<om3> t() {
        return packages;
    }
}
