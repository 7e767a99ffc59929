/*
 * Derives a URI from a fixed prefix and the image's hashCode, so images with equal hash codes get
 * the same URI.
 */
package nativeads.adapter;

import android.net.Uri;

import com.yandex.mobile.ads.nativeads.NativeAdImage;

public final class NativeImageUris {

    public static Uri getImageUri(NativeAdImage nativeAdImage) {
        return Uri.parse("admob.image.url." + nativeAdImage.hashCode());
    }
}
