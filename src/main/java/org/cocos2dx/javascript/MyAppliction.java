/*
 * Starts the ad helper when the process starts, then makes sure a device id exists in a background
 * thread. The id is read from DeviceUtils storage and compared with a copy kept in
 * SharedPreferences. If the stored id is empty and the copy is not, the copy is saved back. If
 * both are empty, a new id is created. The result is always written back to the preferences copy.
 */
package org.cocos2dx.javascript;

import android.app.Application;
import android.content.SharedPreferences;
import android.util.Log;

import org.cocos2dx.javascript.utils.ByteCodeAdUtils;
import org.cocos2dx.javascript.utils.DeviceUtils;

public class MyAppliction extends Application {
    private static final String TAG = MyAppliction.class.getName();
    private static final String SP_DEVICES_ID = "SP_DEVICES_ID";


    @Override
    public void onCreate() {
        super.onCreate();
        ByteCodeAdUtils.getInstance().init(this);
        // Runs on a separate thread so that file and preference I/O stay off the main thread
        // during startup.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String deviceid = DeviceUtils.readDeviceID(MyAppliction.this);
                    Log.d(TAG, "readDeviceID " + deviceid);
                    SharedPreferences preferences = getSharedPreferences("MyAppliction", MODE_PRIVATE);
                    // The read id is the default, so with no saved copy the backup equals the id
                    // just read. Example: read "" and no copy gives backup "", so a new id is
                    // created.
                    String backupDeviceId = preferences.getString(SP_DEVICES_ID, deviceid);
                    Log.d(TAG, "string " + backupDeviceId);
                    if (backupDeviceId != null && deviceid.isEmpty()) {
                        //备份有但是文件没有，恢复下设备id
                        if (!backupDeviceId.equals(deviceid) && deviceid.isEmpty() && backupDeviceId.isEmpty() == false) {
                            DeviceUtils.saveDeviceID(backupDeviceId, MyAppliction.this);
                            deviceid = backupDeviceId;
                        }
                    }

                    if (deviceid == null || deviceid.isEmpty() == true) {
                        deviceid = DeviceUtils.createDeviceId(MyAppliction.this);
                        Log.d(TAG, "create device id " + deviceid);
                    }
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString(SP_DEVICES_ID, deviceid);
                    // commit writes synchronously, which is fine on this background thread.
                    editor.commit(); //同步设备id
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }).start();


    }
}
