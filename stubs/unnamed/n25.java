/*
 * Stand-in for Expo's splash screen state: a is true until React Native logs that its content has
 * appeared, which d, the ReactMarker listener, sees.
 */
package unnamed;

import com.facebook.react.bridge.ReactMarker;

public final class n25 {
    public static boolean a = true;
    public static final ReactMarker.MarkerListener d = name -> {
        if ("CONTENT_APPEARED".equals(name)) {
            a = false;
        }
    };
}
