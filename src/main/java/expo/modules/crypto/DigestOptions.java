/*
 * Immutable record holding the output encoding for a digest, with value equality on that single
 * field and one shared codec instance for the records framework.
 */
package expo.modules.crypto;

import io.github.expo.modules.v2.records.Record;
import io.github.expo.modules.v2.records.RecordCodec;

import unnamed.DigestEncoding;

public final class DigestOptions implements Record {
    public final DigestEncoding encoding;

    private static final RecordCodec<DigestOptions> recordCodec$ExpoModulesV2 = new DigestOptions$RecordCodec$ExpoModulesV2();

    public DigestOptions(DigestEncoding encoding) {
        this.encoding = encoding;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DigestOptions)) {
            return false;
        }
        // Equality is by reference, so both must hold the same DigestEncoding instance.
        return this.encoding == ((DigestOptions) obj).encoding;
    }

    public int hashCode() {
        return this.encoding.hashCode();
    }

    public String toString() {
        return "DigestOptions(encoding=" + this.encoding + ")";
    }
}
