package com.privetec.sdk.combo.model

/**
 * 初始化-成功消息
 */
class SetupSuccessMessage
