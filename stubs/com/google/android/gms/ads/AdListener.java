package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' listener; with no ad shown, onAdClosed is never called. */
public abstract class AdListener
{
    public void onAdClosed()
    {
    }
}
