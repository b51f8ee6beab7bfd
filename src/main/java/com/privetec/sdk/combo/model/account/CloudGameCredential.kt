/*
 * Base for cloud-game credentials; each subclass supplies its provider string.
 */
package com.privetec.sdk.combo.model.account

abstract class CloudGameCredential {
    abstract val provider: String
}
