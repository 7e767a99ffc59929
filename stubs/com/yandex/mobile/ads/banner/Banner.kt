// Stand-in for the ad network SDK: the banner view, which shows the text that AdInventory holds
// for its ad unit.
package com.yandex.mobile.ads.banner

import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import com.yandex.mobile.ads.common.AdInventory
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData

/** A size in dp. */
class BannerAdSize private constructor(val width: Int, val height: Int) {
    companion object {
        fun fixed(context: Context, width: Int, height: Int) = BannerAdSize(width, height)
    }
}

interface BannerAdEventListener {
    fun onAdLoaded()
    fun onAdFailedToLoad(error: AdRequestError)
    fun onAdClicked()
    fun onImpression(impressionData: ImpressionData?)
}

class BannerAdView(context: Context) : FrameLayout(context) {
    var adSize: BannerAdSize? = null
        private set
    private var listener: BannerAdEventListener? = null

    init {
        setOnClickListener { listener?.onAdClicked() }
    }

    fun setAdSize(adSize: BannerAdSize) {
        this.adSize = adSize
    }

    fun setBannerAdEventListener(listener: BannerAdEventListener?) {
        this.listener = listener
    }

    /**
     * Serves the inventory text at once on the calling thread and never calls onImpression,
     * whereas the network SDK's banner loads asynchronously and reports impressions.
     */
    fun loadAd(request: AdRequest) = AdInventory.serve(request, String::class.java, { creative ->
        addView(TextView(context).apply { text = creative })
        listener?.onAdLoaded()
    }, { listener?.onAdFailedToLoad(it) })
}
