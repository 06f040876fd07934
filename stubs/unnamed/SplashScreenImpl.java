/*
 * Stand-in for the splash screen (androidx core-splashscreen) before SDK 31: install() installs it
 * on the activity, setKeepOnScreenCondition keeps it on screen while the condition holds. installed
 * is the one up.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

public class SplashScreenImpl {
    public static SplashScreenImpl installed;
    public final Activity activity;
    public boolean beforeContent;
    public SplashKeepCondition condition;

    public SplashScreenImpl(Activity activity) {
        this.activity = activity;
    }

    public void install() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        beforeContent = content.getChildCount() == 0;
        installed = this;
    }

    public void setKeepOnScreenCondition(SplashKeepCondition condition) {
        this.condition = condition;
    }

    public boolean shown() {
        return installed == this && (condition == null || condition.shouldKeepOnScreen());
    }
}
