/*
 * Three unrelated helpers: a SHA-256 hex digest of a password, an id that persists in PrefsStore
 * across launches, and the installed version name.
 */
package app.base.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/**
 * Password digest, the device id sent to the server, and the app's version name.
 */
public class DeviceInfo {

    // SHA-256 of the password as lower-case hex; the server only ever sees this.
    public static String encode(String password) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest(password.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                // %02x prints each byte unsigned and padded to two digits, so -1 gives "ff" and 10
                // gives "0a". The 32-byte hash becomes 64 characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // A random id made on first use and kept in PrefsStore "deviceId".
    public static String getDeviceId() {
        String id = PrefsStore.get("deviceId");
        // An empty stored value counts as absent, so PrefsStore.init must already have run. The
        // same id comes back on later calls while the stored value stays.
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            PrefsStore.put("deviceId", id);
        }
        return id;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
