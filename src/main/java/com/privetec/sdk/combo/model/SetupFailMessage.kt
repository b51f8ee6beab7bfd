/*
 * Carries a setup failure's error; only this module can construct one.
 */
package com.privetec.sdk.combo.model

import com.privetec.sdk.combo.model.error.InternalError

class SetupFailMessage internal constructor(val error: InternalError)
