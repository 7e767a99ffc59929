/*
 * Serves AdMob mediation interstitials through the Yandex Mobile Ads SDK. The class is its own
 * load listener and is also the MediationInterstitialAd handed back to AdMob. loadInterstitialAd
 * builds an AdRequest from the server parameters and gives it, with this object as listener, to an
 * InterstitialAdLoader. The result then arrives in onAdLoaded or onAdFailedToLoad, which answer
 * the stored loadCallback. A loaded ad is kept in interstitialAd, and showAd can display it only
 * after that and only with an Activity context.
 */
package com.admob.mobileads

import adapter.AdRequestMapper
import adapter.factory.AdapterInfoProvider
import adapter.factory.ErrorCodes
import adapter.factory.ErrorConverter
import adapter.factory.ServerParametersParser
import adapter.factory.VersionInfoProvider
import android.app.Activity
import android.content.Context
import android.util.Log
import com.google.android.gms.ads.VersionInfo
import com.google.android.gms.ads.mediation.Adapter
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationConfiguration
import com.google.android.gms.ads.mediation.MediationInterstitialAd
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.YandexAds
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader
import interstitial.adapter.InterstitialConstants
import interstitial.adapter.InterstitialEventForwarder

class YandexInterstitial @JvmOverloads constructor(
    private val interstitialLoaderFactory: InterstitialConstants  = InterstitialConstants(),
    private val adRequestMapper: AdRequestMapper = AdRequestMapper(),
    private val errorConverter: ErrorConverter = ErrorConverter(),
    private val errorCodes: ErrorCodes = ErrorCodes(),
    private val serverParametersParser: ServerParametersParser = ServerParametersParser(),
    private val versionInfoProvider: VersionInfoProvider = VersionInfoProvider()
) : Adapter(), MediationInterstitialAd, InterstitialAdLoadListener {

    /**
     * Stored on every load; the listener methods answer through it, since the loader reports
     * asynchronously.
     */
    private var loadCallback: MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback>? = null
    /**
     * Null until onAdLoaded runs; while it is null, showAd only logs.
     */
    private var interstitialAd: InterstitialAd? = null
    /**
     * Created on the first load and reused by every later one.
     */
    private var loader: InterstitialAdLoader? = null

    private fun notifyInitializationSucceeded(callback: InitializationCompleteCallback) {
        callback.onInitializationSucceeded()
    }

    override fun loadInterstitialAd(
        mediationInterstitialAdConfiguration: MediationInterstitialAdConfiguration,
        callback: MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback>,
    ) {
        loadCallback = callback
        val serverParameters = mediationInterstitialAdConfiguration.serverParameters
        try {
            val serverParams = serverParametersParser.parseServerParameters(serverParameters)
            // Prefers a non-empty "adUnitId", otherwise takes "blockID", which optString returns
            // as "" when missing. The isNotBlank check then turns an empty or whitespace-only id
            // into a null request and an "Invalid request" failure.
            val adUnitId = serverParams.json.optString("adUnitId").takeIf { it.isNotEmpty() }
                ?: serverParams.json.optString("blockID")
            val adRequest = adUnitId?.takeIf { it.isNotBlank() }?.let {
                AdRequest.Builder(it)
                    .setParameters(AdapterInfoProvider.getAdapterInfo())
                    .build()
            }

            if (adRequest != null) {
                val context: Context = mediationInterstitialAdConfiguration.context
                // The factory runs only while loader is null, so the first load's context creates
                // the loader and later loads reuse it.
                loader = loader ?: interstitialLoaderFactory.createInterstitialAdLoader(context)
                // Passing this as listener means the outcome comes back through onAdLoaded or
                // onAdFailedToLoad, not from this method.
                loader?.loadAd(adRequest, this)
            } else {
                errorCodes.createRequestError("Invalid request")
                    .run { loadCallback?.onFailure(errorConverter.toAdError(this)) }
            }
        } catch (error: Throwable) {
            // Exceptions from parsing or building the request become a request error with the
            // exception message, or "" when it has none.
            errorCodes.createRequestError(error.message.orEmpty())
                .run { loadCallback?.onFailure(errorConverter.toAdError(this)) }
        }
    }

    /**
     * The library string is cut at "-", and its first three numbers form the VersionInfo, or 0.0.0
     * when there are fewer.
     */
    override fun getSDKVersionInfo(): VersionInfo =
        versionInfoProvider.parseVersion(YandexAds.getLibraryVersion())

    override fun getVersionInfo(): VersionInfo =
        versionInfoProvider.parseVersion("8.2.0.0")

    override fun initialize(
        context: Context,
        initializationCompleteCallback: InitializationCompleteCallback,
        mediationConfigurations: List<MediationConfiguration>,
    ) {
        YandexAds.initialize(context) {
            notifyInitializationSucceeded(initializationCompleteCallback)
        }
    }

    /**
     * The ad is shown only when it has loaded and the context is an Activity. A missing ad and a
     * non-Activity context both end in the same debug log.
     */
    override fun showAd(context: Context) {
        interstitialAd?.let { ad ->
            (context as? Activity)
                ?.let { activity -> ad.show(activity) }
                ?: run {
                    Log.d(
                        "Yandex AdMob Adapter",
                        "Tried to show a Yandex Mobile Ads SDK interstitial ad before it finished loading. Please try again.",
                    )
                }
        } ?: run {
            Log.d(
                "Yandex AdMob Adapter",
                "Tried to show a Yandex Mobile Ads SDK interstitial ad before it finished loading. Please try again.",
            )
        }
    }

    /**
     * The ad is stored first so that showAd can find it. The event listener is attached only after
     * onSuccess, because the forwarder needs the MediationInterstitialAdCallback that onSuccess
     * returns.
     */
    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        this.interstitialAd = interstitialAd
        loadCallback?.let {
            val interstitialAdCallback = it.onSuccess(this@YandexInterstitial)
            interstitialAd.setAdEventListener(
                InterstitialEventForwarder(interstitialAdCallback, errorConverter),
            )
        }
    }

    override fun onAdFailedToLoad(adRequestError: AdRequestError) {
        // Yandex load errors go straight through errorConverter, without the createRequestError
        // step used for local failures.
        val adError = errorConverter.toAdError(adRequestError)
        loadCallback?.onFailure(adError)
    }
}
