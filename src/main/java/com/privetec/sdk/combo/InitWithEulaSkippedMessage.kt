/*
 * Supplies the log message used when EULA-gated initialization is skipped because the user has not
 * agreed.
 */
package com.privetec.sdk.combo

internal object InitWithEulaSkippedMessage :
    () -> String by { "initWithEulaAgreed skipped. User hasn't agreed to EULA." }
