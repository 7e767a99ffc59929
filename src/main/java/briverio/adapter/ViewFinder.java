/*
 * Looks up a child of a native ad view by an id stored in a Bundle under a string key, returning
 * null when the key is absent.
 */
package briverio.adapter;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.nativead.NativeAdView;

public final class ViewFinder {

    public final Bundle assetIds;

    public ViewFinder(Bundle assetIds) {
        this.assetIds = assetIds;
    }

    public final View findView(NativeAdView adView, String viewIdKey) {
        return assetIds.containsKey(viewIdKey) ? adView.findViewById(assetIds.getInt(viewIdKey)) : null;
    }
}
