// Stand-in for the mediation host SDK, which cannot be had here: the plain types that the adapters use.
package com.google.android.gms.ads

/** The stand-in host's own version. */
object MobileAds {
    /**
     * Fixed at 1.0.0, unlike the real SDK's version.
     */
    @JvmStatic
    fun getVersion() = VersionInfo(1, 0, 0)
}

class VersionInfo(val majorVersion: Int, val minorVersion: Int, val microVersion: Int) {
    override fun toString() = "$majorVersion.$minorVersion.$microVersion"
}

class AdError @JvmOverloads constructor(
    val code: Int,
    val message: String,
    val domain: String,
    val cause: AdError? = null,
)

class AdSize(val width: Int, val height: Int)

class RequestConfiguration {
    companion object {
        const val TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED = -1
        const val TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE = 0
        const val TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE = 1
    }
}
