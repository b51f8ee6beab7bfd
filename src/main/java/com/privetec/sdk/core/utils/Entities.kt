/*
 * Shared constants: log message texts, MIME type strings, and shared-preference keys for EULA
 * state. DeviceUtils reads IS_AGREE_GAME_EULA through SharePreferenceUtils.getBoolean, defaulting
 * to false, to decide whether the Android ID may be read.
 */
package com.privetec.sdk.core.utils

const val LOG_CONTEXT_NULL = "context can't be null."
const val LOG_FILE_NO_VALID = "File is no valid"
const val LOG_FILE_NO_VALID_OR_WRITE = "File is no valid or can not write"
const val LOG_STRING_EMPTY = "String is empty"

const val INTENT_IMAGE = "image/*"
const val INTENT_TEXT = "text/plain"
const val INTENT_IMAGE_JPEG = "image/jpeg"
const val INTENT_IMAGE_PNG = "image/png"

/**
 * 用户是否同意游戏的eula
 */
const val IS_AGREE_GAME_EULA = "is_agree_game_eula"

/**
 * 游戏的eula的标题
 */
const val GAME_EULA_TITLE = "game_eula_title"

/**
 * 游戏的eula的日期
 */
const val GAME_EULA_DATE = "game_eula_date"

/**
 * 游戏的eula的内容
 */
const val GAME_EULA_CONTENT = "game_eula_content"
