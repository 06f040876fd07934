/*
 * Stand-in for the pre-draw listener (variant 3) that holds drawing of a view until the React
 * content has appeared (n25.a), then removes itself.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

public final class jg0 implements ViewTreeObserver.OnPreDrawListener {
    public final int a;
    public final View b;

    public jg0(int variant, View view) {
        a = variant;
        b = view;
    }

    @Override
    public boolean onPreDraw() {
        if (n25.a) {
            return false;
        }
        b.getViewTreeObserver().removeOnPreDrawListener(this);
        return true;
    }
}
