/*
 * Base for login credentials; each subclass reports its identity provider through idp.
 */
package com.privetec.sdk.combo.model.account

abstract class Credential {
    abstract val idp: String
}
