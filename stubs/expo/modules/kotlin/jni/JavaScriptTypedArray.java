/*
 * Stand-in for Expo modules' handle to a JavaScript typed array.
 */
package expo.modules.kotlin.jni;

public class JavaScriptTypedArray {
}
