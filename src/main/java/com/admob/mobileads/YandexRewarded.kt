/*
 * Loads a rewarded ad and later shows it for the mediation host. loadRewardedAd records the host
 * callback, then through loadAdUnit starts an SDK RewardedAdLoader with this object as listener.
 * onAdLoaded keeps the ad and reports success, and the ad callback the host returns drives a
 * YandexRewardedAdListener for show-time events; onAdFailedToLoad converts the SDK error.
 * loadCallback and rewardedAd are shared by load, listener and showAd, so a load must finish
 * before showAd can display anything.
 */
package com.admob.mobileads

import adapter.factory.ErrorCodes
import adapter.factory.ErrorConverter
import adapter.factory.ServerParametersParser
import adapter.factory.VersionInfoProvider
import android.app.Activity
import android.content.Context
import android.util.Log
import app.rewards.yandex.YandexRewardedAdListener
import com.google.android.gms.ads.VersionInfo
import com.google.android.gms.ads.mediation.Adapter
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationConfiguration
import com.google.android.gms.ads.mediation.MediationRewardedAd
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.YandexAds
import com.yandex.mobile.ads.rewarded.RewardedAd
import com.yandex.mobile.ads.rewarded.RewardedAdLoadListener
import com.yandex.mobile.ads.rewarded.RewardedAdLoader

/**
 * Like YandexInterstitial, this one object is the adapter, the ad shown by mediation and the SDK
 * load listener.
 */
class YandexRewarded @JvmOverloads constructor(
    private val errorConverter: ErrorConverter = ErrorConverter(),
    private val errorCodes: ErrorCodes = ErrorCodes(),
    private val serverParametersParser: ServerParametersParser = ServerParametersParser(),
    private val versionInfoProvider: VersionInfoProvider = VersionInfoProvider()
) : Adapter(), MediationRewardedAd, RewardedAdLoadListener {

    /**
     * Null until the first loadRewardedAd; each new load replaces it, so listener calls report to
     * the most recent host callback.
     */
    private var loadCallback: MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback>? = null
    /**
     * Null until onAdLoaded runs; showAd treats null as not loaded and only logs.
     */
    private var rewardedAd: RewardedAd? = null

    override fun loadRewardedAd(
        mediationRewardedAdConfiguration: MediationRewardedAdConfiguration,
        callback: MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback>,
    ) {
        // Stored before loading so the listener methods below can find it. If loadAdUnit fails
        // before requesting, it calls the callback itself and this field goes unused for that
        // load.
        loadCallback = callback
        // Passes this object as the load listener, so the SDK's result arrives in onAdLoaded or
        // onAdFailedToLoad.
        loadAdUnit(
            mediationRewardedAdConfiguration.serverParameters, callback,
            serverParametersParser, errorCodes, errorConverter,
        ) { RewardedAdLoader(mediationRewardedAdConfiguration.context).loadAd(it, this) }
    }

    override fun getSDKVersionInfo(): VersionInfo =
        versionInfoProvider.parseVersion(YandexAds.getLibraryVersion())

    override fun getVersionInfo(): VersionInfo =
        versionInfoProvider.parseVersion("8.2.0.0")

    override fun initialize(
        context: Context,
        initializationCompleteCallback: InitializationCompleteCallback,
        mediationConfigurations: List<MediationConfiguration>,
    ) {
        YandexAds.initialize(context) { initializationCompleteCallback.onInitializationSucceeded() }
    }

    /**
     * A rewarded ad can only be shown from an Activity; another context, or an ad that has not
     * loaded, is just logged.
     */
    override fun showAd(context: Context) {
        (context as? Activity)?.let { activity -> rewardedAd?.show(activity) } ?: Log.d(
            "Yandex AdMob Adapter",
            "Tried to show a Yandex Mobile Ads SDK rewarded ad before it finished loading. Please try again.",
        )
    }

    override fun onAdLoaded(rewardedAd: RewardedAd) {
        // Kept before the host hears of success, so a showAd made from the host's onSuccess
        // handling already finds the ad.
        this.rewardedAd = rewardedAd
        loadCallback?.let {
            // onSuccess hands back the host's ad callback, which the listener uses for show-time
            // events; in the rewarded test these arrive as opened, video start, impression, reward
            // earned 10 coins, closed. With no stored callback the listener is never set.
            rewardedAd.setAdEventListener(YandexRewardedAdListener(it.onSuccess(this), errorConverter))
        }
    }

    override fun onAdFailedToLoad(adRequestError: AdRequestError) {
        // The SDK error is converted with its code mapped, e.g. SDK code 3 becomes host code 2 per
        // errorCodesMapToHostCodes; with no stored callback the failure is dropped.
        loadCallback?.onFailure(errorConverter.toAdError(adRequestError))
    }
}
