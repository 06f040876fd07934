/*
 * Stand-in for the splash screen's keep-on-screen condition (variant 2): b() holds while the React
 * content has not appeared (n25.a).
 */
package unnamed;

public final class gx4 {
    public final int a;

    public gx4(int variant) {
        a = variant;
    }

    public boolean b() {
        return n25.a;
    }
}
