package com.privetec.sdk.combo

import com.privetec.sdk.combo.model.error.InternalError

interface SetupListener {

    /**
     * Values in parameters may be null, unlike BuildConfigInfo.parameters.
     */
    fun onSetupSuccess(appId: String, serverId: String, roleId: String, parameters: Map<String, Any?>)

    fun onSetupFail(error: InternalError)
}
