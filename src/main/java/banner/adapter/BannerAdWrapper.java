/*
 * Adapts an SDK banner view to Google's MediationBannerAd so the mediation layer can obtain the
 * view.
 */
package banner.adapter;

import android.view.View;

import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.yandex.mobile.ads.banner.BannerAdView;

public final class BannerAdWrapper implements MediationBannerAd {

    public final BannerAdView bannerAdView;

    public BannerAdWrapper(BannerAdView bannerAdView) {
        this.bannerAdView = bannerAdView;
    }

    @Override
    public final View getView() {
        // Returns the same banner instance on every call.
        return bannerAdView;
    }
}
