/*
 * Robolectric test that follows an app launch. The launcher intent must name SplashScreen, and
 * SplashScreen, once set up and given looper time, must start MainActivity and finish itself.
 * MainActivity is then built from the very intent the splash fired. It must hold CleanFragment and
 * a RecyclerView driven by a RecyclerAdapter.
 */
package com.app.ramcleaner.speed.booster.optimizer.Activities;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.app.ramcleaner.speed.booster.optimizer.Adapters.RecyclerAdapter;
import com.app.ramcleaner.speed.booster.optimizer.Fragments.CleanFragment;
import com.app.ramcleaner.speed.booster.optimizer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest
{
    @Test
    public void launcherStartsMainActivityAfterTheSplash()
    {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SplashScreen.class.getName(), launch.getComponent().getClassName());

        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
        // The test holds only if the splash starts MainActivity within 100 ms of main-looper time;
        // otherwise getNextStartedActivity gives null and the next line throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        // The fragment is found by its layout id, so activity_main must declare it under
        // R.id.clean_fragment.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.clean_fragment) instanceof CleanFragment);
        assertTrue(((RecyclerView) main.findViewById(R.id.recycler_view)).getAdapter() instanceof RecyclerAdapter);
    }
}
