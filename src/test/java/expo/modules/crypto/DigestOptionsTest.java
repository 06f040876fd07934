/*
 * Checks that DigestOptions compares, hashes and prints by its encoding alone, and that its codec
 * writes a map keyed "encoding" and reads back an equal value.
 */
package expo.modules.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.Map;

import org.junit.Test;

import unnamed.DigestEncoding;

public class DigestOptionsTest {
    @Test
    public void equalByEncodingAndRoundTripsThroughItsCodec() {
        DigestOptions hex = new DigestOptions(DigestEncoding.HEX);
        assertEquals(hex, new DigestOptions(DigestEncoding.HEX));
        assertEquals(hex.hashCode(), new DigestOptions(DigestEncoding.HEX).hashCode());
        assertNotEquals(hex, new DigestOptions(DigestEncoding.BASE64));
        assertEquals("DigestOptions(encoding=HEX)", hex.toString());
        var codec = new DigestOptions$RecordCodec$ExpoModulesV2();
        // The encoding is written as its lower-case name, not as the enum constant BASE64.
        assertEquals(Map.of("encoding", "base64"), codec.encode(new DigestOptions(DigestEncoding.BASE64)));
        assertEquals(hex, codec.decode(codec.encode(hex)));
    }
}
