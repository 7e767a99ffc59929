// Stand-in for the ad network SDK: rewarded ads, served from AdInventory with the reward that
// each holds.
package com.yandex.mobile.ads.rewarded

import android.app.Activity
import android.content.Context
import com.yandex.mobile.ads.common.AdInventory
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.FullScreenAd
import com.yandex.mobile.ads.common.FullScreenAdEventListener

class Reward(val amount: Int, val type: String)

interface RewardedAdEventListener : FullScreenAdEventListener {
    fun onRewarded(reward: Reward)
}

/** The reward is earned when the ad is shown. */
class RewardedAd(val reward: Reward) : FullScreenAd<RewardedAdEventListener>() {
    override fun show(activity: Activity) {
        // The reward comes on show, before any close; a repeat show gives none.
        if (present()) listener?.onRewarded(reward)
    }
}

interface RewardedAdLoadListener {
    fun onAdLoaded(rewardedAd: RewardedAd)
    fun onAdFailedToLoad(adRequestError: AdRequestError)
}

class RewardedAdLoader(context: Context) {
    fun loadAd(request: AdRequest, listener: RewardedAdLoadListener) =
        AdInventory.serve(request, RewardedAd::class.java, listener::onAdLoaded, listener::onAdFailedToLoad)
}
