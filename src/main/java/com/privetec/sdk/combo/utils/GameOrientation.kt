package com.privetec.sdk.combo.utils

import android.content.pm.ActivityInfo

/**
 * The values follow the numbering of Android's ActivityInfo screen orientation constants, so they
 * must not be renumbered.
 */
enum class GameOrientation(val value: Int) {
    UNSPECIFIED(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED),

    /**
     * constant for \"landscape\" screen orientation: Value is 0
     */
    LANDSCAPE(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE),

    /**
     * constant for \"portrait\" screen orientation: Value is 1
     */
    PORTRAIT(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT),

    /**
     * constant for the \"user's preferred\" orientation.
     */
    USER(ActivityInfo.SCREEN_ORIENTATION_USER),

    BEHIND(ActivityInfo.SCREEN_ORIENTATION_BEHIND),

    SENSOR(ActivityInfo.SCREEN_ORIENTATION_SENSOR),

    NO_SENSOR(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR),

    SENSOR_LANDSCAPE(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE),

    SENSOR_PORTRAIT(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT),

    REVERSE_LANDSCAPE(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE),

    REVERSE_PORTRAIT(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT),

    /**
     * constant for \"all sensor directions can be used:\" Value is 10
     */
    FULL_SENSOR(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR),

    USER_LANDSCAPE(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE),

    USER_PORTRAIT(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT),

    /**
     * constant for \"all sensor directions can be used:\" Value is 13
     */
    FULL_USER(ActivityInfo.SCREEN_ORIENTATION_FULL_USER),

    /**
     * constant to lock orientation.
     */
    LOCKED(ActivityInfo.SCREEN_ORIENTATION_LOCKED);

    companion object {
        /**
         * Unknown values, such as 15 or -2, give UNSPECIFIED instead of throwing.
         */
        fun fromValue(value: Int): GameOrientation {
            for (orientation in entries) {
                if (orientation.value == value) {
                    return orientation
                }
            }
            return UNSPECIFIED
        }
    }
}
