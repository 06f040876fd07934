/*
 * Plain JUnit tests cover small library types. They check a little-endian byte writer, a byte
 * sample supplier with value equality, a config option keyed only by its key, and a list view that
 * maps reads and passes removals on to its source. They also cover a stop action and an empty
 * message type, a continuation that re-enters its parent state machine, and typed-array
 * converters.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import expo.modules.kotlin.jni.JavaScriptTypedArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;

public class LibraryPartsTest {
    @Test
    public void byteWriterWritesCodesSkipsAndLittleEndian() {
        // 19 bytes is exactly three four-byte codes, one three-byte int and one four-byte int.
        ByteWriter writer = new ByteWriter(19);
        writer.writeFourChars("RIFF");
        // null and the three-character "abc" each leave four zero bytes, yet the position still
        // moves on by four.
        writer.writeFourChars(null);
        writer.writeFourChars("abc");
        // Only the low 24 bits are kept, least significant first: 0x7f123456 gives 56 34 12, and
        // the 7f is dropped.
        writer.writeInt24(0x7f123456);
        // 0x01020304 is stored as 04 03 02 01.
        writer.writeInt32(0x01020304);
        byte[] expected = {'R', 'I', 'F', 'F', 0, 0, 0, 0, 0, 0, 0, 0, 0x56, 0x34, 0x12, 4, 3, 2, 1};
        assertArrayEquals(expected, writer.buffer.array());
    }

    @Test
    public void byteValueSupplierCreatesFreshSamplesAndComparesByByte() {
        ByteValueSupplier supplier = new ByteValueSupplier((byte) 7);
        ByteSample first = (ByteSample) supplier.create();
        // create returns a new sample on every call, while suppliers compare and hash by their
        // byte alone.
        assertNotSame(first, supplier.create());
        assertEquals(7, first.value);
        assertEquals(supplier, new ByteValueSupplier((byte) 7));
        assertEquals(supplier.hashCode(), new ByteValueSupplier((byte) 7).hashCode());
        assertNotEquals(supplier, new ByteValueSupplier((byte) 8));
    }

    @Test
    public void configOptionIsKeyedAndRefusesEmptyKey() {
        ConfigOption option = ConfigOption.withDefault("k", 1);
        // Equality and hash use only the key, so an option with a default equals a bare one with
        // the same key.
        assertEquals(option, ConfigOption.forKey("k"));
        assertEquals(option.hashCode(), ConfigOption.forKey("k").hashCode());
        assertNotEquals(option, ConfigOption.withDefault("j", 1));
        assertEquals("Option{key='k'}", option.toString());
        assertEquals("Must not be null or empty",
                assertThrows(IllegalArgumentException.class, () -> ConfigOption.forKey("")).getMessage());
    }

    @Test
    public void mappedListMapsReadsAndRemovesThroughToSource() {
        List<Object> source = new ArrayList<>(Arrays.asList(1, 2, 3, 4, 5));
        // Reads go through the function, so index 1 (source value 2) reads as 20.
        MappedList list = new MappedList(x -> (Integer) x * 10, source);
        assertEquals(20, list.get(1));
        assertEquals(Arrays.asList(10, 20, 30, 40, 50), new ArrayList<Object>(list));
        // Removing index 0 drops 1 from the source and returns the mapped 10.
        assertEquals(10, list.remove(0));
        Iterator it = list.iterator();
        assertEquals(20, it.next());
        // Source trace: [2,3,4,5] after the iterator removes 2, then removeRange(1, 2) drops index
        // 1, the 4, leaving [3, 5].
        it.remove();
        list.removeRange(1, 2);
        assertEquals(Arrays.asList(3, 5), source);
    }

    @Test
    public void stopActionAndEmptyMessage() {
        Action stop = new StopAction();
        // An empty update must be accepted without error.
        stop.onUpdate(new Update());
        assertEquals("stop", stop.getCommandName());
        assertTrue(stop.getItems().isEmpty());
        assertSame(BaseMessage.class, EmptyMessage.class.getSuperclass());
        // EmptyMessage adds nothing of its own to BaseMessage.
        assertEquals(0, EmptyMessage.class.getDeclaredMethods().length);
    }

    @Test
    public void suspendContinuationReentersParentWithLabelSignBit() {
        Object[] seen = new Object[1];
        // The assignment expression evaluates to the continuation, so the parent returns what it
        // was given.
        StateMachine parent = (arg, continuation) -> seen[0] = continuation;
        SuspendContinuation continuation = new SuspendContinuation(parent, null);
        continuation.labelBits = 2;
        // invokeSuspend stores the value, sets the sign bit of labelBits (2 becomes MIN_VALUE |
        // 2), and returns the parent's result.
        assertSame(continuation, continuation.invokeSuspend("value"));
        assertSame(continuation, seen[0]);
        assertEquals(Integer.MIN_VALUE | 2, continuation.labelBits);
        assertEquals("value", continuation.lastValue);
    }

    @Test
    public void typedArrayConverterTransformsAndOnlyGenericIsTrivial() {
        TypedArrayValue value = new TypedArrayValue() {};
        JavaScriptTypedArray array = new JavaScriptTypedArray();
        // The function maps only this exact array to value, so the result shows the converter
        // delegates to it.
        TypedArrayConverter converter = new TypedArrayConverter(a -> a == array ? value : null) {};
        assertSame(value, converter.convertNonNull(array, new ModuleAppContext(), false));
        assertFalse(converter.isTrivial());
        // Only the generic subclass reports itself trivial; the anonymous subclass does not.
        assertTrue(new GenericTypedArrayConverter(a -> value).isTrivial());
    }
}
