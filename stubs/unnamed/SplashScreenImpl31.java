/*
 * Stand-in for the splash screen from SDK 31, on the platform's own splash screen; it works as
 * SplashScreenImpl.
 */
package unnamed;

import android.app.Activity;

public class SplashScreenImpl31 extends SplashScreenImpl {
    public SplashScreenImpl31(Activity activity) {
        super(activity);
    }
}
