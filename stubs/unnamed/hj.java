/*
 * Stand-in for Expo's lifecycle dispatcher state: k caches the listeners collected from the packages.
 */
package unnamed;

import java.util.List;

public final class hj {
    public static List<zs2> k;
}
