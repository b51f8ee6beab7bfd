/*
 * Checks user-entered data before a request: OTP code, password, phone number, and real name with
 * ID card number. Each method builds an ordered list of Rule pairs, each a failing condition and a
 * string resource. It shows the message of the first rule whose condition holds as a short toast
 * and returns false, or returns true when no rule holds. All conditions, including the network
 * check, are evaluated when the list is built, so the order only decides which message is shown.
 * No state is kept between calls.
 */
package com.privetec.sdk.combo.utils

import android.app.Activity
import android.content.Context
import androidx.annotation.StringRes
import com.privetec.sdk.R
import com.privetec.sdk.core.utils.NetworkUtils
import com.privetec.sdk.core.utils.showShortToast

internal object DataCheckUtils {
    /**
     * Checks run in this order: SMS not sent, empty code, fewer than 6 characters, then
     * connectivity. For example, isReceivedSms true with sms "123" fails on length and shows the
     * invalid-code toast.
     */
    fun checkOtpDataValid(
        activity: Activity, isReceivedSms: Boolean, sms: String
    ): Boolean {
        data class Rule(
            val condition: Boolean,
            @param:StringRes val errorRes: Int
        )

        val rules = listOf(
            Rule(!isReceivedSms, R.string.combo_otp_not_sent_toast),
            Rule(sms.isBlank(), R.string.combo_otp_required_toast),
            Rule(sms.length < 6, R.string.combo_otp_invalid_toast),
            Rule(
                !NetworkUtils.isConnected(activity),
                R.string.combo_internet_disconnected_error
            )
        )
        // The return inside the inline let leaves the whole function, so the first matching rule
        // ends validation with false.
        rules.firstOrNull { it.condition }?.let {
            activity.getString(it.errorRes).showShortToast()
            return false
        }
        return true
    }

    /**
     * Needs a non-blank password of at least 8 characters and a connection; a 7-character password
     * shows the invalid toast.
     */
    fun checkPasswordValid(
        activity: Activity, password: String
    ): Boolean {
        data class Rule(
            val condition: Boolean,
            @param:StringRes val errorRes: Int
        )

        val rules = listOf(
            Rule(password.isBlank(), R.string.combo_password_required_toast),
            Rule(password.length < 8, R.string.combo_password_invalid_toast),
            Rule(
                !NetworkUtils.isConnected(activity),
                R.string.combo_internet_disconnected_error
            )
        )
        rules.firstOrNull { it.condition }?.let {
            activity.getString(it.errorRes).showShortToast()
            return false
        }
        return true
    }

    /**
     * Empty input passes, so only a non-empty number whose length is not 11 is rejected, and there
     * is no network check.
     */
    fun checkPhoneLengthValid(
        activity: Activity, phone: String
    ): Boolean {
        data class Rule(
            val condition: Boolean,
            @param:StringRes val errorRes: Int
        )

        val rules = listOf(
            Rule(
                phone.isNotEmpty() && phone.length != 11,
                R.string.combo_mobile_invalid_toast
            )
        )
        rules.firstOrNull { it.condition }?.let {
            activity.getString(it.errorRes).showShortToast()
            return false
        }
        return true
    }

    fun checkPhoneValid(
        activity: Activity, phone: String
    ): Boolean {
        data class Rule(
            val condition: Boolean,
            @param:StringRes val errorRes: Int
        )

        // Whitespace-only input matches both the blank rule and the length rule; the earlier blank
        // rule wins, so the required toast is shown.
        val rules = listOf(
            Rule(phone.isBlank(), R.string.combo_mobile_required_toast),
            Rule(phone.length != 11, R.string.combo_mobile_invalid_toast),
            Rule(
                !NetworkUtils.isConnected(activity),
                R.string.combo_internet_disconnected_error
            )
        )
        rules.firstOrNull { it.condition }?.let {
            activity.getString(it.errorRes).showShortToast()
            return false
        }
        return true
    }

    /**
     * Takes a Context rather than an Activity. The name needs at least 2 characters and the ID
     * card exactly 18, checked in that order.
     */
    fun checkRealNameAuthValid(context: Context, name: String, idCard: String): Boolean {
        data class Rule(
            val condition: Boolean,
            @param:StringRes val errorRes: Int
        )

        val rules = listOf(
            Rule(name.isBlank(), R.string.combo_real_name_required_toast),
            Rule(name.length < 2, R.string.combo_real_name_invalid_toast),
            Rule(
                idCard.isBlank(), R.string.combo_identity_card_required_toast
            ),
            Rule(
                idCard.length != 18, R.string.combo_identity_card_invalid_toast
            ),
            Rule(
                !NetworkUtils.isConnected(context), R.string.combo_internet_disconnected_error
            )
        )
        rules.firstOrNull { it.condition }?.let {
            context.getString(it.errorRes).showShortToast()
            return false
        }
        return true
    }
}
