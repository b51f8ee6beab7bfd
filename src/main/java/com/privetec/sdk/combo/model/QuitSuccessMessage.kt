package com.privetec.sdk.combo.model

/**
 * 退出-成功消息
 */
class QuitSuccessMessage
