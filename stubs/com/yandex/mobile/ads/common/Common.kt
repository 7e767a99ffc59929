// Stand-in for the ad network SDK, which cannot be had here: requests, errors, initialization and
// AdInventory, a small in-process inventory that stands for the network's servers.
package com.yandex.mobile.ads.common

import android.app.Activity
import android.content.Context

object YandexAds {
    /** What the last [setAgeRestricted] call set; null before any. */
    var ageRestrictedUser: Boolean? = null

    /**
     * Completes at once on the calling thread, with no setup.
     */
    fun initialize(context: Context, listener: InitializationListener) = listener.onInitializationCompleted()

    fun setAgeRestricted(ageRestricted: Boolean) {
        ageRestrictedUser = ageRestricted
    }

    /**
     * A fixed string, not a real library version.
     */
    fun getLibraryVersion() = "1.0.0-stand-in"
}

fun interface InitializationListener {
    fun onInitializationCompleted()
}

class AdRequest private constructor(
    val adUnitId: String,
    val parameters: Map<String, String>?,
    val targeting: AdTargeting?,
) {
    class Builder(private val adUnitId: String) {
        private var parameters: Map<String, String>? = null
        private var targeting: AdTargeting? = null

        fun setParameters(parameters: Map<String, String>) = apply { this.parameters = parameters }

        fun setTargeting(targeting: AdTargeting) = apply { this.targeting = targeting }

        fun build() = AdRequest(adUnitId, parameters, targeting)
    }
}

class AdTargeting private constructor(val contextTags: List<String>?) {
    class Builder {
        private var contextTags: List<String>? = null

        fun setContextTags(contextTags: List<String>) = apply { this.contextTags = contextTags }

        fun build() = AdTargeting(contextTags)
    }
}

/** Code 4 is no fill. */
class AdRequestError(
    val code: Int,
    val description: String,
    val adUnitId: String? = null,
    val adType: Int = 0,
    val details: String? = null,
)

class AdError(val description: String)

class ImpressionData

/** What the network serves: each ad unit id gives the ad that a test or the example put under it. */
object AdInventory {
    val ads = HashMap<String, Any>()

    /** The last request that reached the network. */
    var lastRequest: AdRequest? = null

    fun <T> serve(request: AdRequest, type: Class<T>, loaded: (T) -> Unit, failed: (AdRequestError) -> Unit) {
        lastRequest = request
        val ad = ads[request.adUnitId]
        // An absent entry and one of another type both give code 4, no fill.
        if (type.isInstance(ad)) loaded(type.cast(ad)) else failed(AdRequestError(4, "No fill", request.adUnitId))
    }
}

interface FullScreenAdEventListener {
    fun onAdShown()
    fun onAdFailedToShow(adError: AdError)
    fun onAdDismissed()
    fun onAdClicked()
    fun onAdImpression(impressionData: ImpressionData?)
}

/** An interstitial or rewarded ad: shown once; a click and a close are the user's acts. */
open class FullScreenAd<L : FullScreenAdEventListener> {
    protected var listener: L? = null
    private var shown = false

    fun setAdEventListener(listener: L?) {
        this.listener = listener
    }

    open fun show(activity: Activity) {
        present()
    }

    /** True when the ad is shown now, false when it was shown before. */
    protected fun present(): Boolean {
        if (shown) {
            listener?.onAdFailedToShow(AdError("The ad has already been shown"))
            return false
        }
        shown = true
        listener?.onAdShown()
        listener?.onAdImpression(ImpressionData())
        return true
    }

    fun click() {
        listener?.onAdClicked()
    }

    fun close() {
        listener?.onAdDismissed()
    }
}
