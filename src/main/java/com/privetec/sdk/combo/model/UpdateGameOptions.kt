package com.privetec.sdk.combo.model

/**
 * 更新游戏配置
 */
class UpdateGameOptions
