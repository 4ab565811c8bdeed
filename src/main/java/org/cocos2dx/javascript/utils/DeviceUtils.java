/*
 * Keeps a random UUID device id in a plain file in the app's private files directory.
 * createDeviceId makes a new UUID and hands it to saveDeviceID, which overwrites the file;
 * readDeviceID reads the whole file back.
 */
package org.cocos2dx.javascript.utils;

import android.content.Context;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class DeviceUtils {
    private static final String DEVICE_ID_FILE = "device_id";

    private static File file(Context context) {
        return new File(context.getFilesDir(), DEVICE_ID_FILE);
    }

    // Returns the id held in the device-id file, or "" when the file is missing or empty.
    public static String readDeviceID(Context context) throws IOException {
        File file = file(context);
        if (!file.exists()) {
            return "";
        }
        // The buffer is sized from the file length, so the whole file is read in one call.
        byte[] data = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(data);
        }
        // Trimming drops surrounding whitespace, such as a trailing newline.
        return new String(data, StandardCharsets.UTF_8).trim();
    }

    public static void saveDeviceID(String deviceId, Context context) throws IOException {
        // Opened without append, so any earlier id is replaced.
        try (FileOutputStream out = new FileOutputStream(file(context))) {
            out.write(deviceId.getBytes(StandardCharsets.UTF_8));
        }
    }

    public static String createDeviceId(Context context) throws IOException {
        // Each call makes a new id, so call this only when no id is stored.
        String deviceId = UUID.randomUUID().toString();
        saveDeviceID(deviceId, context);
        return deviceId;
    }
}
