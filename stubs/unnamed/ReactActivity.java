/*
 * Stand-in for React Native's ReactActivity: it shows the React root view (a plain view here) and
 * passes the back button to JavaScript, which doesn't run here, so invokeDefaultOnBackPressed(), the
 * default, runs.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class ReactActivity extends Activity {
    public View rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = new View(this);
        setContentView(rootView);
    }

    @Override
    public void onBackPressed() {
        invokeDefaultOnBackPressed();
    }

    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }
}
