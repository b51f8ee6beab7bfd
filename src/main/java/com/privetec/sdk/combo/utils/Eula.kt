package com.privetec.sdk.combo.utils

import com.privetec.sdk.combo.parmeters.GlobalParameters
import com.privetec.sdk.core.utils.SharePreferenceUtils
import com.privetec.sdk.core.utils.isAgreeGameEula

object Eula {

    private const val TAG = "Eula"

    /**
     * Held only in memory, so it resets to false on every process start.
     */
    private var _isClickAgreeBtn = false

    /**
     * When the configured date differs from the stored one, the new date is saved and agreement is
     * reset to false. Only the first call after a change returns true.
     */
    private fun checkGameEulaDateUpdated(): Boolean {
        val gameEulaDate = GlobalParameters.getStringValue("game_eula_date")
        val originalGameEulaDate =
            SharePreferenceUtils.getString("game_eula_date", "")
        LogUtils.info(TAG, "gameEulaDate = $gameEulaDate originalGameEulaDate = $originalGameEulaDate")
        if (gameEulaDate != originalGameEulaDate) {
            LogUtils.info(TAG, "gameEulaDate != originalGameEulaDate")
            SharePreferenceUtils.putStringSync(
                "game_eula_date",
                gameEulaDate
            )
            SharePreferenceUtils.putBooleanSync("is_agree_game_eula", false)
            return true
        }
        return false
    }

    private fun hasGameEula(): Boolean {
        val content = GlobalParameters.getStringValue("game_eula_content")
        // Empty content means no Eula is configured.
        return content.isNotEmpty()
    }

    fun agree() {
        SharePreferenceUtils.putBooleanSync("is_agree_game_eula", true)
    }

    fun getContent(): String {
        return GlobalParameters.getStringValue("game_eula_content")
    }

    fun getTitle(): String {
        return GlobalParameters.getStringValue("game_eula_title")
    }

    /**
     * Check if the user has agreed to the game Eula
     *
     * @return true if the user has agreed to the game Eula
     */
    fun isAgree(): Boolean {
        if (!hasGameEula()) {
            LogUtils.info(TAG, "The game Eula is not configured")
            // With no Eula configured, the user counts as having agreed.
            return true
        }
        return SharePreferenceUtils.isAgreeGameEula()
    }

    fun isClickAgreeBtn(): Boolean {
        return _isClickAgreeBtn
    }

    /**
     * Indicates whether the game Eula should be displayed
     * Combo won't display game Eula if
     * 1. Game Eula is not configured
     * 2. The user has clicked agree button
     * 3. or the user has agreed to the game Eula and the game Eula date has not been updated
     *
     * @return True - The Eual will be shown;
     *         False - The Eual will not be shown
     */
    fun isShow(): Boolean {
        if (!hasGameEula()) {
            LogUtils.info(TAG, "The game Eula is not configured")
            return false
        }
        if (isClickAgreeBtn()) {
            LogUtils.info(TAG, "User clicked agree button")
            return false
        }
        // Order matters: the date check runs first and may reset the stored agreement. When it
        // returns true, isAgree is skipped.
        return (checkGameEulaDateUpdated() || !isAgree())
    }

    fun refuse() {
        SharePreferenceUtils.putBooleanSync("is_agree_game_eula", false)
    }

    fun setClickAgreeBtn(isClickAgreeBtn: Boolean) {
        this._isClickAgreeBtn = isClickAgreeBtn
    }
}
