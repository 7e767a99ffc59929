/*
 * Receives the SDK's native ad load result and reports it to Google's mediation load callback. On
 * success it builds a YandexNativeAdMapper from the ad and the params bundle and passes it to
 * onSuccess. It then attaches a NativeAdEventForwarder to the returned callback so that later
 * clicks and impressions are relayed. Failed loads go through ErrorConverter.
 */
package nativeads.adapter;

import android.content.Context;
import android.os.Bundle;

import adapter.factory.ErrorConverter;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationNativeAdCallback;
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.nativeads.NativeAd;
import com.yandex.mobile.ads.nativeads.NativeAdLoadListener;
import com.yandex.mobile.ads.nativeads.YandexNativeAdMapper;
import com.yandex.mobile.ads.nativeads.YandexNativeAdMappersFactory;

import java.lang.ref.WeakReference;

public final class NativeAdLoader implements NativeAdLoadListener {

    public final MediationAdLoadCallback<UnifiedNativeAdMapper, MediationNativeAdCallback> loadCallback;
    public final Bundle params;
    public final YandexNativeAdMappersFactory mapperFactory;
    /**
     * The context is held weakly, so a pending load does not keep it alive, and it may be cleared
     * before onAdLoaded runs.
     */
    public final WeakReference<Context> contextRef;
    public final ErrorConverter errorConverter;

    public NativeAdLoader(Context context, MediationAdLoadCallback<UnifiedNativeAdMapper, MediationNativeAdCallback> loadCallback, Bundle params) {
        this.loadCallback = loadCallback;
        this.params = params;
        this.mapperFactory = new YandexNativeAdMappersFactory();
        this.errorConverter = new ErrorConverter();
        this.contextRef = new WeakReference<>(context);
    }

    @Override
    public final void onAdLoaded(NativeAd nativeAd) {
        Context context = contextRef.get();
        // If the context has already been collected, the ad cannot be mapped, and the load is
        // reported as failed with code 0.
        if (context != null) {
            YandexNativeAdMapper mapper = mapperFactory.createAdMapper(context, nativeAd, params);
            MediationNativeAdCallback callback = loadCallback.onSuccess(mapper);
            // When onSuccess returns null, no listener is attached and the ad's events are not
            // forwarded.
            if (callback != null) {
                nativeAd.setNativeAdEventListener(new NativeAdEventForwarder(callback));
            }
        } else {
            AdError error = new AdError(0, "Failed to load ad", "com.yandex.mobile.ads");
            loadCallback.onFailure(error);
        }
    }

    @Override
    public final void onAdFailedToLoad(AdRequestError adRequestError) {
        final AdError adError = errorConverter.toAdError(adRequestError);
        loadCallback.onFailure(adError);
    }
}
