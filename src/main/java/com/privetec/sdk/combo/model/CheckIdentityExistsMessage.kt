package com.privetec.sdk.combo.model

import com.privetec.sdk.combo.model.account.Credential

/**
 * 检查认证身份是否已经存在
 */
class CheckIdentityExistsMessage(
    val credential: Credential,
    val externalId: String
)
