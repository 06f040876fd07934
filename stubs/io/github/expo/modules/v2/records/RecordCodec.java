/*
 * Stand-in for Expo modules' record codec: turns a record into its field map and back.
 */
package io.github.expo.modules.v2.records;

import java.util.Map;

public interface RecordCodec<T extends Record> {
    Map<String, Object> encode(T record);

    T decode(Map<String, ?> fields);
}
