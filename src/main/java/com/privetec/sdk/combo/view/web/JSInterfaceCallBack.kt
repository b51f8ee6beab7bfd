/*
 * Receives JSInterface's JSON replies, close requests and captcha results; captcha handling
 * defaults to doing nothing unless overridden.
 */
package com.privetec.sdk.combo.view.web

internal interface JSInterfaceCallBack {
    /**
     * 回调到 JS 页面
     *
     * @param response 回调消息，为 JSON 字符串
     */
    fun callBack(response: String)

    /**
     * 关闭宿主页面
     */
    fun close()

    /**
     * 人机交互验证结果
     *
     * @param captchaId 人机交互验证标识
     * @param captchaResult 人机交互验证结果
     */
    fun captchaResult(captchaId: String, captchaResult: String) {}
}
