/*
 * Presents a drawable and a URI as a Google NativeAd.Image, storing both as given with no null
 * checks.
 */
package nativeads.adapter;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.gms.ads.formats.NativeAd;

public final class NativeAdImageImpl extends NativeAd.Image {

    public final Drawable drawable;
    public final Uri uri;

    public NativeAdImageImpl(
            Drawable drawable,
            Uri uri
    ) {
        this.drawable = drawable;
        this.uri = uri;
    }

    @Override
    public final Drawable getDrawable() {
        return drawable;
    }

    @Override
    public final Uri getUri() {
        return uri;
    }

    /**
     * The scale is fixed at 1.0, so the drawable is treated as unscaled.
     */
    @Override
    public final double getScale() {
        return 1.0;
    }
}
