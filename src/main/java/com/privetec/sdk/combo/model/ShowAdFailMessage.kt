/*
 * Carries an ad-showing failure's error; only this module can construct one.
 */
package com.privetec.sdk.combo.model

import com.privetec.sdk.combo.model.error.InternalError

class ShowAdFailMessage internal constructor(val error: InternalError)
