package com.privetec.sdk.combo.model

/**
 * 切换账号-成功消息
 */
class SwitchAccountSuccessMessage
