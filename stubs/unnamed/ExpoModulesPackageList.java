/*
 * Stand-in for Expo's autolinking list: getPackageList() gives the packages of the libraries this
 * app carries.
 */
package unnamed;

import java.util.List;

public final class ExpoModulesPackageList {
    private static final List<ExpoPackage> packages =
            List.of(new ExpoPackage("expo-audio"), new ExpoPackage("expo-crypto"), new ExpoPackage("expo-file-system"));

    public static List<ExpoPackage> getPackageList() {
        return packages;
    }
}
