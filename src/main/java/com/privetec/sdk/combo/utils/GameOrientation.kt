package com.privetec.sdk.combo.utils

/**
 * The values follow the numbering of Android's ActivityInfo screen orientation constants, so they
 * must not be renumbered.
 */
enum class GameOrientation(val value: Int) {
    UNSPECIFIED(-1),

    /**
     * constant for \"landscape\" screen orientation: Value is 0
     */
    LANDSCAPE(0),

    /**
     * constant for \"portrait\" screen orientation: Value is 1
     */
    PORTRAIT(1),

    /**
     * constant for the \"user's preferred\" orientation.
     */
    USER(2),

    BEHIND(3),

    SENSOR(4),

    NO_SENSOR(5),

    SENSOR_LANDSCAPE(6),

    SENSOR_PORTRAIT(7),

    REVERSE_LANDSCAPE(8),

    REVERSE_PORTRAIT(9),

    /**
     * constant for \"all sensor directions can be used:\" Value is 10
     */
    FULL_SENSOR(10),

    USER_LANDSCAPE(11),

    USER_PORTRAIT(12),

    /**
     * constant for \"all sensor directions can be used:\" Value is 13
     */
    FULL_USER(13),

    /**
     * constant to lock orientation.
     */
    LOCKED(14);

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
