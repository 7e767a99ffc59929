package adapter.factory

import com.google.android.gms.ads.VersionInfo

class VersionInfoProvider {

    // Drops any suffix after "-" and treats non-numeric parts as 0.
    fun parseVersion(versionString: String): VersionInfo {
        val parts = versionString.substringBefore("-").split(".").map { it.toIntOrNull() ?: 0 }
        return if (parts.size >= 3) {
            VersionInfo(parts[0], parts[1], parts[2])
        } else {
            // Fewer than three dot-separated parts, such as "8.2", report 0.0.0 rather than a
            // partial version.
            VersionInfo(0, 0, 0)
        }
    }
}
