/*
 * Supplies the UC store context: a mutable, nullable account id and the constant store identifier
 * "uc".
 */
package com.privetec.sdk.combo.model.payment

import com.google.gson.annotations.SerializedName

class UCStoreContext(
    @SerializedName(value = "account_id")
    var accountId: String? = ""
) : StoreContext() {

    override val store: String
        get() = "uc"
}
