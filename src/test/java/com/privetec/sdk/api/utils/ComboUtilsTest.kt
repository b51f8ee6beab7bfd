/*
 * Checks the ComboUtils JSON helpers. fromJsonList yields instances of the given element class.
 * toMap keeps a number outside Int range as a Long while a small one stays an Int, negative values
 * included.
 */
package com.privetec.sdk.api.utils

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ComboUtilsTest {
    data class Reward(val name: String, val amount: Int)

    @Test
    fun jsonHelpersKeepTheElementTypeAndLargeNegativeNumbers() {
        val rewards = ComboUtils.fromJsonList("""[{"name":"gem","amount":5}]""", Reward::class.java)!!
        assertEquals(Reward("gem", 5), rewards.single())

        /**
         * -3000000000 is below Int.MIN_VALUE, so it can only come back as a Long.
         */
        val map = ComboUtils.toMap("""{"at":-3000000000,"level":-3}""")
        assertEquals(-3000000000L, map["at"])
        assertEquals(-3, map["level"])
    }
}
