/*
 * Stand-in for the splash screen from SDK 31, on the platform's own splash screen; it works as m7.
 */
package unnamed;

import android.app.Activity;

public class l25 extends m7 {
    public l25(Activity activity) {
        super(activity);
    }
}
