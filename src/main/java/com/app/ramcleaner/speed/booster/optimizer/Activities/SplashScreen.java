/*
 * Shows a full-screen splash layout without a title bar and starts loading an interstitial ad.
 * After a 100 ms delay it shows the ad if it has loaded, or otherwise opens MainActivity directly.
 * The splash activity finishes right after that choice. When a shown ad is closed, its listener
 * requests a fresh ad and then opens MainActivity, so both branches lead to the same screen.
 */
package com.app.ramcleaner.speed.booster.optimizer.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.app.ramcleaner.speed.booster.optimizer.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class SplashScreen extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, because the platform throws once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash_screen);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The ad object and its unit id must exist before requestNewInterstitial, which loads into
        // this field.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_id));
        requestNewInterstitial();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // This method will be executed once the timer is over
               StartAd();
                // close this activity
                finish();
            }

        }, 100);

    }
    /**
     * The ad is shared by onCreate, StartAd and requestNewInterstitial, and is assigned in
     * onCreate before the other two run.
     */
    InterstitialAd mInterstitialAd;
    private void StartAd()
    {
        if (mInterstitialAd.isLoaded())
        {
            mInterstitialAd.show();
        }
        else
          {
            Intent i = new Intent(this, MainActivity.class);
            startActivity(i);
          }
        // The listener is attached after the show-or-start decision; when a shown ad closes, it
        // reloads the ad and then opens MainActivity.
        mInterstitialAd.setAdListener(new AdListener()
        {
            @Override
            public void onAdClosed()
            {
                requestNewInterstitial();
                Intent i = new Intent(SplashScreen.this, MainActivity.class);
                startActivity(i);

            }
        });
    }
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();

        mInterstitialAd.loadAd(adRequest);
    }
}
