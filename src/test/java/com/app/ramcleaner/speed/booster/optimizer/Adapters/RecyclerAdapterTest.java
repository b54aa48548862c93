package com.app.ramcleaner.speed.booster.optimizer.Adapters;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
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

import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecyclerAdapterTest
{
    @Test
    public void listsAProcessRunningUnderAnAppName() throws Exception
    {
        Process process = new ProcessBuilder("bash", "-c", "exec -a com.example.notes sleep 60").start();
        try
        {
            long pid = process.pid();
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
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(packageInfo);

            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
            RecyclerAdapter adapter = (RecyclerAdapter) list.getAdapter();
            int position = 0;
            while (adapter.getItem(position).pid != pid)
            {
                position++;
            }
            list.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idle();

            View row = list.findViewHolderForAdapterPosition(position).itemView;
            assertEquals("Notes", ((TextView) row.findViewById(R.id.txtappname)).getText().toString());
            assertTrue(((TextView) row.findViewById(R.id.appmemory)).getText().toString().matches("[\\d.,]+ \\w*B"));
            assertTrue(((TextView) row.findViewById(R.id.cpupercentage)).getText().toString().matches("\\d+%"));
        }
        finally
        {
            process.destroy();
        }
    }
}
