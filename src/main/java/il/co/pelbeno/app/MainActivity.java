package il.co.pelbeno.app;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.facebook.react.bridge.ReactMarker;

import unnamed.ReactActivity;
import unnamed.SplashKeepCondition;
import unnamed.ContentPreDrawListener;
import unnamed.SplashScreenImpl31;
import unnamed.SplashScreenImpl;
import unnamed.SplashScreenState;

public final class MainActivity extends ReactActivity {
    @Override
    public final void invokeDefaultOnBackPressed() {
        // On SDK 30 and below the task is first moved to the back, and
        // super.invokeDefaultOnBackPressed() runs only if that move fails.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            super.invokeDefaultOnBackPressed();
        } else if (!this.moveTaskToBack(false)) {
            super.invokeDefaultOnBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Chosen by SDK level: 31 and above get SplashScreenImpl31, earlier levels get
        // SplashScreenImpl. Both are started before super.onCreate.
        SplashScreenImpl splash = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? new SplashScreenImpl31(this) : new SplashScreenImpl(this);
        splash.install();
        ReactMarker.addListener(SplashScreenState.contentAppearedListener);
        View content = this.findViewById(android.R.id.content);
        content.getViewTreeObserver().addOnPreDrawListener(new ContentPreDrawListener(3, content));
        splash.setKeepOnScreenCondition(new SplashKeepCondition(2));
        // Passes null rather than savedInstanceState, so super gets no saved instance state to
        // restore.
        super.onCreate(null);
    }
}
