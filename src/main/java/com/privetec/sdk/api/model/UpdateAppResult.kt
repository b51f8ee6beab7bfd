package com.privetec.sdk.api.model

/**
 * 客户端应用更新结果
 */
class UpdateAppResult
