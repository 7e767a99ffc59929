/*
 * Builds a new map on each call with the network name, the adapter version and, when it can be
 * read, the Google Mobile Ads SDK version.
 */
package adapter.factory;

import com.google.android.gms.ads.MobileAds;

import java.util.HashMap;

public final class AdapterInfoProvider {

    public static HashMap<String, String> getAdapterInfo() {
        HashMap<String, String> adapterParams = new HashMap<>();
        adapterParams.put("adapter_network_name", "admob");
        String sdkVersion = null;
        // Any Throwable here, including a missing SDK class, is swallowed, so the version key is
        // left out instead of the call failing.
        try {
            sdkVersion = MobileAds.getVersion().toString();
        } catch (Throwable ignored) {
            // Ignored.
        }
        if (sdkVersion != null) {
            adapterParams.put("adapter_network_sdk_version", sdkVersion);
        }
        adapterParams.put("adapter_version", "8.2.0.0");
        return adapterParams;
    }

}
