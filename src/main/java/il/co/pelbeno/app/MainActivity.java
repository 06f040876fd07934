package il.co.pelbeno.app;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.facebook.react.bridge.ReactMarker;

import unnamed.f44;
import unnamed.gx4;
import unnamed.jg0;
import unnamed.l25;
import unnamed.m7;
import unnamed.n25;

public final class MainActivity extends f44 {
    @Override
    public final void b() {
        // On SDK 30 and below the task is first moved to the back, and super.b() runs only if that
        // move fails.
        if (Build.VERSION.SDK_INT > 30) {
            super.b();
        } else if (!this.moveTaskToBack(false)) {
            super.b();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        boolean main = n25.a;
        // Chosen by SDK level: 31 and above get l25, earlier levels get m7. Both are started
        // before super.onCreate.
        m7 splash = Build.VERSION.SDK_INT >= 31 ? new l25(this) : new m7(this);
        splash.a();
        ReactMarker.addListener(n25.d);
        View content = this.findViewById(android.R.id.content);
        content.getViewTreeObserver().addOnPreDrawListener(new jg0(3, content));
        splash.e(new gx4(2));
        // Passes null rather than savedInstanceState, so super gets no saved instance state to
        // restore.
        super.onCreate(null);
    }
}
