/*
 * Builds the setup log line from the options when invoked, so formatting is deferred until then.
 */
package com.privetec.sdk.combo

import com.privetec.sdk.combo.model.SetupOptions

internal class SetupOptionsMessage(private val options: SetupOptions) {
    operator fun invoke(): String {
        // Uses SetupOptions.toString, so the logged content follows that class.
        return " setup  setupOptions = $options"
    }
}
