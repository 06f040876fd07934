/*
 * Stand-in for Expo modules' type converter: the JavaScript type it expects, the conversion of a
 * non-null value, and whether the value passes through unchanged.
 */
package unnamed;

import expo.modules.kotlin.jni.ExpectedType;

public abstract class TypeConverterBase {
    public abstract ExpectedType getExpectedType();

    public abstract Object convertNonNull(Object value, ModuleAppContext appContext, boolean strict);

    public abstract boolean isTrivial();
}
