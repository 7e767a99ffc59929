// Stand-in for the ad network SDK: native ads, served from AdInventory with the assets that each
// holds, and bound into the app's views.
package com.yandex.mobile.ads.nativeads

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.yandex.mobile.ads.common.AdInventory
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData

class NativeAdImage(val bitmap: Bitmap)

class NativeAdAssets(
    val title: String? = null,
    val body: String? = null,
    val callToAction: String? = null,
    val sponsored: String? = null,
    val domain: String? = null,
    val price: String? = null,
    val reviewCount: String? = null,
    val age: String? = null,
    val warning: String? = null,
    val icon: NativeAdImage? = null,
    val image: NativeAdImage? = null,
    val favicon: NativeAdImage? = null,
)

/** The app's views that a native ad is bound into; any may be null. */
class NativeAdViewBinder(
    val nativeAdView: View,
    val ageView: TextView?, val bodyView: TextView?, val callToActionView: TextView?,
    val domainView: TextView?, val faviconView: ImageView?, val feedbackView: ImageView?,
    val iconView: ImageView?, val priceView: TextView?, val reviewCountView: TextView?,
    val sponsoredView: TextView?, val titleView: TextView?, val warningView: TextView?,
)

interface NativeAdEventListener {
    fun onAdClicked()
    fun onImpression(impressionData: ImpressionData?)
}

/** Binding writes the assets into the views, makes them clickable and reports the impression. */
class NativeAd(val adAssets: NativeAdAssets) {
    private var listener: NativeAdEventListener? = null

    fun setNativeAdEventListener(listener: NativeAdEventListener?) {
        this.listener = listener
    }

    /**
     * Checks nothing and never throws, whereas the network SDK's binding throws NativeAdException
     * when views that it needs are missing.
     */
    fun bindNativeAd(binder: NativeAdViewBinder) {
        val texts = with(binder) {
            listOf(ageView to adAssets.age, bodyView to adAssets.body, callToActionView to adAssets.callToAction,
                domainView to adAssets.domain, priceView to adAssets.price, reviewCountView to adAssets.reviewCount,
                sponsoredView to adAssets.sponsored, titleView to adAssets.title, warningView to adAssets.warning)
        }
        val images = listOf(binder.iconView to adAssets.icon, binder.faviconView to adAssets.favicon)
        texts.forEach { (view, text) -> view?.text = text }
        images.forEach { (view, image) -> view?.setImageBitmap(image?.bitmap) }
        (texts.map { it.first } + images.map { it.first } + binder.feedbackView).forEach { view ->
            view?.setOnClickListener { listener?.onAdClicked() }
        }
        // Reports the impression as soon as the ad is bound, whereas the network SDK reports it
        // only once the bound ad is seen on screen.
        listener?.onImpression(ImpressionData())
    }
}

interface NativeAdLoadListener {
    fun onAdLoaded(nativeAd: NativeAd)
    fun onAdFailedToLoad(adRequestError: AdRequestError)
}

class NativeAdLoader(context: Context) {
    fun loadAd(request: AdRequest, listener: NativeAdLoadListener) =
        AdInventory.serve(request, NativeAd::class.java, listener::onAdLoaded, listener::onAdFailedToLoad)
}
