package com.privetec.sdk.combo.model

import com.privetec.sdk.combo.model.error.InternalError

/**
 * 云游戏-登录结果消息
 *
 * @property error 错误信息
 */
class CloudGameLoginResultMessage(
    val error: InternalError?
)
