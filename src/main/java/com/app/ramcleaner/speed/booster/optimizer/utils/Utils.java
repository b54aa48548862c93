/*
 * Finds a readable name for a running app process through the PackageManager.
 */
package com.app.ramcleaner.speed.booster.optimizer.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.jaredrummler.android.processes.models.AndroidAppProcess;

public class Utils
{
    /** The installed app's label, or the package name when no such app is installed. */
    public static String getName(Context context, AndroidAppProcess process)
    {
        PackageManager pm = context.getPackageManager();
        try
        {
            // Flag 0 asks for no extra metadata; the label comes from the application info, such
            // as the nonLocalizedLabel the tests set.
            return pm.getApplicationLabel(pm.getApplicationInfo(process.getPackageName(), 0)).toString();
        }
        catch (PackageManager.NameNotFoundException e)
        {
            // A process whose package is not installed keeps its package name as its shown name.
            return process.getPackageName();
        }
    }
}
