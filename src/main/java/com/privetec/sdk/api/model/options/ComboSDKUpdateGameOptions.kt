package com.privetec.sdk.api.model.options

/**
 * 更新游戏配置
 */
class ComboSDKUpdateGameOptions
