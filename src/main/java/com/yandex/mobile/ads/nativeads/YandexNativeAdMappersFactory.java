package com.yandex.mobile.ads.nativeads;

import android.content.Context;
import android.os.Bundle;

/**
 * Creates the mapper that hands a loaded native ad to the mediation layer.
 */
public final class YandexNativeAdMappersFactory {

    /**
     * Each call builds a new mapper; the context is only used to wrap asset bitmaps.
     */
    public YandexNativeAdMapper createAdMapper(Context context, NativeAd nativeAd, Bundle params) {
        return new YandexNativeAdMapper(context, nativeAd, params);
    }
}
