package com.privetec.sdk.api.model

/**
 * 切换账号结果
 */
class ComboSDKSwitchAccountResult
