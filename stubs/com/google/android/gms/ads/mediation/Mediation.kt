// Stand-in for the mediation host SDK, which cannot be had here: the adapter base class, the
// configurations that the host builds and the callbacks that it hands to an adapter.
package com.google.android.gms.ads.mediation

import android.content.Context
import android.os.Bundle
import android.view.View
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.VersionInfo
import com.google.android.gms.ads.formats.NativeAd
import com.google.android.gms.ads.rewarded.RewardItem

/** A load for a format that the adapter does not serve fails. */
abstract class Adapter {
    abstract fun initialize(
        context: Context,
        initializationCompleteCallback: InitializationCompleteCallback,
        mediationConfigurations: List<MediationConfiguration>,
    )

    abstract fun getVersionInfo(): VersionInfo

    abstract fun getSDKVersionInfo(): VersionInfo

    open fun loadBannerAd(
        mediationBannerAdConfiguration: MediationBannerAdConfiguration,
        callback: MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback>,
    ) = callback.onFailure(unsupported("banner"))

    open fun loadInterstitialAd(
        mediationInterstitialAdConfiguration: MediationInterstitialAdConfiguration,
        callback: MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback>,
    ) = callback.onFailure(unsupported("interstitial"))

    open fun loadRewardedAd(
        mediationRewardedAdConfiguration: MediationRewardedAdConfiguration,
        callback: MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback>,
    ) = callback.onFailure(unsupported("rewarded"))

    open fun loadNativeAd(
        mediationNativeAdConfiguration: MediationNativeAdConfiguration,
        callback: MediationAdLoadCallback<UnifiedNativeAdMapper, MediationNativeAdCallback>,
    ) = callback.onFailure(unsupported("native"))

    private fun unsupported(format: String) =
        AdError(7, "${javaClass.name} does not serve $format ads", "com.google.android.gms.ads")
}

/**
 * Holds nothing in this stub, whereas the host SDK's MediationConfiguration gives each configured
 * ad format and its server parameters.
 */
class MediationConfiguration

/**
 * Lacks the onInitializationFailed callback that the host SDK's interface also declares, so an
 * adapter built against this stub can only report success.
 */
interface InitializationCompleteCallback {
    fun onInitializationSucceeded()
}

interface MediationAdLoadCallback<A, C> {
    fun onSuccess(ad: A): C
    fun onFailure(adError: AdError)
}

open class MediationAdConfiguration(
    val context: Context,
    val serverParameters: Bundle,
    val mediationExtras: Bundle,
    private val childDirectedTreatment: Int,
) {
    fun taggedForChildDirectedTreatment() = childDirectedTreatment
}

class MediationBannerAdConfiguration(
    context: Context, serverParameters: Bundle, mediationExtras: Bundle, childDirectedTreatment: Int,
    val adSize: AdSize?,
) : MediationAdConfiguration(context, serverParameters, mediationExtras, childDirectedTreatment)

class MediationInterstitialAdConfiguration(
    context: Context, serverParameters: Bundle, mediationExtras: Bundle, childDirectedTreatment: Int,
) : MediationAdConfiguration(context, serverParameters, mediationExtras, childDirectedTreatment)

class MediationRewardedAdConfiguration(
    context: Context, serverParameters: Bundle, mediationExtras: Bundle, childDirectedTreatment: Int,
) : MediationAdConfiguration(context, serverParameters, mediationExtras, childDirectedTreatment)

class MediationNativeAdConfiguration(
    context: Context, serverParameters: Bundle, mediationExtras: Bundle, childDirectedTreatment: Int,
) : MediationAdConfiguration(context, serverParameters, mediationExtras, childDirectedTreatment)

interface MediationBannerAd {
    fun getView(): View
}

interface MediationInterstitialAd {
    fun showAd(context: Context)
}

interface MediationRewardedAd {
    fun showAd(context: Context)
}

interface MediationAdCallback {
    fun reportAdClicked()
    fun reportAdImpression()
    fun onAdOpened()
    fun onAdClosed()
}

interface MediationBannerAdCallback : MediationAdCallback {
    fun onAdLeftApplication()
}

interface MediationInterstitialAdCallback : MediationAdCallback {
    fun onAdFailedToShow(adError: AdError)
}

/**
 * Lacks onVideoComplete, which the host SDK's rewarded callback also declares.
 */
interface MediationRewardedAdCallback : MediationAdCallback {
    fun onAdFailedToShow(adError: AdError)
    fun onVideoStart()
    fun onUserEarnedReward(rewardItem: RewardItem)
}

interface MediationNativeAdCallback : MediationAdCallback {
    fun onAdLeftApplication()
}

/** Keeps the assets that an adapter's mapper sets; the host calls [trackViews] on the shown ad. */
open class UnifiedNativeAdMapper {
    var headline: String? = null
    var body: String? = null
    var callToAction: String? = null
    var advertiser: String? = null
    var store: String? = null
    var price: String? = null
    var icon: NativeAd.Image? = null
    var images: List<NativeAd.Image>? = null
    var overrideClickHandling = false
    var overrideImpressionRecording = false

    @JvmSuppressWildcards
    open fun trackViews(
        containerView: View,
        clickableAssetViews: Map<String, View>,
        nonClickableAssetViews: Map<String, View>,
    ) {
    }
}
