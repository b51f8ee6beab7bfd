/*
 * Meizu store context holding a mutable, nullable user id mapped to JSON key uid.
 */
package com.privetec.sdk.combo.model.payment

import com.google.gson.annotations.SerializedName

class MeizuStoreContext(
    @SerializedName("uid")
    var uid: String? = ""
) : StoreContext() {
    /**
     * This getter has no backing field, so it adds nothing Gson would serialize.
     */
    override val store: String
        get() = "meizu"
}
