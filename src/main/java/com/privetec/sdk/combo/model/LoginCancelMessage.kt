package com.privetec.sdk.combo.model

import com.privetec.sdk.combo.model.error.InternalError

/**
 * 登录-取消登录消息
 *
 * @property error 错误信息
 */
class LoginCancelMessage(
    val error: InternalError
)
