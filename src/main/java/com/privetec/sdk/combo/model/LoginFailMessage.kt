package com.privetec.sdk.combo.model

import com.privetec.sdk.combo.model.error.InternalError

/**
 * 登录-失败消息
 *
 * @property error 错误信息
 */
class LoginFailMessage(
    val error: InternalError
)
