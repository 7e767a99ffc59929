/*
 * Robolectric tests that play the mediation host through Host and compare the ordered event
 * strings a HostCallback records. Each load test first puts stub creatives into AdInventory.ads
 * under an ad unit name, then loads with server JSON naming that unit, and drives clicks, shows or
 * closes on the stubs. Further tests check version parsing, manifest providers, error code
 * mapping, load failures, and how banner size, the child-directed tag and extras shape the
 * request.
 */
package com.admob.mobileads

import adapter.factory.ErrorCodes
import adapter.factory.ErrorConverter
import adapter.factory.VersionInfoProvider
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import briverio.adapter.NativeAdViewBinder
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.mediation.MediationBannerAd
import com.google.android.gms.ads.mediation.MediationInterstitialAd
import com.google.android.gms.ads.mediation.MediationRewardedAd
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper
import com.google.android.gms.ads.nativead.NativeAdView
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdInventory
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.YandexAds
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.nativeads.NativeAd
import com.yandex.mobile.ads.nativeads.NativeAdAssets
import com.yandex.mobile.ads.nativeads.NativeAdImage
import com.yandex.mobile.ads.rewarded.Reward
import com.yandex.mobile.ads.rewarded.RewardedAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AdaptersTest {

    /**
     * Emptied before every test, so a unit name resolves only where the test registers it;
     * loadFailuresReachTheHost relies on "empty" being absent to get no fill.
     */
    @Before
    fun emptyInventory() = AdInventory.ads.clear()

    /**
     * Throws if the load failed, since host.ad then stays null.
     */
    private fun bannerView(host: HostCallback) = (host.ad as MediationBannerAd).getView() as BannerAdView

    @Test
    fun bannerLoadsAndReportsClick() {
        AdInventory.ads["banner"] = "Banner creative"
        val host = Host.load(Host.start(BANNER), """{"adUnitId":"banner"}""")
        val view = bannerView(host)
        assertEquals("Banner creative", (view.getChildAt(0) as TextView).text)
        // One click is reported as a click followed by leaving the application.
        view.performClick()
        assertEquals(listOf("loaded", "clicked", "left application"), host.events)
        // After the view is attached to another parent, getView still returns the same instance,
        // so the adapter keeps one view per load.
        FrameLayout(view.context).addView(view)
        assertSame(view, bannerView(host))
    }

    @Test
    fun interstitialLoadsAndShows() {
        val ad = InterstitialAd()
        AdInventory.ads["interstitial"] = ad
        // Uses blockID, the key loadAdUnit reads when adUnitId is absent or empty.
        val host = Host.load(Host.start(INTERSTITIAL), """{"blockID":"interstitial"}""")
        val activity = Host.activity()
        (host.ad as MediationInterstitialAd).showAd(activity)
        ad.click()
        ad.close()
        (host.ad as MediationInterstitialAd).showAd(activity)
        assertEquals(
            listOf("loaded", "opened", "impression", "clicked", "closed", "failed to show 0 The ad has already been shown"),
            host.events,
        )
    }

    @Test
    fun rewardedLoadsShowsAndRewards() {
        // The reward's amount and type reach the host as reward earned 10 coins.
        val ad = RewardedAd(Reward(10, "coins"))
        AdInventory.ads["rewarded"] = ad
        val host = Host.load(Host.start(REWARDED), """{"adUnitId":"rewarded"}""")
        (host.ad as MediationRewardedAd).showAd(Host.activity())
        ad.close()
        assertEquals(
            listOf("loaded", "opened", "video start", "impression", "reward earned 10 coins", "closed"),
            host.events,
        )
    }

    @Test
    fun nativeMapsAssetsAndBindsViews() {
        val icon = NativeAdImage(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888))
        AdInventory.ads["native"] = NativeAd(
            NativeAdAssets(title = "Title", body = "Body", sponsored = "Sponsor", age = "18+", warning = "Read", icon = icon),
        )
        // Maps custom asset names to view IDs: age to 1, warning to 2.
        val extras = Bundle().apply { putInt("age", 1); putInt("warning", 2) }
        val host = Host.load(Host.start(NATIVE), """{"adUnitId":"native"}""", extras)
        val mapper = host.ad as UnifiedNativeAdMapper
        assertEquals(listOf("Title", "Body", "Sponsor"), listOf(mapper.headline, mapper.body, mapper.advertiser))
        assertSame(icon.bitmap, (mapper.icon!!.getDrawable() as BitmapDrawable).bitmap)

        val adView = NativeAdView(Host.context)
        // Three text views with IDs 0, 1 and 2.
        val views = List(3) { TextView(Host.context).apply { id = it } }
        views.forEach(adView::addView)
        // Only the headline is set as a host asset view; the age and warning views are found by ID
        // through the extras.
        adView.headlineView = views[0]
        mapper.trackViews(adView, mapOf("headline" to views[0]), emptyMap())
        // Trace: views[0] is the headline and shows Title, ID 1 gets the age 18+, ID 2 gets the
        // warning Read.
        assertEquals(listOf("Title", "18+", "Read"), views.map { it.text.toString() })
        views[2].performClick()
        // Binding records the impression; the click on the warning view then gives clicked, opened
        // and left application.
        assertEquals(listOf("loaded", "impression", "clicked", "opened", "left application"), host.events)
    }

    @Test
    fun nativeBinderGivesNoViewForMissingIdOrWrongType() {
        val adView = NativeAdView(Host.context)
        // ID 1 exists but is an ImageView, so age gets no view; no view has ID 2, so warning gets
        // none; the body view is an ImageView, so body gets none either.
        adView.addView(ImageView(Host.context).apply { id = 1 })
        adView.bodyView = ImageView(Host.context)
        val views = NativeAdViewBinder(Bundle().apply { putInt("age", 1); putInt("warning", 2) }).bindViews(adView)
        assertEquals(listOf(null, null, null), listOf(views.age, views.warning, views.body))
    }

    @Test
    fun versionInfo() {
        for (name in ADAPTERS) {
            val adapter = Host.start(name)
            assertEquals("8.2.0", adapter.getVersionInfo().toString())
            assertEquals("1.0.0", adapter.getSDKVersionInfo().toString())
        }
        val provider = VersionInfoProvider()
        // A non-numeric part becomes 0 and parts past the third are dropped; fewer than three
        // parts yield 0.0.0.
        assertEquals("7.0.1", provider.parseVersion("7.x.1.4-beta").toString())
        assertEquals("0.0.0", provider.parseVersion("8.2").toString())
    }

    @Test
    fun integrityCheckLogsOnlyInDebuggableApp() {
        Host.startManifestProviders(debuggable = false)
        // The log is not cleared between the two runs, so the 2 after the second comes from the
        // debuggable run alone, the first having logged none.
        assertEquals(0, ShadowLog.getLogsForTag("YandexAds").size)
        Host.startManifestProviders(debuggable = true)
        assertEquals(2, ShadowLog.getLogsForTag("YandexAds").size)
    }

    @Test
    fun errorCodesMapToHostCodes() {
        // SDK codes 1 to 4 map to host codes 0 to 3, and 5 and 6 fall back to 0.
        val hostCodes = mapOf(1 to 0, 2 to 1, 3 to 2, 4 to 3, 5 to 0, 6 to 0)
        hostCodes.forEach { (code, hostCode) -> assertEquals(hostCode, ErrorCodes.toErrorCode(AdRequestError(code, ""))) }
        assertEquals(0, ErrorCodes.toErrorCode(null))
        val error = ErrorConverter().toAdError(AdRequestError(3, "Network error"))
        assertEquals(listOf(2, "Network error", "com.yandex.mobile.ads"), listOf(error.code, error.message, error.domain))
        val nullError = ErrorConverter().toAdError(null)
        // A null error still yields an AdError, with code 1 and a fixed message, unlike
        // toErrorCode(null), which gives 0.
        assertEquals(listOf(1, "Failed to load ad"), listOf(nullError.code, nullError.message))
    }

    @Test
    fun loadFailuresReachTheHost() {
        for (name in ADAPTERS) {
            val adapter = Host.start(name)
            // A null parameter leaves the server bundle empty, so parsing throws and loadAdUnit
            // reports the message as a request error with code 1.
            assertEquals(listOf("failed 1 Server parameter must be not null"), Host.load(adapter, null).events)
            // JSON with neither adUnitId nor blockID gives a blank ad unit.
            assertEquals(listOf("failed 1 Invalid request"), Host.load(adapter, "{}").events)
            // The unit is not in the cleared inventory, so the SDK answers no fill, which reaches
            // the host as code 3.
            assertEquals(listOf("failed 3 No fill"), Host.load(adapter, """{"adUnitId":"empty"}""").events)
        }
    }

    @Test
    fun bannerSizeChildDirectedTagAndRequest() {
        AdInventory.ads["banner"] = "Banner creative"
        val banner = Host.start(BANNER)
        // The keys, not the values, become the request's context tags.
        val extras = Bundle().apply { putString("sports", "x"); putInt("news", 1) }
        val serverSized = Host.load(
            banner, """{"blockID":"banner","adWidth":"320","adHeight":"50"}""", extras,
            RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE, AdSize(300, 250),
        )
        // Server adWidth and adHeight win over the host's 300x250 size.
        assertEquals(listOf(320, 50), bannerView(serverSized).adSize!!.let { listOf(it.width, it.height) })
        // The child-directed TRUE tag marks the SDK user as age restricted.
        assertEquals(true, YandexAds.ageRestrictedUser)
        val request = AdInventory.lastRequest!!
        assertEquals(setOf("sports", "news"), request.targeting!!.contextTags!!.toSet())
        assertEquals(listOf("admob", "1.0.0", "8.2.0.0"), request.parameters!!.let {
            listOf(it["adapter_network_name"], it["adapter_network_sdk_version"], it["adapter_version"])
        })

        // With only adWidth on the server side the host's 300x250 size is used, and without extras
        // the request has no targeting.
        val hostSized = Host.load(
            banner, """{"adUnitId":"banner","adWidth":"320"}""",
            childDirected = RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE, adSize = AdSize(300, 250),
        )
        assertEquals(listOf(300, 250), bannerView(hostSized).adSize!!.let { listOf(it.width, it.height) })
        assertEquals(false, YandexAds.ageRestrictedUser)
        assertNull(AdInventory.lastRequest!!.targeting)

        // No host size and no full server size leave the banner view with no size.
        assertNull(bannerView(Host.load(banner, """{"adUnitId":"banner"}""")).adSize)
        assertEquals(false, YandexAds.ageRestrictedUser)
    }
}
