package com.privetec.sdk.api.model

/**
 * 游戏内资源更新结果
 */
class ComboSDKUpdateGameResult
