package com.privetec.sdk.combo.interfaces

import android.content.Context
import com.privetec.sdk.combo.model.errortracking.EventBreadcrumb
import com.privetec.sdk.combo.model.errortracking.EventLevel
import com.privetec.sdk.combo.model.errortracking.EventScope

/**
 * Error-tracking service contract. The scope on capture calls and the extras on setUser default to
 * null, so callers may omit them.
 */
internal interface IErrorTracking {
    /**
     * 设置错误追踪服务
     * @param context 上下文对象
     */
    fun setup(context: Context)

    /**
     * 捕获异常
     * @param throwable 异常对象
     * @param scope 相关信息
     */
    fun captureException(throwable: Throwable, scope: EventScope? = null)

    /**
     * 捕获消息
     * @param message 消息内容
     * @param level 消息级别
     * @param scope 相关信息
     */
    fun captureMessage(message: String, level: EventLevel, scope: EventScope? = null)

    /**
     * 设置面包屑
     * @param breadcrumbs 面包屑列表
     */
    fun setBreadcrumbs(breadcrumbs: List<EventBreadcrumb>)

    /**
     * 设置标签
     * @param tags 标签列表
     */
    fun setTags(tags: Map<String, String>)

    /**
     * 设置指纹信息
     * @param fingerprint 指纹信息
     */
    fun setFingerprint(fingerprint: List<String>)

    /**
     * 设置额外信息
     * @param extra 额外信息
     */
    fun setExtra(extra: Map<String, String>)

    /**
     * 设置上下文
     * @param contexts 上下文
     */
    fun setContexts(contexts: Map<String, Any>)

    /**
     * 设置用户信息
     * @param userId 用户 ID
     * @param extras 额外信息
     */
    fun setUser(userId: String, extras: Map<String, String>? = null)
}
