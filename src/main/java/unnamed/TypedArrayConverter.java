/*
 * Tells the conversion layer it expects a typed array, and converts input by passing the typed
 * array to the transform that subclasses supply. The transform's result must be a TypedArrayValue,
 * otherwise the cast throws. The context and strict arguments are ignored.
 */
package unnamed;

import expo.modules.kotlin.jni.CppTypeKind;
import expo.modules.kotlin.jni.ExpectedType;
import expo.modules.kotlin.jni.JavaScriptTypedArray;

import kotlin.jvm.functions.Function1;

// Converts a JavaScriptTypedArray to a TypedArrayValue via the block passed in by the subclass.
public abstract class TypedArrayConverter extends TypeConverterBase {
    public final Function1 transform;

    public TypedArrayConverter(Function1 transform) {
        // A null transform throws NullPointerException here.
        transform.getClass();
        this.transform = transform;
    }

    @Override
    public final ExpectedType getExpectedType() {
        return new ExpectedType(CppTypeKind.TYPED_ARRAY);
    }

    @Override
    public final Object convertNonNull(Object obj, ModuleAppContext appContextHolder, boolean strict) {
        JavaScriptTypedArray javaScriptTypedArray = (JavaScriptTypedArray) obj;
        return (TypedArrayValue) this.transform.invoke(javaScriptTypedArray);
    }

    @Override
    public boolean isTrivial() {
        // True only for instances of GenericTypedArrayConverter or its subclasses.
        return this instanceof GenericTypedArrayConverter;
    }
}
