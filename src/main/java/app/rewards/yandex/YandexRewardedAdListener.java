/*
 * Adapts rewarded-ad events from the Yandex SDK listener into calls on a Google mediation rewarded
 * callback. The callback and error converter are given at construction and kept in final fields.
 * Each handler forwards at once and keeps no state of its own.
 */
package app.rewards.yandex;

import adapter.factory.ErrorCodes;
import adapter.factory.ErrorConverter;

import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.rewarded.Reward;
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener;

/**
 * This class is intended to forward callbacks from {@link RewardedAdEventListener} to a Mediation {@link MediationRewardedAdCallback}.
 */
public final class YandexRewardedAdListener implements RewardedAdEventListener {

    // --- Fields
    public final MediationRewardedAdCallback callback;

    public final ErrorConverter errorConverter;

    // --- Constructor
    public YandexRewardedAdListener(final MediationRewardedAdCallback callback,
                                    final ErrorConverter errorConverter) {
        this.callback = callback;
        this.errorConverter = errorConverter;
    }

    // --- Event handlers. They translate callbacks from yandex.RewardedAdEventListener to google.admob.MediationRewardedAdCallback
    @Override
    public final void onAdClicked() {
        callback.reportAdClicked();
    }

    @Override
    public final void onAdFailedToShow(final AdError error) {
        // Builds a Google AdError whose code comes from ErrorCodes, whose message is the Yandex
        // description, and whose domain is the Yandex SDK package name.
        callback.onAdFailedToShow(new com.google.android.gms.ads.AdError(
                ErrorCodes.toErrorCode(null), error.getDescription(),
                "com.yandex.mobile.ads"));
    }

    @Override
    public final void onAdImpression(final ImpressionData data) {
        callback.reportAdImpression();
    }

    @Override
    public final void onAdDismissed() {
        callback.onAdClosed();
    }

    @Override
    public final void onAdShown() {
        // Opened is reported before video start, so the mediation side sees the ad open first.
        callback.onAdOpened();
        callback.onVideoStart();
    }

    @Override
    public final void onRewarded(final Reward reward) {
        // Wraps the Yandex reward so its type and amount reach the mediation callback through the
        // RewardItem interface.
        final YandexRewardItem rewardItem = new YandexRewardItem(reward);
        callback.onUserEarnedReward(rewardItem);
    }

}
