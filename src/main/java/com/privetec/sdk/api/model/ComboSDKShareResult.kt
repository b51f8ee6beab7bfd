package com.privetec.sdk.api.model

/**
 * 外部分享结果
 */
class ComboSDKShareResult
