/*
 * Turns an SDK request error into a Google AdError in the com.yandex.mobile.ads domain, with the
 * code mapped through ErrorCodes and the SDK's description.
 */
package adapter.factory;

import com.google.android.gms.ads.AdError;
import com.yandex.mobile.ads.common.AdRequestError;

public final class ErrorConverter {

    public ErrorConverter() {
    }

    public final AdError toAdError(AdRequestError error) {
        final AdError adError;
        if (error != null) {
            final int errorCode = ErrorCodes.toErrorCode(error);
            adError = new AdError(errorCode, error.getDescription(), "com.yandex.mobile.ads");
        } else {
            // A null error gets code 1 and a generic message.
            adError = new AdError(1, "Failed to load ad",
                    "com.yandex.mobile.ads", null);
        }
        return adError;
    }

}
