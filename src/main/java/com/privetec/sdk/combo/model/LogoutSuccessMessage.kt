package com.privetec.sdk.combo.model

/**
 * 登出-成功消息
 */
class LogoutSuccessMessage
