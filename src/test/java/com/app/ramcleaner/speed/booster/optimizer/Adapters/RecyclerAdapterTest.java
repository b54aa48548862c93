/*
 * Starts a real Linux process that spins forever under an app-like name and registers an installed
 * package of that name labelled Notes. It then checks that MainActivity's list has a row for that
 * pid showing the label, a formatted size and a whole CPU percent of at least 20. The listing
 * comes from the stub AndroidProcesses reading the host's /proc, so the test needs Linux with
 * bash. The process is always destroyed at the end.
 */
package com.app.ramcleaner.speed.booster.optimizer.Adapters;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.ramcleaner.speed.booster.optimizer.Activities.MainActivity;
import com.app.ramcleaner.speed.booster.optimizer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecyclerAdapterTest
{
    @Test
    public void listsAProcessRunningUnderAnAppName() throws Exception
    {
        // A first screen loads the classes, so that the process below, which keeps a CPU busy from
        // its start, shares it with less; its figure is its share, not its few seconds of CPU.
        Robolectric.buildActivity(MainActivity.class).setup();
        // exec -a sets the argv[0] that /proc/<pid>/cmdline shows, so the stub's name pattern
        // takes this process for package com.example.notes; the inner loop keeps one CPU busy
        // until destroy.
        Process process = new ProcessBuilder("bash", "-c", "exec -a com.example.notes bash -c 'while :; do :; done'").start();
        try
        {
            // Process.pid() needs Java 9 or later.
            long pid = process.pid();
            // The outer bash takes on the new name only once its exec runs, so this waits up to
            // 100 × 20 ms = 2 s for it, and goes on after that either way.
            for (int i = 0; i < 100 && !new String(Files.readAllBytes(Paths.get("/proc/" + pid + "/cmdline")))
                    .startsWith("com.example.notes"); i++)
            {
                Thread.sleep(20);
            }
            PackageInfo packageInfo = new PackageInfo();
            packageInfo.packageName = "com.example.notes";
            packageInfo.applicationInfo = new ApplicationInfo();
            packageInfo.applicationInfo.packageName = "com.example.notes";
            packageInfo.applicationInfo.nonLocalizedLabel = "Notes";
            // Installed before MainActivity is built, so Utils.getName finds the label instead of
            // falling back to the package name.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(packageInfo);

            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            RecyclerView list = activity.findViewById(R.id.recycler_view);
            RecyclerAdapter adapter = (RecyclerAdapter) list.getAdapter();
            int position = 0;
            // The loop has no bound of its own; it stops only at the row whose pid matches the
            // spawned process.
            while (adapter.getItem(position).pid != pid)
            {
                position++;
            }
            // Robolectric's clock is set to the time since boot, and the row is bound again with it.
            String uptime = new String(Files.readAllBytes(Paths.get("/proc/uptime"))).split(" ")[0];
            // Example: an uptime of 5000.42 s gives 5000420 ms, and advancing by that minus the
            // current elapsedRealtime makes elapsedRealtime read 5000420.
            ShadowSystemClock.advanceBy(Duration.ofMillis(Math.round(Double.parseDouble(uptime) * 1000) - SystemClock.elapsedRealtime()));
            // Only this row is rebound, so it is computed again with the new clock.
            adapter.notifyItemChanged(position);
            list.scrollToPosition(position);
            // Scrolling and idling lay the row out, so findViewHolderForAdapterPosition below does
            // not give null.
            shadowOf(Looper.getMainLooper()).idle();

            View row = list.findViewHolderForAdapterPosition(position).itemView;
            assertEquals("Notes", ((TextView) row.findViewById(R.id.txtappname)).getText().toString());
            // The size text looks like "12.5 MB"; the comma in the class allows locales that write
            // a decimal comma.
            assertTrue(((TextView) row.findViewById(R.id.appmemory)).getText().toString().matches("[\\d.,]+ \\w*B"));
            String cpu = ((TextView) row.findViewById(R.id.cpupercentage)).getText().toString();
            // 20 is well below the share of a process that spins the whole time, which leaves room
            // for a loaded host.
            assertTrue(cpu, cpu.matches("\\d+%") && Integer.parseInt(cpu.replace("%", "")) >= 20);
        }
        finally
        {
            // Kills the spinning process even when an assertion fails, so no busy loop outlives
            // the test.
            process.destroy();
        }
    }
}
