/*
 * Forwards SDK native ad events to Google's MediationNativeAdCallback, which every handler calls
 * without a null check.
 */
package nativeads.adapter;

import com.google.android.gms.ads.mediation.MediationNativeAdCallback;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.nativeads.NativeAdEventListener;

public final class NativeAdEventForwarder implements NativeAdEventListener {

    public final MediationNativeAdCallback callback;

    public NativeAdEventForwarder(MediationNativeAdCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onAdClicked() {
        // A single click is reported as three events in this order: click, ad opened, then leaving
        // the application.
        callback.reportAdClicked();
        callback.onAdOpened();
        callback.onAdLeftApplication();

    }

    @Override
    public final void onImpression(ImpressionData impressionData) {
        callback.reportAdImpression();
    }

}
