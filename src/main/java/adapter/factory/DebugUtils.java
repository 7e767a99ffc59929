/*
 * Reports whether the app is debuggable by testing the FLAG_DEBUGGABLE bit in its application
 * info; a null context gives false.
 */
package adapter.factory;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public abstract class DebugUtils {
    public static final boolean isTestMode(Context context) {
        if (context != null) {
            final int debuggableFlag = (ApplicationInfo.FLAG_DEBUGGABLE & context.getApplicationInfo().flags);
            return debuggableFlag != 0;
        }
        return false;
    }
}
