/*
 * Retries sign-in with the same credential after a failure. It first logs the error through a
 * lazily built tag and message, then sends a successful retry to SignInFailRetryCallback.
 */
package com.privetec.sdk.combo.manager

import com.privetec.sdk.combo.model.account.Credential
import com.privetec.sdk.combo.model.error.InternalError
import com.privetec.sdk.combo.utils.LogUtils

//登录失败后重新登录
internal class SignInFailRetry(
    private val credential: Credential,
    private val error: InternalError
) : () -> Unit {
    override fun invoke() {
        LogUtils.info(
            SignInFailTag,
            SignInFailError(error)
        )
        IdPManager.signIn(credential, SignInFailRetryCallback(credential))
    }
}
