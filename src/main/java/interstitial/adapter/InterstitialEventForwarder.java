/*
 * Relays SDK interstitial lifecycle events to Google's MediationInterstitialAdCallback. Clicks and
 * impressions are reported directly, showing maps to opened and dismissal maps to closed. A
 * failure to show becomes a Google AdError in the com.yandex.mobile.ads domain.
 */
package interstitial.adapter;

import adapter.factory.ErrorCodes;
import adapter.factory.ErrorConverter;

import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;

public final class InterstitialEventForwarder implements InterstitialAdEventListener {

    /**
     * Must be non-null, because every handler calls it without a check.
     */
    public final MediationInterstitialAdCallback callback;
    public final ErrorConverter errorConverter;

    public InterstitialEventForwarder(MediationInterstitialAdCallback callback, ErrorConverter errorConverter) {
        this.callback = callback;
        this.errorConverter = errorConverter;
    }

    @Override
    public final void onAdClicked() {
        callback.reportAdClicked();
    }

    @Override
    public final void onAdImpression(ImpressionData impressionData) {
        callback.reportAdImpression();
    }

    @Override
    public final void onAdDismissed() {
        callback.onAdClosed();
    }

    @Override
    public final void onAdShown() {
        callback.onAdOpened();
    }

    @Override
    public final void onAdFailedToShow(AdError adError) {
        // ErrorCodes.toErrorCode(null) always returns 0, so every show failure carries code 0
        // together with the SDK's description.
        final com.google.android.gms.ads.AdError error = new com.google.android.gms.ads.AdError(
                ErrorCodes.toErrorCode(null), adError.getDescription(), "com.yandex.mobile.ads");
        callback.onAdFailedToShow(error);
    }

}
