/*
 * Stand-in for Expo modules' kinds of native type that a JavaScript value converts to.
 */
package expo.modules.kotlin.jni;

public enum CppTypeKind {
    TYPED_ARRAY
}
