// Stand-in for the mediation host SDK: the reward that the host hands on to the app.
package com.google.android.gms.ads.rewarded

interface RewardItem {
    fun getType(): String
    fun getAmount(): Int
}
