package app.deviceid;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;

import app.util.Checker;

/**
 * The device token kept, encrypted, in a file of the app's own storage.
 */
public final class DeviceFileReader {

    private final File file;

    private DeviceFileReader(File file) {
        this.file = file;
    }

    public static DeviceFileReader read(Context context) {
        // Every reader points at the same file, device_token in the app's files directory.
        return new DeviceFileReader(new File(context.getFilesDir(), "device_token"));
    }

    /**
     * The stored token; the first call makes a random one and stores it. Null when it can't be
     * stored.
     */
    public String readContent() {
        Codec codec = new Codec();
        try {
            if (file.exists()) {
                // A token that decrypts to empty is treated like no file, and a new token
                // overwrites it.
                String token = codec.decrypt(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                if (!Checker.isEmpty(token)) {
                    return token;
                }
            }
            // The new token is made from 18 bytes of SecureRandom.
            byte[] seed = new byte[18];
            new SecureRandom().nextBytes(seed);
            String stored = codec.encryptBytes(seed);
            Files.write(file.toPath(), stored.getBytes(StandardCharsets.UTF_8));
            // The stored text is decrypted back, so this first call returns what later calls will
            // read from the file.
            return codec.decrypt(stored);
        } catch (IOException e) {
            return null;
        }
    }
}
