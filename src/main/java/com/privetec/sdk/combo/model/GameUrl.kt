/*
 * Kinds of game page link a caller can ask for.
 */
package com.privetec.sdk.combo.model

/**
 * 游戏链接类型; each maps to a game_url_* parameter.
 */
enum class GameUrl {
    USER_AGREEMENT,
    PRIVACY_POLICY,
    PRIVACY_CHILDREN,
    THIRD_PARTY,
    FANGCHENMI
}
