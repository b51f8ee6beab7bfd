package com.privetec.sdk.api.model.options

/**
 * @property serverId 需要兑换礼包码的服务器编号
 * @property roleId 需要兑换礼包码的角色 id
 * @property giftCode 礼包码
 * @property roleName 角色在游戏内的昵称
 * @property width 输入框宽度占屏幕宽度的比例
 * @property height 输入框高度占屏幕高度的比例
 */
data class RedeemGiftCodeOptions(
    val serverId: Int,
    val roleId: String,
    val giftCode: String? = "",
    val roleName: String? = "",
    val width: Int? = 70,
    val height: Int? = 90
)
