/*
 * Stand-in for the splash screen (androidx core-splashscreen) before SDK 31: a() installs it on the
 * activity, e(condition) keeps it on screen while the condition holds. installed is the one up.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

public class m7 {
    public static m7 installed;
    public final Activity activity;
    public boolean beforeContent;
    public gx4 condition;

    public m7(Activity activity) {
        this.activity = activity;
    }

    public void a() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        beforeContent = content.getChildCount() == 0;
        installed = this;
    }

    public void e(gx4 condition) {
        this.condition = condition;
    }

    public boolean shown() {
        return installed == this && (condition == null || condition.b());
    }
}
