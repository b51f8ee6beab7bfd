package com.privetec.sdk.combo.model

import com.privetec.sdk.combo.model.account.Credential

/**
 * 清除登录信息
 */
class ClearLoginTokenMessage(val credential: Credential)
