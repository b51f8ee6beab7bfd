package com.privetec.sdk.combo.model

/**
 * 删除登录信息
 */
class DeleteLoginInfoMessage(val externalId: String)
