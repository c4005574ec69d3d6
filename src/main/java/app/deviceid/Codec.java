package app.deviceid;

import app.util.HashUtil;

/**
 * Thin wrapper over HashUtil; encryptBytes first Base64-encodes the bytes before encrypting.
 */
public class Codec {

    public String encrypt(String content) {
        return HashUtil.encrypt(content);
    }

    public String encryptBytes(byte[] bytes) {
        return HashUtil.encrypt(android.util.Base64.encodeToString(bytes, android.util.Base64.NO_WRAP));
    }

    public String decrypt(String content) {
        return HashUtil.decrypt(content);
    }
}
