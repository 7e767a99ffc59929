/*
 * Adapts one loaded SDK native ad to the mediation host's native mapper. The constructor copies
 * the text assets and converts the icon and main image bitmaps into host images at once;
 * trackViews runs later, when the host has its NativeAdView, and binds the SDK ad to views looked
 * up in that container. The nativeAd and params fields carry what trackViews needs from
 * construction.
 */
package com.yandex.mobile.ads.nativeads;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.Collections;
import java.util.Map;

import briverio.adapter.NativeAdViews;
import nativeads.adapter.NativeAdImageImpl;
import nativeads.adapter.NativeImageUris;

/**
 * Sets the mediation assets from the native ad's assets. Clicks and impressions are left to the
 * SDK, which gets the ad's views in trackViews; the params map custom asset names to view IDs.
 */
public final class YandexNativeAdMapper extends UnifiedNativeAdMapper {

    public final NativeAd nativeAd;
    /**
     * Custom asset names mapped to view IDs, e.g. age to 1 and warning to 2 in the native test;
     * read only in trackViews.
     */
    public final Bundle params;

    public YandexNativeAdMapper(Context context, NativeAd nativeAd, Bundle params) {
        this.nativeAd = nativeAd;
        this.params = params;
        final NativeAdAssets assets = nativeAd.getAdAssets();
        setHeadline(assets.getTitle());
        setBody(assets.getBody());
        setCallToAction(assets.getCallToAction());
        setAdvertiser(assets.getSponsored());
        setStore(assets.getDomain());
        setPrice(assets.getPrice());
        // A missing icon or image leaves that host asset unset instead of passing null to the
        // image conversion.
        if (assets.getIcon() != null) {
            setIcon(toImage(context, assets.getIcon()));
        }
        if (assets.getImage() != null) {
            setImages(Collections.singletonList(toImage(context, assets.getImage())));
        }
        setOverrideClickHandling(true);
        setOverrideImpressionRecording(true);
    }

    private static NativeAdImageImpl toImage(Context context, NativeAdImage image) {
        // The drawable wraps the SDK's own bitmap with the context's resources; the native test
        // checks that the host icon's bitmap is the same object.
        return new NativeAdImageImpl(new BitmapDrawable(context.getResources(), image.getBitmap()),
                NativeImageUris.getImageUri(image));
    }

    /**
     * Only a NativeAdView container is bound.
     */
    @Override
    public void trackViews(View containerView, Map<String, View> clickableAssetViews,
                           Map<String, View> nonClickableAssetViews) {
        if (containerView instanceof NativeAdView) {
            // Fully qualified because this package has its own NativeAdViewBinder, which the next
            // call builds. Views whose ID is absent or of the wrong type come back null, as
            // nativeBinderGivesNoViewForMissingIdOrWrongType checks.
            final NativeAdViews views = new briverio.adapter.NativeAdViewBinder(params)
                    .bindViews((NativeAdView) containerView);
            // Arguments are positional, so their order must match that constructor. In the native
            // test the headline view shows Title, the view with ID 1 shows 18+ and the one with ID
            // 2 shows Read.
            nativeAd.bindNativeAd(new NativeAdViewBinder(containerView, views.getAge(), views.getBody(),
                    views.getCallToAction(), views.getStore(), views.getFavicon(), views.getFeedback(),
                    views.getIcon(), views.getPrice(), views.getReviewCount(), views.getAdvertiser(),
                    views.getHeadline(), views.getWarning()));
        }
    }
}
