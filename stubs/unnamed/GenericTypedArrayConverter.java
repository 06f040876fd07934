/*
 * Stand-in for Expo modules' converter of the generic typed array, which passes the array through.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public class GenericTypedArrayConverter extends TypedArrayConverter {
    public GenericTypedArrayConverter(Function1 transform) {
        super(transform);
    }
}
