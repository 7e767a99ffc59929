/*
 * Logs the adapter's integration and otherwise does nothing as a content provider. When Android
 * creates it, onCreate writes two info lines under the "YandexAds" tag, but only when
 * DebugUtils.isTestMode reports test mode for the context.
 */
package com.admob.mobileads

import adapter.factory.DebugUtils
import adapter.factory.VersionInfoProvider
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.util.Log

class AdMobIntegrityCheckProvider : ContentProvider() {

    private val versionInfoProvider = VersionInfoProvider()

    override fun onCreate(): Boolean {
        if (DebugUtils.isTestMode(context)) {
            Log.i("YandexAds", "Yandex Mobile Ads Adapter 8.2.0.0 for Admob Mediation integrated successfully")
            Log.i("YandexAds", "Yandex Mobile Ads Adapter 8.2.0.0 for Admob Mediation initialized successfully")
        }
        // Returning true tells Android the provider started. Every data operation below answers
        // null or zero, so nothing can be read or changed through it.
        return true
    }

    override fun query(
        uri: Uri, projection: Array<out String>?, selection: String?,
        selectionArgs: Array<out String>?, sortOrder: String?,
    ): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun update(
        uri: Uri, values: ContentValues?, selection: String?,
        selectionArgs: Array<out String>?,
    ): Int = 0
}
