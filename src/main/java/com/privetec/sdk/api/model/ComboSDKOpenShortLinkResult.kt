package com.privetec.sdk.api.model

/**
 * 打开短链接结果
 */
class ComboSDKOpenShortLinkResult
