/*
 * Provides a factory method that builds a new SDK interstitial loader for the given context on
 * every call.
 */
package interstitial.adapter;

import android.content.Context;

import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;

/**
 * Creates the SDK's interstitial loader.
 */
public final class InterstitialConstants {

    public InterstitialAdLoader createInterstitialAdLoader(Context context) {
        return new InterstitialAdLoader(context);
    }
}
