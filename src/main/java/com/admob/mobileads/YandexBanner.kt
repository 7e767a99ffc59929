/*
 * Serves AdMob mediation banner requests with a Yandex Mobile Ads BannerAdView. initialize starts
 * the Yandex SDK and reports success to AdMob from its completion callback. loadBannerAd reads the
 * ad unit, size, child-directed flag and extras from the AdMob configuration, then builds an
 * AdRequest and starts the view loading. The AdMob load callback is kept in loadCallback, where
 * the error paths and the BannerEventForwarder on the view can reach it.
 */
package com.admob.mobileads

import adapter.factory.AdapterInfoHolder
import adapter.factory.AdapterInfoProvider
import adapter.factory.ErrorCodes
import adapter.factory.ErrorConverter
import adapter.factory.ServerParametersParser
import adapter.factory.ServerParameters
import adapter.factory.VersionInfoProvider
import android.content.Context
import banner.adapter.BannerAdWrapper
import banner.adapter.BannerConstants
import banner.adapter.BannerEventForwarder
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.VersionInfo
import com.google.android.gms.ads.mediation.Adapter
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationBannerAd
import com.google.android.gms.ads.mediation.MediationBannerAdCallback
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration
import com.google.android.gms.ads.mediation.MediationConfiguration
import com.yandex.mobile.ads.banner.BannerAdSize
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdTargeting
import com.yandex.mobile.ads.common.YandexAds

class YandexBanner @JvmOverloads constructor(
    private val adapterInfoHolder: AdapterInfoHolder = AdapterInfoHolder(),
    private val errorConverter: ErrorConverter = ErrorConverter(),
    private val errorCodes: ErrorCodes = ErrorCodes(),
    private val serverParametersParser: ServerParametersParser = ServerParametersParser(),
    private val versionInfoProvider: VersionInfoProvider = VersionInfoProvider(),
    private val bannerConstants: BannerConstants = BannerConstants()
) : Adapter() {

    /**
     * Replaced at the start of every loadBannerAd call, so the error paths of a load report to the
     * latest callback.
     */
    private var loadCallback: MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback>? = null

    private fun notifyInitializationSucceeded(callback: InitializationCompleteCallback) {
        callback.onInitializationSucceeded()
    }

    override fun initialize(
        context: Context,
        initializationCompleteCallback: InitializationCompleteCallback,
        mediationConfigurations: List<MediationConfiguration>,
    ) {
        // Success reaches AdMob only once the Yandex SDK calls back; the mediation configurations
        // are not read.
        YandexAds.initialize(context) {
            notifyInitializationSucceeded(initializationCompleteCallback)
        }
    }

    override fun loadBannerAd(
        mediationBannerAdConfiguration: MediationBannerAdConfiguration,
        callback: MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback>,
    ) {
        loadCallback = callback
        val serverParameters = mediationBannerAdConfiguration.serverParameters
        try {
            val serverParams: ServerParameters =
                serverParametersParser.parseServerParameters(serverParameters)
            val context: Context = mediationBannerAdConfiguration.context
            // A non-empty "adUnitId" wins, otherwise "blockID" is used. org.json's optString
            // yields "" for a missing key, and takeIf turns that into null, so a configuration
            // with neither key fails with "Invalid request" before any view is built.
            val adUnitId = serverParams.json.optString("adUnitId").takeIf { it.isNotEmpty() }
                ?: serverParams.json.optString("blockID").takeIf { it.isNotEmpty() }

            if (adUnitId == null || adUnitId.isEmpty()) {
                errorCodes.createRequestError("Invalid request")
                    .let { error ->
                        loadCallback?.onFailure(errorConverter.toAdError(error))
                    }
                return
            }

            val adView = BannerAdView(context)
            val bannerAdWrapper = BannerAdWrapper(adView)
            val mediationAdSize = mediationBannerAdConfiguration.adSize
            val adWidth = serverParams.json.optString("adWidth")?.toIntOrNull()
            val adHeight = serverParams.json.optString("adHeight")?.toIntOrNull()
            // The server size takes priority and needs both values to parse as integers. For
            // example, adWidth "320" with adHeight "50" gives fixed(320, 50), but adHeight "abc"
            // gives null here, so the AdMob slot size is used instead.
            val bannerAdSize = if (adWidth != null && adHeight != null) {
                BannerAdSize.fixed(context, adWidth, adHeight)
            } else null

            val bannerAdSizeFromMediation = if (bannerAdSize == null) {
                mediationAdSize?.let {
                    BannerAdSize.fixed(context, it.width, it.height)
                }
            } else null
            // If neither source yields a size, setAdSize is never called below.
            val bannerAdSizeToSet = bannerAdSize ?: bannerAdSizeFromMediation
            // Gets the wrapped view, the load callback and the error converter, and becomes the
            // view's event listener before loadAd.
            val bannerEventForwarder = loadCallback?.let {
                BannerEventForwarder(bannerAdWrapper, it, errorConverter)
            }

            val adRequestBuilder = AdRequest.Builder(adUnitId)
            adRequestBuilder.setParameters(AdapterInfoProvider.getAdapterInfo())

            val tagForChildDirectedTreatment =
                mediationBannerAdConfiguration.taggedForChildDirectedTreatment()
            // Only an explicit true or false from AdMob changes the SDK-wide age restriction; any
            // other tag value leaves it as it was.
            when (tagForChildDirectedTreatment) {
                RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE -> YandexAds.setAgeRestricted(false)
                RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE -> YandexAds.setAgeRestricted(true)
            }

            // Only the keys of the mediation extras bundle become context tags and their values
            // are ignored. An empty bundle adds no targeting.
            val contextTags = mediationBannerAdConfiguration
                .mediationExtras.keySet()
                ?.filterNotNull()
                ?.takeIf { it.isNotEmpty() }

            if (!contextTags.isNullOrEmpty()) {
                adRequestBuilder.setTargeting(
                    AdTargeting.Builder()
                        .setContextTags(contextTags)
                        .build()
                )
            }

            val adRequest = adRequestBuilder.build()
            bannerAdSizeToSet?.let { adView.setAdSize(it) }
            adView.setBannerAdEventListener(bannerEventForwarder)
            adView.loadAd(adRequest)
        } catch (error: Throwable) {
            errorCodes.createRequestError(error.message.orEmpty())
                .let { requestError ->
                    loadCallback?.onFailure(errorConverter.toAdError(requestError))
                }
        }
    }

    /**
     * The library version string goes through the same parsing; fewer than three dot-separated
     * parts give 0.0.0.
     */
    override fun getSDKVersionInfo(): VersionInfo =
        versionInfoProvider.parseVersion(YandexAds.getLibraryVersion())

    override fun getVersionInfo(): VersionInfo =
        versionInfoProvider.parseVersion("8.2.0.0")
}
