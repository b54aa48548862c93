/*
 * Reads the device's RAM figures from the ActivityManager and turns byte counts into readable
 * text. Each size method asks the service again through getMemoryInfo, so two calls may see
 * different moments. formatSize is static and needs no instance.
 */
package com.app.ramcleaner.speed.booster.optimizer.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.text.DecimalFormat;

public class Memory
{
    ActivityManager activityManager;

    public Memory(Context context)
    {
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    private ActivityManager.MemoryInfo getMemoryInfo()
    {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // The service fills the passed object in place rather than returning a new one.
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo;
    }

    /** Total RAM of the device in bytes. */
    public long totalRamMemorySize()
    {
        return getMemoryInfo().totalMem;
    }

    /** RAM available to apps in bytes. */
    public long freeRamMemorySize()
    {
        return getMemoryInfo().availMem;
    }

    /**
     * A readable size with its unit, e.g. 1536 gives "1.5 KB". Only the magnitude is scaled, so a
     * negative size keeps its sign.
     */
    public static String formatSize(long size)
    {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double value = Math.abs((double) size);
        int unit = 0;
        // Divides by 1024 until the value is under 1024 or the unit is TB, so sizes of 1024 TB and
        // more stay in TB; for example 3221225472 takes three passes to give 3 GB.
        while (value >= 1024 && unit < units.length - 1)
        {
            value /= 1024;
            unit++;
        }
        // The pattern rounds to at most two decimals and drops trailing zeros, so exactly 3 GB
        // prints "3 GB"; signum puts the sign back, and 0 stays 0 B.
        return new DecimalFormat("#.##").format(Math.signum(size) * value) + " " + units[unit];
    }
}
