/*
 * Listens for SDK banner events and relays them to Google mediation callbacks. A successful load
 * hands the wrapper to the load callback and keeps the banner callback it returns, and failed
 * loads are converted through ErrorConverter. Clicks are forwarded only once a successful load has
 * stored that callback.
 */
package banner.adapter;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;

import adapter.factory.ErrorConverter;

public final class BannerEventForwarder implements BannerAdEventListener {

    public final BannerAdWrapper bannerAdWrapper;
    public final MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> loadCallback;
    public final ErrorConverter errorConverter;
    /**
     * Stays null until onAdLoaded runs, and stays null after it if onSuccess returns null.
     */
    public MediationBannerAdCallback bannerCallback;

    public BannerEventForwarder(BannerAdWrapper bannerAdWrapper,
                                MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> loadCallback,
                                ErrorConverter errorConverter) {
        this.bannerAdWrapper = bannerAdWrapper;
        this.loadCallback = loadCallback;
        this.errorConverter = errorConverter;
    }

    @Override
    public final void onAdLoaded() {
        bannerCallback = loadCallback.onSuccess(bannerAdWrapper);
    }

    @Override
    public final void onAdFailedToLoad(AdRequestError error) {
        final AdError adError = errorConverter.toAdError(error);
        loadCallback.onFailure(adError);
    }

    @Override
    public final void onAdClicked() {
        // Both checks skip clicks that arrive before a load or after onSuccess returned null.
        // Otherwise each click is reported as a click and then as leaving the application.
        if (bannerCallback != null) {
            bannerCallback.reportAdClicked();
        }
        if (bannerCallback != null) {
            bannerCallback.onAdLeftApplication();
        }
    }

    @Override
    public final void onImpression(ImpressionData impressionData) {
        // Ignored.
    }
}
