/*
 * Stand-in for the splash screen's keep-on-screen condition (variant 2): shouldKeepOnScreen() holds
 * while the React content has not appeared (SplashScreenState.contentPending).
 */
package unnamed;

public final class SplashKeepCondition {
    public final int variant;

    public SplashKeepCondition(int variant) {
        this.variant = variant;
    }

    public boolean shouldKeepOnScreen() {
        return SplashScreenState.contentPending;
    }
}
