package com.privetec.sdk.api.model.options

/**
 * @property targetType 投诉对象类型
 * @property targetId 投诉对象标识
 * @property targetName 投诉对象名
 * @property category 投诉类别id
 * @property serverId 角色所属区服
 * @property roleId 角色role_id
 * @property roleName 角色游戏中昵称
 * @property context 聊天上下文
 * @property width 输入框宽度占屏幕宽度的比例
 * @property height 输入框高度占屏幕高度的比例
 */
data class ComplainOptions(
    val targetType: String,
    val targetId: String,
    val targetName: String,
    var category: String?,
    var serverId: String?,
    var roleId: String?,
    var roleName: String?,
    var context: String?,
    val width: Int?,
    val height: Int?
)
