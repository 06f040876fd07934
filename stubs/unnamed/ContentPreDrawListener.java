/*
 * Stand-in for the pre-draw listener (variant 3) that holds drawing of a view until the React
 * content has appeared (SplashScreenState.contentPending), then removes itself.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

public final class ContentPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final int variant;
    public final View view;

    public ContentPreDrawListener(int variant, View view) {
        this.variant = variant;
        this.view = view;
    }

    @Override
    public boolean onPreDraw() {
        if (SplashScreenState.contentPending) {
            return false;
        }
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        return true;
    }
}
