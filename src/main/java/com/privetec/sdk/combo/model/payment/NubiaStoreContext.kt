/*
 * Nubia store context holding nullable user and game IDs, both defaulting to empty strings.
 */
package com.privetec.sdk.combo.model.payment

import com.google.gson.annotations.SerializedName

/**
 * 努比亚支付
 *
 * @property uid 用户id
 * @property gameId 游戏ID
 */
class NubiaStoreContext(
    @SerializedName("uid")
    var uid: String? = "",
    @SerializedName("game_id")
    var gameId: String? = ""
) : StoreContext() {
    /**
     * Getter returns a constant and has no backing field in this class.
     */
    override val store: String get() {
        return "nubia"
    }
}
