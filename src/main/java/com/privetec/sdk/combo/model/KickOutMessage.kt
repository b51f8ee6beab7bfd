package com.privetec.sdk.combo.model

/**
 * 会话失效消息
 *
 * @property shouldExit 是否需要退出游戏
 */
class KickOutMessage(val shouldExit: Boolean)
