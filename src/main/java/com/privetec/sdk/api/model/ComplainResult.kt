package com.privetec.sdk.api.model

/**
 * 用户行为举报结果
 */
class ComplainResult
