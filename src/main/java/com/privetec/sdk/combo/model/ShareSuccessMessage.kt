package com.privetec.sdk.combo.model

/**
 * 分享-成功消息
 */
class ShareSuccessMessage
