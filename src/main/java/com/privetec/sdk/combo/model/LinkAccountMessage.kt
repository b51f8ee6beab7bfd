package com.privetec.sdk.combo.model

import com.privetec.sdk.combo.model.account.Credential

/**
 * 登录新账号，并和现有帐号绑定
 */
class LinkAccountMessage(
    val credential: Credential,
    val linkCredential: Credential
)
