package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads' interstitial, an ad service that is not rebuilt here. No ad ever
 * loads, so isLoaded() is false and callers go straight on.
 */
public class InterstitialAd
{
    public InterstitialAd(Context context)
    {
    }

    public void setAdUnitId(String adUnitId)
    {
    }

    public void loadAd(AdRequest adRequest)
    {
    }

    public boolean isLoaded()
    {
        // Fixed false; the real one turns true once loaded.
        return false;
    }

    public void show()
    {
    }

    public void setAdListener(AdListener adListener)
    {
    }
}
