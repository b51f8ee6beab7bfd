package com.privetec.sdk.api.model

/**
 * 退出游戏结果
 */
class ComboSDKQuitResult
