// Stand-in for the ad network SDK: interstitial ads, served from AdInventory.
package com.yandex.mobile.ads.interstitial

import android.content.Context
import com.yandex.mobile.ads.common.AdInventory
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.FullScreenAd
import com.yandex.mobile.ads.common.FullScreenAdEventListener

interface InterstitialAdEventListener : FullScreenAdEventListener

class InterstitialAd : FullScreenAd<InterstitialAdEventListener>()

interface InterstitialAdLoadListener {
    fun onAdLoaded(interstitialAd: InterstitialAd)
    fun onAdFailedToLoad(adRequestError: AdRequestError)
}

class InterstitialAdLoader(context: Context) {
    /**
     * Answers at once from AdInventory on the calling thread, whereas the network SDK's loader
     * answers asynchronously.
     */
    fun loadAd(request: AdRequest, listener: InterstitialAdLoadListener) =
        AdInventory.serve(request, InterstitialAd::class.java, listener::onAdLoaded, listener::onAdFailedToLoad)
}
