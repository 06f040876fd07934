/*
 * Stand-in for Expo's splash screen state: contentPending is true until React Native logs
 * that its content has appeared, which contentAppearedListener, the ReactMarker listener, sees.
 */
package unnamed;

import com.facebook.react.bridge.ReactMarker;

public final class SplashScreenState {
    public static boolean contentPending = true;
    public static final ReactMarker.MarkerListener contentAppearedListener = name -> {
        if ("CONTENT_APPEARED".equals(name)) {
            contentPending = false;
        }
    };
}
