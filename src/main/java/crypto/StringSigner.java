package crypto;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Signs request values: the MD5 digest of the UTF-8 text, as 32 lower-case hex digits.
 */
public class StringSigner {

    /**
     * A null text throws NullPointerException; an empty one is still signed. Equal texts always
     * give equal signatures.
     */
    public static String sign(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            // Masking turns the signed byte into 0..255, so a byte of -1 becomes 255 and prints as
            // "ff"; %02x pads small values, so 10 prints as "0a".
            for (byte b : digest) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform has to provide MD5, so this is not expected to be reached.
            throw new IllegalStateException(e);
        }
    }
}
