/*
 * Stand-in for expo-crypto's module: the digest of a string, in hex or base64.
 */
package expo.modules.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import unnamed.DigestInput;
import unnamed.DigestEncoding;

public class CryptoModule {
    public String digestString(DigestInput algorithm, String text, DigestOptions options) {
        byte[] digest;
        try {
            digest = MessageDigest.getInstance(algorithm.algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        if (options.encoding == DigestEncoding.BASE64) {
            return Base64.encodeToString(digest, Base64.NO_WRAP);
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
