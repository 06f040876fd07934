/*
 * Stand-in for Expo modules' expected type: the kind of native value a converter expects.
 */
package expo.modules.kotlin.jni;

public class ExpectedType {
    public final CppTypeKind kind;

    public ExpectedType(CppTypeKind kind) {
        this.kind = kind;
    }
}
