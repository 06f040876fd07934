/*
 * Stand-in for expo-crypto's digest algorithm: its JDK MessageDigest name.
 */
package unnamed;

public enum DigestInput {
    MD5("MD5"), SHA1("SHA-1"), SHA256("SHA-256"), SHA384("SHA-384"), SHA512("SHA-512");

    public final String algorithm;

    DigestInput(String algorithm) {
        this.algorithm = algorithm;
    }
}
