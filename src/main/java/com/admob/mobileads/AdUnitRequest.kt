package com.admob.mobileads

import adapter.factory.AdapterInfoProvider
import adapter.factory.ErrorCodes
import adapter.factory.ErrorConverter
import adapter.factory.ServerParametersParser
import android.os.Bundle
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.yandex.mobile.ads.common.AdRequest

/**
 * Reads the ad unit as YandexInterstitial does ("adUnitId", else "blockID") and hands [load] its
 * request, with the adapter info as parameters. A blank ad unit, a bad server parameter or a
 * failing load fails [callback].
 */
internal fun loadAdUnit(
    serverParameters: Bundle,
    callback: MediationAdLoadCallback<*, *>,
    serverParametersParser: ServerParametersParser,
    errorCodes: ErrorCodes,
    errorConverter: ErrorConverter,
    load: (AdRequest) -> Unit,
) {
    // Anything thrown here or inside [load] ends in the catch below, so every failure reaches
    // [callback] as a request error.
    try {
        val json = serverParametersParser.parseServerParameters(serverParameters).json
        // A missing key yields "" from optString, so "{}" falls through to "blockID", then to the
        // blank check and "Invalid request".
        val adUnitId = json.optString("adUnitId").takeIf { it.isNotEmpty() } ?: json.optString("blockID")
        if (adUnitId.isNotBlank()) {
            load(AdRequest.Builder(adUnitId).setParameters(AdapterInfoProvider.getAdapterInfo()).build())
        } else {
            callback.onFailure(errorConverter.toAdError(errorCodes.createRequestError("Invalid request")))
        }
    } catch (error: Throwable) {
        // A throwable with no message is reported with an empty message.
        callback.onFailure(errorConverter.toAdError(errorCodes.createRequestError(error.message.orEmpty())))
    }
}
