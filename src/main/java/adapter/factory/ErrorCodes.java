/*
 * Converts SDK request errors to AdMob error codes and builds SDK request errors with a fixed
 * code.
 */
package adapter.factory;

import com.yandex.mobile.ads.common.AdRequestError;

public final class ErrorCodes {

    // Maps a Yandex request error code to an AdMob error code.
    public static int toErrorCode(AdRequestError adRequestError) {
        // A null error leaves code null, which falls through to the final branch.
        final Integer code = adRequestError != null ? adRequestError.getCode() : null;
        // Example: code 2 gives 1, 3 gives 2, and 4 gives 3, while codes 1 and 5, any other code,
        // and a null error all give 0.
        if (code != null && code == 1) {
            return 0;
        } else if (code != null && code == 5) {
            return 0;
        } else if (code != null && code == 2) {
            return 1;
        } else if (code != null && code == 3) {
            return 2;
        } else if (code != null && code == 4) {
            return 3;
        } else {
            return 0;
        }
    }

    public AdRequestError createRequestError(String description) {
        // The description is the only caller-supplied value; the code is always 2.
        return new AdRequestError(2, description, null, 4, null);
    }
}
