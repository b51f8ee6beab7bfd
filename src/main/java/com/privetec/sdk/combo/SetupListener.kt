package com.privetec.sdk.combo

import com.privetec.sdk.combo.model.error.InternalError

interface SetupListener {

    /**
     * thinkingDataSuperProperties are the common properties passed on to ThinkingData.
     */
    fun onSetupSuccess(
        distro: String,
        gameId: String,
        sdkVersion: String,
        thinkingDataSuperProperties: Map<String, Any>
    )

    fun onSetupFail(error: InternalError)
}
