/*
 * Returns one constant message string, padded with spaces at both ends, on every call.
 */
package com.privetec.sdk.combo

object SetupQuickClickMessage {
    operator fun invoke(): String {
        return " isQuickDoubleClick return "
    }
}
