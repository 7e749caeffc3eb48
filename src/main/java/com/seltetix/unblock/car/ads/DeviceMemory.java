package com.seltetix.unblock.car.ads;

import android.app.ActivityManager;
import android.content.Context;

/**
 * The memory class of the device (the heap limit of an app, in MB).
 */
public class DeviceMemory {
    private static DeviceMemory instance;

    public int memoryClassMb;

    private DeviceMemory(Context context) {
        memoryClassMb = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
    }

    public static synchronized DeviceMemory getInstance(Context context) {
        if (instance == null)
            instance = new DeviceMemory(context.getApplicationContext());
        return instance;
    }
}
