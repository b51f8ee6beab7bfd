/*
 * Result of one validation step: continue with a User, or stop with an error.
 */
package com.privetec.sdk.combo.validation

import com.privetec.sdk.combo.model.account.User
import com.privetec.sdk.combo.model.error.InternalError

/**
 * 验证结果回调接口
 */
interface ValidationCallback {
    fun onSuccess(user: User)
    fun onError(error: InternalError)
}
