/*
 * Supplies the fixed log text onSetupSuccess from a single shared object.
 */
package com.privetec.sdk.combo

private object SetupSuccessText : () -> String {
    override fun invoke(): String {
        return "onSetupSuccess"
    }

}
