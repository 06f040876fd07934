/*
 * Stand-in for expo-crypto's digest output encoding, with the name JavaScript gives it.
 */
package unnamed;

public enum DigestEncoding {
    HEX("hex"), BASE64("base64");

    public final String value;

    DigestEncoding(String value) {
        this.value = value;
    }
}
