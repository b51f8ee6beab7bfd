/*
 * Models a share operation that failed, with ErrorType naming the reason: a missing or outdated
 * client app, bad content or paths, an unsupported target, bad arguments or denied permissions.
 * description maps each type to one localized string, and only UNKNOWN_ERROR also carries the
 * thirdPartyCode; every other type returns its string as is. This is a plain class rather than a
 * data class, so instances compare by identity and have no copy. toString still lists every
 * constructor value for logging.
 */
package com.privetec.sdk.combo.model.error.cause.operation

import com.privetec.sdk.R
import com.privetec.sdk.combo.model.error.cause.base.ThirdPartyError
import com.privetec.sdk.core.utils.getStringById

/**
 * 分享错误信息
 * @param type 当前错误类型
 * @param moduleName 出错的模块名称
 * @param thirdPartyCode 三方 SDK 错误码
 * @param thirdPartyMessage 三方 SDK 错误描述
 * @param cause 引起错误的原始异常
 */
class ShareError(
    val type: ErrorType = ErrorType.UNKNOWN_ERROR,
    override val moduleName: String,
    override val thirdPartyCode: String = "",
    override val thirdPartyMessage: String = "",
    override val cause: Throwable? = null
) : ThirdPartyError() {

    /**
     * This is computed on every read rather than stored, so each access looks the string up again
     * through getStringById.
     */
    override val description: String
        get() {
            // The when is used as an expression with no else branch, so every ErrorType must be
            // listed here, and a new constant will not compile until it is mapped.
            return when (type) {
                ErrorType.APP_NOT_INSTALL ->
                    getStringById(R.string.combo_share_app_not_installed_error)

                ErrorType.APP_VERSION_NOT_SUPPORT ->
                    getStringById(R.string.combo_share_app_version_error)

                ErrorType.TYPE_NOT_SUPPORT ->
                    getStringById(R.string.combo_share_type_error)

                ErrorType.SCENE_NOT_SUPPORT ->
                    getStringById(R.string.combo_share_scene_error)

                ErrorType.CONTENT_ERROR ->
                    getStringById(R.string.combo_share_content_error)

                ErrorType.IMAGE_URL_ERROR ->
                    getStringById(R.string.combo_share_image_path_error)

                ErrorType.VIDEO_URL_ERROR ->
                    getStringById(R.string.combo_share_video_path_error)

                ErrorType.SHARE_NO_PERMISSION ->
                    getStringById(R.string.combo_share_permission_error)

                ErrorType.TARGET_NOT_SUPPORT ->
                    getStringById(R.string.combo_share_target_error)

                ErrorType.INVALID_ARGS ->
                    getStringById(R.string.combo_invalid_args_error)

                ErrorType.PERMISSION_DENIED ->
                    getStringById(R.string.combo_permission_denied_error)

                // This is the default type when none is given. With thirdPartyCode "403" the
                // result is the unknown-error text plus （403）, and with an empty code it is that
                // text alone.
                ErrorType.UNKNOWN_ERROR -> StringBuilder().also { sb ->
                    sb.append(getStringById(R.string.combo_unknown_error))
                    sb.append(
                        if (thirdPartyCode.isEmpty()) {
                            ""
                        } else {
                            "（$thirdPartyCode）"
                        }
                    )
                }.toString()
            }
        }

    /**
     * This overrides the default toString. type is printed unquoted, and cause is printed through
     * its own toString or as null.
     */
    override fun toString(): String {
        return "ShareError\n" +
                "type = $type\n" +
                "moduleName = '$moduleName'\n" +
                "thirdPartyCode = '$thirdPartyCode'\n" +
                "thirdPartyMessage = '$thirdPartyMessage'\n" +
                "cause = $cause"
    }

    /**
     * 错误类型
     */
    enum class ErrorType {
        /**
         * 客户端未安装
         */
        APP_NOT_INSTALL,

        /**
         * 客户端版本不支持
         */
        APP_VERSION_NOT_SUPPORT,

        /**
         * 分享类型不支持
         */
        TYPE_NOT_SUPPORT,

        /**
         * 分享场景不支持
         */
        SCENE_NOT_SUPPORT,

        /**
         * 分享内容错误(如包含敏感词汇等)
         */
        CONTENT_ERROR,

        /**
         * 图片读取失败
         */
        IMAGE_URL_ERROR,

        /**
         * 视频路径不合法
         */
        VIDEO_URL_ERROR,

        /**
         * 分享对象不支持
         */
        TARGET_NOT_SUPPORT,

        /**
         * 分享权限不足
         */
        SHARE_NO_PERMISSION,

        /**
         * 传入 map 中的数据相互冲突(如 type 对应视频分享，但内容中包含图片相关数据)或缺少关键的参数。
         */
        INVALID_ARGS,

        /**
         * 用户拒绝了权限申请
         */
        PERMISSION_DENIED,

        /**
         * 未知错误(此时需联系三方客服)
         */
        UNKNOWN_ERROR
    }
}
