/*
 * Encrypts and decrypts short strings with AES under one key derived in cipher. cipher builds a
 * fresh Cipher on each call, so the two methods share no state. encrypt turns UTF-8 bytes into
 * NO_WRAP Base64, and decrypt reverses both steps.
 */
package app.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES for the stored device token: encrypt gives Base64 text, decrypt turns it back (null when
 * the text was not made by encrypt).
 */
public final class HashUtil {

    public static String encrypt(String content) {
        try {
            // A null content throws NullPointerException here, and that exception is not caught.
            byte[] out = cipher(Cipher.ENCRYPT_MODE).doFinal(content.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    public static String decrypt(String content) {
        try {
            byte[] out = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(content, Base64.NO_WRAP));
            return new String(out, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    private static Cipher cipher(int mode) throws GeneralSecurityException {
        // The key is the first 16 bytes of a SHA-256 digest of a fixed string, which gives
        // AES-128. Deriving the same key on every call is what lets decrypt undo encrypt.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest("app.deviceid".getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(Arrays.copyOf(digest, 16), "AES"));
        return cipher;
    }
}
