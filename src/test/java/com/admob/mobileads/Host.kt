/*
 * Plays the mediation host in tests. start creates an adapter by class name and initializes it;
 * load wraps the server JSON in a bundle, builds the configuration type for the adapter's format
 * and passes a fresh HostCallback. That object is both the load callback and the ad callback it
 * hands back from onSuccess, so everything one load causes lands in one ordered events list.
 * startManifestProviders creates the library's manifest-declared content providers with the app's
 * debuggable flag set as asked.
 */
package com.admob.mobileads

import android.app.Activity
import android.content.ContentProvider
import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Bundle
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.mediation.Adapter
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationBannerAdCallback
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration
import com.google.android.gms.ads.mediation.MediationNativeAdCallback
import com.google.android.gms.ads.mediation.MediationNativeAdConfiguration
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration
import com.google.android.gms.ads.rewarded.RewardItem
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.w3c.dom.Element
import java.io.File
import javax.xml.parsers.DocumentBuilderFactory

/**
 * Full class names, since start instantiates adapters by reflection.
 */
const val BANNER = "com.admob.mobileads.YandexBanner"
const val INTERSTITIAL = "com.admob.mobileads.YandexInterstitial"
const val REWARDED = "com.admob.mobileads.YandexRewarded"
const val NATIVE = "com.admob.mobileads.YandexNative"
val ADAPTERS = listOf(BANNER, INTERSTITIAL, REWARDED, NATIVE)

/** Does the mediation host's part for the tests and the example. */
object Host {
    val context: Context get() = RuntimeEnvironment.getApplication()

    fun activity(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /** Creates an adapter by class name and initializes it, as the host does. */
    fun start(className: String): Adapter {
        // Needs a public no-argument constructor; @JvmOverloads on an adapter's all-default
        // constructor supplies one.
        val adapter = Class.forName(className).getDeclaredConstructor().newInstance() as Adapter
        var initialized = false
        adapter.initialize(context, object : InitializationCompleteCallback {
            override fun onInitializationSucceeded() {
                initialized = true
            }
        }, emptyList())
        // Fails unless the adapter reported success before initialize returned.
        check(initialized) { "$className did not report its initialization" }
        return adapter
    }

    /** Loads through the call of the adapter's format; [parameter] is the server's JSON. */
    fun load(
        adapter: Adapter,
        parameter: String?,
        extras: Bundle = Bundle(),
        childDirected: Int = RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED,
        adSize: AdSize? = null,
        log: (String) -> Unit = {},
    ): HostCallback {
        val host = HostCallback(log)
        // The JSON goes under the key parameter; a null parameter leaves the bundle empty, which
        // the load-failure test relies on.
        val params = Bundle().apply { parameter?.let { putString("parameter", it) } }
        // Adapters of other types match no branch and load nothing, returning a callback with no
        // events.
        when (adapter) {
            is YandexBanner -> adapter.loadBannerAd(
                MediationBannerAdConfiguration(context, params, extras, childDirected, adSize), host.typed())
            is YandexInterstitial -> adapter.loadInterstitialAd(
                MediationInterstitialAdConfiguration(context, params, extras, childDirected), host.typed())
            is YandexRewarded -> adapter.loadRewardedAd(
                MediationRewardedAdConfiguration(context, params, extras, childDirected), host.typed())
            is YandexNative -> adapter.loadNativeAd(
                MediationNativeAdConfiguration(context, params, extras, childDirected), host.typed())
        }
        return host
    }

    /** Creates each provider that the library's manifest declares, as Android does at start-up. */
    fun startManifestProviders(debuggable: Boolean) {
        val info = context.applicationInfo
        // Sets or clears only FLAG_DEBUGGABLE, keeping the other flags.
        info.flags = if (debuggable) info.flags or ApplicationInfo.FLAG_DEBUGGABLE
        else info.flags and ApplicationInfo.FLAG_DEBUGGABLE.inv()
        val manifest = DocumentBuilderFactory.newInstance().apply { isNamespaceAware = true }
            .newDocumentBuilder().parse(File("src/main/AndroidManifest.xml"))
        val providers = manifest.getElementsByTagName("provider")
        for (i in 0 until providers.length) {
            val provider = providers.item(i) as Element
            // Attributes are read in the Android namespace, which is why the parser is
            // namespace-aware.
            val attribute = { name: String -> provider.getAttributeNS("http://schemas.android.com/apk/res/android", name) }
            // The source manifest still holds the ${applicationId} placeholder, so it is replaced
            // with the package name to form the authority the provider is registered under.
            @Suppress("UNCHECKED_CAST")
            Robolectric.setupContentProvider(
                Class.forName(attribute("name")) as Class<ContentProvider>,
                attribute("authorities").replace("\${applicationId}", context.packageName),
            )
        }
    }
}

/** The host's load callback and the ad callback that it returns, recording what reaches them. */
class HostCallback(private val log: (String) -> Unit) : MediationAdLoadCallback<Any, Any>,
    MediationBannerAdCallback, MediationInterstitialAdCallback, MediationRewardedAdCallback, MediationNativeAdCallback {
    val events = mutableListOf<String>()
    var ad: Any? = null

    /**
     * The cast only changes the static type, since type parameters are erased at runtime; it lets
     * one object serve as every format's load callback.
     */
    @Suppress("UNCHECKED_CAST")
    fun <A, C> typed() = this as MediationAdLoadCallback<A, C>

    private fun record(event: String) {
        events += event
        log(event)
    }

    /**
     * Returns itself as the ad callback, so later show, click and reward reports land in the same
     * events list.
     */
    override fun onSuccess(ad: Any): Any {
        this.ad = ad
        record("loaded")
        return this
    }

    /**
     * Recorded as failed, code, message, e.g. failed 1 Invalid request.
     */
    override fun onFailure(adError: AdError) = record("failed ${adError.code} ${adError.message}")
    override fun reportAdClicked() = record("clicked")
    override fun reportAdImpression() = record("impression")
    override fun onAdOpened() = record("opened")
    override fun onAdClosed() = record("closed")
    override fun onAdLeftApplication() = record("left application")
    override fun onAdFailedToShow(adError: AdError) = record("failed to show ${adError.code} ${adError.message}")
    override fun onVideoStart() = record("video start")
    override fun onUserEarnedReward(rewardItem: RewardItem) =
        record("reward earned ${rewardItem.getAmount()} ${rewardItem.getType()}")
}
