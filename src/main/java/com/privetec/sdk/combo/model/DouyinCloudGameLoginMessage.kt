package com.privetec.sdk.combo.model

/**
 * 抖音云游登录信息消息
 *
 * @property comboId 渠道id
 * @property gameCode  游戏标识
 */
class DouyinCloudGameLoginMessage(
    val comboId: String,
    val gameCode: String
)
