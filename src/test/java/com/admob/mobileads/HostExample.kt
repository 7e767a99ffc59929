/*
 * Narrates every format end to end under Robolectric and prints rather than asserts. Each section
 * registers stub creatives in AdInventory.ads, loads through Host with a printer as the callback's
 * log, then shows, clicks or closes the stubs so their events print in order. Within a format one
 * adapter instance serves several loads, and units left out of the inventory show what a failed
 * load prints.
 */
package com.admob.mobileads

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.mediation.MediationBannerAd
import com.google.android.gms.ads.mediation.MediationInterstitialAd
import com.google.android.gms.ads.mediation.MediationRewardedAd
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper
import com.google.android.gms.ads.nativead.NativeAdView
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdInventory
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.nativeads.NativeAd
import com.yandex.mobile.ads.nativeads.NativeAdAssets
import com.yandex.mobile.ads.nativeads.NativeAdImage
import com.yandex.mobile.ads.rewarded.Reward
import com.yandex.mobile.ads.rewarded.RewardedAd
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/**
 * The example: does the mediation host's part under Robolectric and prints what the host receives.
 * The README's test command leaves it out; its example command runs it.
 */
@RunWith(RobolectricTestRunner::class)
class HostExample {

    /**
     * Builds the log lambda given to Host.load, so each event prints as it is recorded, prefixed
     * by the label.
     */
    private fun printer(label: String) = { event: String -> println("  $label: $event") }

    /**
     * lastRequest is the stub inventory's most recent request; the !! fails if none was made, so
     * this is called only after loads that reached the SDK.
     */
    private fun printRequest() = AdInventory.lastRequest!!.let {
        println("  request sent: ad unit ${it.adUnitId}, parameters ${it.parameters}, context tags ${it.targeting?.contextTags}")
    }

    @Test
    fun run() {
        println("== Initialize and version info")
        for (name in ADAPTERS) {
            val adapter = Host.start(name)
            println("  $name initialized; adapter ${adapter.getVersionInfo()}, SDK ${adapter.getSDKVersionInfo()}")
        }
        val activity = Host.activity()

        println("== Banner")
        val banner = Host.start(BANNER)
        AdInventory.ads["banner-1"] = "Summer sale"
        AdInventory.ads["banner-2"] = "New games"
        // The keys become context tags, as the banner test checks; the child-directed TRUE tag
        // below marks the user as age restricted.
        val extras = Bundle().apply { putString("sports", "") }
        // The first banner takes its 320x50 size from the server; the second has none, so the
        // host's 300x250 applies.
        for ((label, parameter) in listOf(
            "server-sized banner" to """{"adUnitId":"banner-1","adWidth":"320","adHeight":"50"}""",
            "host-sized banner" to """{"blockID":"banner-2"}""",
        )) {
            val host = Host.load(
                banner, parameter, extras, RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE, AdSize(300, 250),
                printer(label),
            )
            val view = (host.ad as MediationBannerAd).getView() as BannerAdView
            // The !! holds because both banners get a size.
            println("  $label view: ${view.adSize!!.width}x${view.adSize!!.height} dp, showing \"${(view.getChildAt(0) as TextView).text}\"")
            printRequest()
            println("  the user clicks the $label")
            view.performClick()
        }

        println("== Interstitial")
        val interstitialAd = InterstitialAd()
        AdInventory.ads["interstitial"] = interstitialAd
        val interstitial = Host.load(Host.start(INTERSTITIAL), """{"adUnitId":"interstitial"}""", log = printer("interstitial"))
        printRequest()
        (interstitial.ad as MediationInterstitialAd).showAd(activity)
        println("  the user clicks the interstitial, then closes it")
        interstitialAd.click()
        interstitialAd.close()

        println("== Rewarded")
        val rewarded = Host.start(REWARDED)
        AdInventory.ads["rewarded-1"] = RewardedAd(Reward(10, "coins"))
        AdInventory.ads["rewarded-2"] = RewardedAd(Reward(1, "extra life"))
        // rewarded-empty is absent from the inventory, so its load fails, host.ad stays null and
        // the safe calls below skip show and close.
        for (unit in listOf("rewarded-1", "rewarded-2", "rewarded-empty")) {
            val host = Host.load(rewarded, """{"adUnitId":"$unit"}""", log = printer(unit))
            (host.ad as MediationRewardedAd?)?.showAd(activity)
            (AdInventory.ads[unit] as RewardedAd?)?.close()
        }

        println("== Native")
        val native = Host.start(NATIVE)
        val icon = NativeAdImage(Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888))
        AdInventory.ads["native-1"] = NativeAd(NativeAdAssets(
            title = "Puzzle Quest", body = "Match three and win", callToAction = "Install",
            sponsored = "Games Inc.", age = "12+", warning = "Contains in-app purchases", icon = icon,
        ))
        AdInventory.ads["native-2"] = NativeAd(NativeAdAssets(
            title = "Fresh Bakery", body = "Bread delivered at dawn", callToAction = "Order",
            domain = "bakery.example", age = "0+", warning = "Contains gluten",
            icon = NativeAdImage(Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888)),
        ))
        // These IDs match the ones given to the age and warning views below, so the binder finds
        // them.
        val assetIds = Bundle().apply { putInt("age", 101); putInt("warning", 102) }
        for (unit in listOf("native-1", "native-2", "native-empty")) {
            val host = Host.load(native, """{"adUnitId":"$unit"}""", assetIds, log = printer(unit))
            // Moves to the next unit when the load failed, as for native-empty.
            val mapper = host.ad as UnifiedNativeAdMapper? ?: continue
            println("  assets the host reads: headline ${mapper.headline}, body ${mapper.body}, call to action " +
                "${mapper.callToAction}, advertiser ${mapper.advertiser}, store ${mapper.store}, icon ${mapper.icon?.getUri()}")
            val adView = NativeAdView(activity)
            // The keys only label the printout; trackViews works from the container and the asset
            // IDs, not from this map.
            val views = listOf("headline", "body", "call to action", "age", "warning").associateWith { TextView(activity) }
            val iconView = ImageView(activity)
            adView.headlineView = views["headline"]
            adView.bodyView = views["body"]
            adView.callToActionView = views["call to action"]
            // Binding puts the ad's icon into this view; the printed width is read from its
            // drawable and prints null if none was set.
            adView.iconView = iconView
            views["age"]!!.id = 101
            views["warning"]!!.id = 102
            (views.values + iconView).forEach(adView::addView)
            mapper.trackViews(adView, views, emptyMap<String, View>())
            views.forEach { (name, view) -> println("  $name view shows \"${view.text}\"") }
            println("  icon view shows a ${iconView.drawable?.intrinsicWidth}px image; the user clicks the call to action")
            views["call to action"]!!.performClick()
        }

        println("== Server parameter without an ad unit id")
        // Has neither adUnitId nor blockID, so the load ends in a failure the printer shows
        // instead of a request.
        Host.load(banner, """{"adWidth":"320"}""", log = printer("banner"))

        println("== Integration check provider, created from the library's manifest")
        for (debuggable in listOf(true, false)) {
            // Cleared before each pass, so the printed count covers only that pass's providers.
            ShadowLog.clear()
            Host.startManifestProviders(debuggable)
            val lines = ShadowLog.getLogsForTag("YandexAds").map { it.msg }
            println("  ${if (debuggable) "debuggable" else "release"} app logged ${lines.size} line(s)")
            lines.forEach { println("    $it") }
        }
    }
}
