package expo.modules.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.Map;

import org.junit.Test;

import unnamed.vx0;

public class DigestOptionsTest {
    @Test
    public void equalByEncodingAndRoundTripsThroughItsCodec() {
        DigestOptions hex = new DigestOptions(vx0.HEX);
        assertEquals(hex, new DigestOptions(vx0.HEX));
        assertEquals(hex.hashCode(), new DigestOptions(vx0.HEX).hashCode());
        assertNotEquals(hex, new DigestOptions(vx0.BASE64));
        assertEquals("DigestOptions(encoding=HEX)", hex.toString());
        var codec = new DigestOptions$RecordCodec$ExpoModulesV2();
        assertEquals(Map.of("encoding", "base64"), codec.encode(new DigestOptions(vx0.BASE64)));
        assertEquals(hex, codec.decode(codec.encode(hex)));
    }
}
