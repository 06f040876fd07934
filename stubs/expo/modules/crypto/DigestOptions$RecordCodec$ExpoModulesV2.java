/*
 * Stand-in for the codec that Expo modules generate for expo-crypto's DigestOptions: its one
 * field, the encoding, by the name JavaScript gives it.
 */
package expo.modules.crypto;

import io.github.expo.modules.v2.records.RecordCodec;

import java.util.Collections;
import java.util.Map;

import unnamed.DigestEncoding;

public final class DigestOptions$RecordCodec$ExpoModulesV2 implements RecordCodec<DigestOptions> {
    @Override
    public Map<String, Object> encode(DigestOptions record) {
        return Collections.singletonMap("encoding", record.encoding.value);
    }

    @Override
    public DigestOptions decode(Map<String, ?> fields) {
        Object name = fields.get("encoding");
        for (DigestEncoding encoding : DigestEncoding.values()) {
            if (encoding.value.equals(name)) {
                return new DigestOptions(encoding);
            }
        }
        throw new IllegalArgumentException("Unknown encoding: " + name);
    }
}
