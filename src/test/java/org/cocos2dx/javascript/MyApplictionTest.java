/*
 * Robolectric tests of MyAppliction's start-up: the ad SDK init is logged once, and a non-empty
 * device id ends up both in the device-id file and under SP_DEVICES_ID in the "MyAppliction"
 * shared preferences. The tests poll with await, so the id may be written after onCreate returns.
 * Deleting the file and running onCreate again must bring back the same id.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;

import java.io.File;
import java.util.concurrent.Callable;

import org.cocos2dx.javascript.utils.DeviceUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MyApplictionTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences backup = app.getSharedPreferences("MyAppliction", 0);

    /**
     * Polls every 10 ms and fails with "timed out" once 5000 ms have passed.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    private String startedId() throws Exception {
        await(() -> backup.contains("SP_DEVICES_ID"));
        return backup.getString("SP_DEVICES_ID", "");
    }

    @Test
    public void firstStartStartsAdSdkAndKeepsOneDeviceId() throws Exception {
        assertTrue(app instanceof MyAppliction);
        // Exactly one log line shows the ad SDK was started once.
        assertEquals(1, ShadowLog.getLogsForTag("TTAdSdk").size());
        String id = startedId();
        assertFalse(id.isEmpty());
        assertEquals(id, DeviceUtils.readDeviceID(app));
    }

    @Test
    public void nextStartRestoresDeletedFileFromBackup() throws Exception {
        String id = startedId();
        assertTrue(new File(app.getFilesDir(), "device_id").delete());
        app.onCreate();
        // Waits on the file, not the preference, since the preference already held the id before
        // the file was deleted.
        await(() -> id.equals(DeviceUtils.readDeviceID(app)));
        assertEquals(id, startedId());
    }
}
