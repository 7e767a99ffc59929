/*
 * Serves the native format to the mediation host. loadNativeAd hands the server parameters to
 * loadAdUnit, and the lambda it passes starts an SDK NativeAdLoader whose result goes to a
 * nativeads.adapter.NativeAdLoader built from the same context, host callback and extras. No state
 * is kept between calls; each load builds its own loaders.
 */
package com.admob.mobileads

import adapter.factory.ErrorCodes
import adapter.factory.ErrorConverter
import adapter.factory.ServerParametersParser
import adapter.factory.VersionInfoProvider
import android.content.Context
import com.google.android.gms.ads.VersionInfo
import com.google.android.gms.ads.mediation.Adapter
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationConfiguration
import com.google.android.gms.ads.mediation.MediationNativeAdCallback
import com.google.android.gms.ads.mediation.MediationNativeAdConfiguration
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper
import com.yandex.mobile.ads.common.YandexAds
import com.yandex.mobile.ads.nativeads.NativeAdLoader

/**
 * The load result reaches the host through nativeads.adapter.NativeAdLoader, which holds the
 * mediation extras as the IDs of the app's custom asset views.
 */
class YandexNative @JvmOverloads constructor(
    private val errorConverter: ErrorConverter = ErrorConverter(),
    private val errorCodes: ErrorCodes = ErrorCodes(),
    private val serverParametersParser: ServerParametersParser = ServerParametersParser(),
    private val versionInfoProvider: VersionInfoProvider = VersionInfoProvider()
) : Adapter() {

    override fun loadNativeAd(
        mediationNativeAdConfiguration: MediationNativeAdConfiguration,
        callback: MediationAdLoadCallback<UnifiedNativeAdMapper, MediationNativeAdCallback>,
    ) {
        val context = mediationNativeAdConfiguration.context
        // Runs the lambda only when the parsed parameters give a non-blank ad unit; otherwise the
        // host callback gets a request error. loadAdUnit also catches any Throwable raised inside
        // the lambda, so a failing loadAd reaches the host as a request error carrying the
        // exception's message.
        loadAdUnit(
            mediationNativeAdConfiguration.serverParameters, callback,
            serverParametersParser, errorCodes, errorConverter,
        ) {
            NativeAdLoader(context).loadAd(
                it, nativeads.adapter.NativeAdLoader(context, callback, mediationNativeAdConfiguration.mediationExtras),
            )
        }
    }

    override fun getSDKVersionInfo(): VersionInfo =
        versionInfoProvider.parseVersion(YandexAds.getLibraryVersion())

    /**
     * VersionInfoProvider reads this as 8.2.0, as versionInfo in the tests checks.
     */
    override fun getVersionInfo(): VersionInfo =
        versionInfoProvider.parseVersion("8.2.0.0")

    override fun initialize(
        context: Context,
        initializationCompleteCallback: InitializationCompleteCallback,
        mediationConfigurations: List<MediationConfiguration>,
    ) {
        // Success is reported only from the SDK's completion callback, and the mediation
        // configurations are not read. Host.start in the tests checks that this has run by the
        // time initialize returns.
        YandexAds.initialize(context) { initializationCompleteCallback.onInitializationSucceeded() }
    }
}
