package com.privetec.sdk.combo.model

/**
 * 更新游戏-成功消息
 */
class UpdateGameSuccessMessage
