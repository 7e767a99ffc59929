// Stand-in for the mediation host SDK: the app's container of a native ad, which keeps the asset
// views that the app registers on it.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.view.View
import android.widget.FrameLayout

/**
 * No setNativeAd here, unlike the real view.
 */
class NativeAdView(context: Context) : FrameLayout(context) {
    var headlineView: View? = null
    var bodyView: View? = null
    var callToActionView: View? = null
    var advertiserView: View? = null
    var storeView: View? = null
    var priceView: View? = null
    var iconView: View? = null
    var imageView: View? = null
}
