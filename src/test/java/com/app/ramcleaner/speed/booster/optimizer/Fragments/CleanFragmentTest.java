/*
 * Robolectric tests of CleanFragment inside MainActivity. setMemory feeds the memory figures
 * through the shadow ActivityManager, and install registers apps through the shadow
 * PackageManager. boost clicks the boost button and lets five seconds of looper time pass, so the
 * boost's delayed steps run. The tests check the memory texts and bars, which packages a boost
 * kills, the result dialog and the saved values a new MainActivity shows again. They also check
 * that destroying the activity mid-boost shows no dialog.
 */
package com.app.ramcleaner.speed.booster.optimizer.Fragments;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.ramcleaner.speed.booster.optimizer.Activities.MainActivity;
import com.app.ramcleaner.speed.booster.optimizer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CleanFragmentTest
{
    /**
     * 1024³ bytes, the step formatSize calls GB, so whole multiples print as whole GB.
     */
    private static final long GB = 1024L * 1024 * 1024;

    private final Context context = RuntimeEnvironment.getApplication();
    private final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

    private void setMemory(long total, long available)
    {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        memoryInfo.totalMem = total;
        memoryInfo.availMem = available;
        shadowOf(activityManager).setMemoryInfo(memoryInfo);
    }

    private void install(String packageName, int flags)
    {
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = packageName;
        packageInfo.applicationInfo.flags = flags;
        shadowOf(context.getPackageManager()).installPackage(packageInfo);
    }

    private static String text(MainActivity activity, int id)
    {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void boost(MainActivity activity)
    {
        activity.findViewById(R.id.boost).performClick();
        // Five seconds of main-looper time let the boost's delayed posts run, such as a LoadToast
        // removed one second after success.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    @Test
    public void showsTheDevicesMemory()
    {
        setMemory(4 * GB, GB);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Used is total minus available: 4 GB − 1 GB = 3 GB.
        assertEquals("3 GB", text(activity, R.id.usedmemory));
        assertEquals("1 GB", text(activity, R.id.freememory));
        assertEquals("4 GB", text(activity, R.id.totalmemory));
        // The bars are percents of the total: 3 of 4 GB gives 75 and 1 of 4 GB gives 25.
        assertEquals(75, ((ProgressBar) activity.findViewById(R.id.pb_used)).getProgress());
        assertEquals(25, ((ProgressBar) activity.findViewById(R.id.pb_free)).getProgress());
        // With nothing saved yet, both fields read the literal text "null".
        assertEquals("null", text(activity, R.id.txtlastboost));
        assertEquals("null", text(activity, R.id.txtmemorycleaned));
    }

    /** As on a device, killing an app's processes frees memory: a gigabyte a package here. */
    @Implements(ActivityManager.class)
    public static class ShadowFreeingActivityManager extends ShadowActivityManager
    {
        /**
         * The parent records the package, which getBackgroundPackage reports; each call then
         * raises available memory by 1 GB, so the cleaned figure is 1 GB times the packages
         * killed.
         */
        @Implementation
        @Override
        protected void killBackgroundProcesses(String packageName)
        {
            super.killBackgroundProcesses(packageName);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            getMemoryInfo(memoryInfo);
            memoryInfo.availMem += GB;
            setMemoryInfo(memoryInfo);
        }
    }

    /**
     * The freeing shadow replaces the default ActivityManager shadow for this test only.
     */
    @Test
    @Config(shadows = ShadowFreeingActivityManager.class)
    public void boostKillsUserAppsAndSavesTheResult()
    {
        setMemory(4 * GB, GB);
        install("com.example.system", ApplicationInfo.FLAG_SYSTEM);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Neither the system app nor the app itself is killed.
        boost(activity);
        // getBackgroundPackage gives the last package passed to killBackgroundProcesses, or null
        // if there was none.
        assertNull(shadowOf(activityManager).getBackgroundPackage());

        install("com.example.notes", 0);
        boost(activity);
        // The system package was spared again, so the one kill recorded is the user app.
        assertEquals("com.example.notes", shadowOf(activityManager).getBackgroundPackage());

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("RAM Successfully Boosted", shadowOf(dialog).getTitle().toString());
        // The one kill raised available memory from 1 GB to 2 GB through the shadow, and that
        // difference of 1 GB is the figure shown.
        assertEquals("Process Killed:1\nMemory Cleaned:1 GB", shadowOf(dialog).getMessage().toString());
        // The last-boost time is shown as year-month-day hour:minute:second.
        assertTrue(text(activity, R.id.txtlastboost).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals("1 GB", text(activity, R.id.txtmemorycleaned));

        // A fresh activity must read the same values, so they are kept outside the first activity,
        // not only in its views.
        MainActivity reopened = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(text(activity, R.id.txtlastboost), text(reopened, R.id.txtlastboost));
        assertEquals("1 GB", text(reopened, R.id.txtmemorycleaned));
    }

    @Test
    public void leavingTheScreenDuringTheBoostEndsIt()
    {
        setMemory(4 * GB, GB);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Starts the boost, then takes the activity through pause, stop and destroy before any
        // delayed step has run.
        controller.get().findViewById(R.id.boost).performClick();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
