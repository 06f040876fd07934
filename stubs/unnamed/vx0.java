/*
 * Stand-in for expo-crypto's digest output encoding, with the name JavaScript gives it.
 */
package unnamed;

public enum vx0 {
    HEX("hex"), BASE64("base64");

    public final String value;

    vx0(String value) {
        this.value = value;
    }
}
