/*
 * Defines the Gson-mapped bodies for confirming an order. The Request carries an optional
 * per-store StoreContext subclass, and the Response carries an Order plus per-store
 * PurchaseOptions. The purchase_options JSON has no type tag, so PurchaseOptionsTypeAdapter is
 * built with a store name. It reads by choosing the subclass for that name and writes by checking
 * the value's runtime class. Because the store name is fixed in each adapter, it must be known
 * before a Response is parsed, and one adapter instance serves one store.
 */
package com.privetec.sdk.combo.networking.model

import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.JsonNull
import com.google.gson.JsonParser
import com.google.gson.TypeAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.util.ArrayList

/**
 * Holds no state of its own and serves only as a namespace for the nested request, response,
 * context and options types.
 */
class ConfirmOrder {
    /**
     * orderToken and store have no defaults, so Kotlin generates no no-arg constructor for this
     * class. Gson's reflective writer uses the runtime class of context, so a subclass such as
     * YingYongBaoStoreContext contributes its own fields. With Gson's default settings, a null
     * context is left out of the output.
     */
    data class Request(
        @SerializedName("order_token")
        val orderToken: String,
        @SerializedName("store")
        val store: String,
        @SerializedName("context")
        var context: StoreContext? = null
    )

    /**
     * Because purchaseOptions has no default, there is no no-arg constructor, and Gson creates
     * instances without running the Kotlin constructor. A key missing from the JSON therefore
     * leaves its field null instead of taking the default shown, even for the non-null order and
     * purchaseOptions.
     */
    data class Response(
        @SerializedName("order")
        val order: Order = Order(),
        @SerializedName("store")
        var store: String? = "",
        @SerializedName("purchase_options")
        var purchaseOptions: PurchaseOptions
    )

    @Keep
    data class Order(
        @SerializedName("amount")
        var amount: Int = 0,
        @SerializedName("currency")
        var currency: String? = "",
        @SerializedName("order_id")
        var orderId: String? = "",
        @SerializedName("product_id")
        var productId: String? = "",
        @SerializedName("product_name")
        var productName: String? = "",
        @SerializedName("quantity")
        var quantity: Int = 0,
        @SerializedName("status")
        var status: String? = ""
    )


    /**
     * Has no fields, so only the subclasses put anything into the request's context object.
     */
    open class StoreContext()

    /**
     * weixinNotInstalled is nullable. A null value is dropped on output under Gson's default
     * settings, while false is written as false.
     */
    data class PrivetecContext(
        @SerializedName("weixin_not_installed")
        var weixinNotInstalled: Boolean? = false
    ) : StoreContext()

    /**
     * Every field is non-null with a default, so missing keys read as empty strings or 0. The
     * Kotlin name signature maps to the JSON key vivo_signature, so any lookup by key must use the
     * annotated name.
     */
    data class VivoPurchaseOptions(
        @SerializedName("app_id")
        val appId: String = "",
        @SerializedName("cp_order_number")
        val cpOrderNumber: String = "",
        @SerializedName("order_amount")
        val orderAmount: Int = 0,
        @SerializedName("product_name")
        val productName: String = "",
        @SerializedName("product_desc")
        val productDesc: String = "",
        @SerializedName("vivo_signature")
        val signature: String = "",
        @SerializedName("notify_url")
        val notifyUrl: String = "",
        @SerializedName("expire_time")
        val expireTime: String = "",
        @SerializedName("level")
        val level: String = "",
        @SerializedName("vip")
        val vip: String = "",
        @SerializedName("balance")
        val balance: String = "",
        @SerializedName("party")
        val party: String = "",
        @SerializedName("role_id")
        val roleId: String = "",
        @SerializedName("role_name")
        val roleName: String = "",
        @SerializedName("server_name")
        val serverName: String = "",
        @SerializedName("ext_info")
        val extInfo: String = ""
    ) : PurchaseOptions()

    /**
     * Shares the developer_payload key with HonorPurchaseOptions, so the same JSON body reads
     * correctly as either class.
     */
    data class HuaWeiPurchaseOptions(
        @SerializedName("developer_payload")
        var developerPayload: String? = ""
    ) : PurchaseOptions()

    data class XiaomiPurchaseOptions(
        @SerializedName("cp_user_info")
        var cpUserInfo: String? = ""
    ) : PurchaseOptions()

    data class OppoPurchaseOptions(
        @SerializedName("callback_url")
        var callbackUrl: String? = ""
    ) : PurchaseOptions()

    /**
     * All three fields are nullable strings defaulting to empty. An explicit JSON null stays null
     * rather than becoming empty.
     */
    data class YingYongBaoPurchaseOptions(
        @SerializedName("zone_id")
        var zoneId: String? = "",
        @SerializedName("token")
        var token: String? = "",
        @SerializedName("url_params")
        var urlParams: String? = ""
    ) : PurchaseOptions()

    /**
     * Sent in the request, while YingYongBaoPurchaseOptions comes back in the response. The two
     * are separate classes with no shared fields.
     */
    data class YingYongBaoStoreContext(
        @SerializedName("open_id")
        val openId: String = "",
        @SerializedName("open_key")
        val openKey: String = "",
        @SerializedName("session_id")
        val sessionId: String = "",
        @SerializedName("session_type")
        val sessionType: String = "",
        @SerializedName("pf")
        val pf: String = "",
        @SerializedName("pf_key")
        val pfKey: String = ""
    ) : StoreContext()

    /**
     * amountInCent is an Int. A JSON value with a fractional part fails to parse into it.
     */
    data class DouyinPurchaseOptions(
        @SerializedName("cp_order_id")
        val cpOrderId: String = "",
        @SerializedName("amount_in_cent")
        val amountInCent: Int = 0,
        @SerializedName("product_id")
        val productId: String = "",
        @SerializedName("product_name")
        val productName: String = "",
        @SerializedName("sdk_param")
        val sdkParam: String = ""
    ) : PurchaseOptions()

    /**
     * sdkOpenId is nullable but riskControlInfo is not. Both default to empty only when the key is
     * absent.
     */
    data class DouyinStoreContext(
        @SerializedName("sdk_open_id")
        var sdkOpenId: String? = "",
        @SerializedName("risk_control_info")
        var riskControlInfo: String = ""
    ) : StoreContext()

    data class UCStoreContext(
        @SerializedName("account_id")
        var accountId: String? = ""
    ) : StoreContext()

    /**
     * amount here is a String, unlike the Int in Order. callbackInfo and cpOrderId default to null
     * and so are omitted from Gson output until they are set.
     */
    data class UCPurchaseOptions(
        @SerializedName("account_id")
        val accountId: String = "",
        @SerializedName("amount")
        val amount: String = "",
        @SerializedName("sign_type")
        val signType: String = "",
        @SerializedName("sign")
        val sign: String = "",
        @SerializedName("callback_info")
        val callbackInfo: String? = null,
        @SerializedName("cp_order_id")
        val cpOrderId: String? = null,
        @SerializedName("notify_url")
        val notifyUrl: String? = ""
    ) : PurchaseOptions()

    /**
     * Has no nullable fields, so every value read is a string, empty when its key is missing.
     */
    data class LeiDianPurchaseOptions(
        @SerializedName("order_id")
        val orderId: String = "",
        @SerializedName("amount")
        val amount: String = "",
        @SerializedName("product_desc")
        val productDesc: String = "",
        @SerializedName("product_name")
        val productName: String = "",
    ) : PurchaseOptions()

    /**
     * Uses the same uid and game_id keys as NubiaStoreContext, so the two produce identical JSON
     * for equal values.
     */
    data class MuMuStoreContext(
        @SerializedName("uid")
        var uid: String? = "",
        @SerializedName("game_id")
        var gameId: String? = ""
    ) : StoreContext()

    /**
     * Both fields are non-null strings that default to empty when their keys are missing.
     */
    data class MuMuPurchaseOptions(
        @SerializedName("notify_url")
        val notifyUrl: String = "",
        @SerializedName("reserved")
        val reserved: String = ""
    ) : PurchaseOptions()

    data class MaowoPurchaseOptions(
        @SerializedName("ext")
        val ext: String = ""
    ) : PurchaseOptions()

    data class MeizuStoreContext(
        @SerializedName("uid")
        var uid: String? = ""
    ) : StoreContext()

    /**
     * Mixes types: buyAmount and payType are Int and createTime is a Long, while the prices are
     * Strings. A JSON number too large for Int fails in buyAmount, but it fits in createTime.
     */
    data class MeizuPurchaseOptions(
        @SerializedName("app_id")
        val appId: String = "",
        @SerializedName("cp_order_id")
        val cpOrderId: String = "",
        @SerializedName("uid")
        val uid: String = "",
        @SerializedName("product_id")
        val productId: String = "",
        @SerializedName("product_body")
        val productBody: String? = "",
        @SerializedName("product_subject")
        val productSubject: String = "",
        @SerializedName("product_unit")
        val productUnit: String? = "",
        @SerializedName("buy_amount")
        val buyAmount: Int = 0,
        @SerializedName("product_per_price")
        val productPerPrice: String = "",
        @SerializedName("total_price")
        val totalPrice: String = "",
        @SerializedName("create_time")
        val createTime: Long = 0L,
        @SerializedName("pay_type")
        val payType: Int = 0,
        @SerializedName("user_info")
        val userInfo: String = "",
        @SerializedName("sign")
        val sign: String = "",
        @SerializedName("sign_type")
        val signType: String = ""
    ) : PurchaseOptions()

    data class NubiaStoreContext(
        @SerializedName("uid")
        var uid: String? = "",
        @SerializedName("game_id")
        var gameId: String? = ""
    ) : StoreContext()

    /**
     * number is an Int, while amount and the price fields are Strings. dataTimestamp is kept as a
     * String rather than a number.
     */
    data class NubiaPurchaseOptions(
        @SerializedName("app_id")
        val appId: String = "",
        @SerializedName("uid")
        val uid: String = "",
        @SerializedName("cp_order_id")
        val cpOrderId: String = "",
        @SerializedName("amount")
        val amount: String = "",
        @SerializedName("product_name")
        val productName: String = "",
        @SerializedName("product_des")
        val productDes: String = "",
        @SerializedName("number")
        val number: Int = 0,
        @SerializedName("data_timestamp")
        val dataTimestamp: String = "",
        @SerializedName("game_id")
        val gameId: String = "",
        @SerializedName("product_id")
        val productId: String? = "",
        @SerializedName("product_unit")
        val productUnit: String? = "",
        @SerializedName("product_price")
        val productPrice: String? = "",
        @SerializedName("cp_order_sign")
        val cpOrderSign: String = ""
    ) : PurchaseOptions()

    /**
     * Every field is a non-null string that defaults to empty when its key is missing.
     */
    data class CoolpadPurchaseOptions(
        @SerializedName("open_id")
        val openId: String = "",
        @SerializedName("access_token")
        val accessToken: String = "",
        @SerializedName("cp_private")
        val cpPrivate: String = ""
    ) : PurchaseOptions()

    data class JuefengPurchaseOptions(
        @SerializedName("remark")
        val remark: String = ""
    ) : PurchaseOptions()

    data class MeituoPurchaseOptions(
        @SerializedName("extension")
        val extension: String = "",
        @SerializedName("access_token")
        val accessToken: String = "",
        @SerializedName("cp_private")
        val cpPrivate: String = ""
    ) : PurchaseOptions()

    data class LenovoPurchaseOptions(
        @SerializedName("cpprivateinfo")
        val cpprivateinfo: String = ""
    ) : PurchaseOptions()

    data class HonorPurchaseOptions(
        @SerializedName("developer_payload")
        val developerPayload: String? = ""
    ) : PurchaseOptions()

    /**
     * Every field is nullable, so an explicit JSON null survives reading. totalFee is the only
     * numeric field.
     */
    data class BiliBiliPurchaseOptions(
        @SerializedName("total_fee")
        val totalFee: Int? = 0,
        @SerializedName("game_money")
        val gameMoney: String? = "",
        @SerializedName("out_trade_no")
        val outTradeNo: String? = "",
        @SerializedName("extension_info")
        val extensionInfo: String? = "",
        @SerializedName("notify_url")
        val notifyUrl: String? = "",
        @SerializedName("order_sign")
        val orderSign: String? = ""
    ) : PurchaseOptions()

    /**
     * The read fallback for any store name not listed, and each element of payment_methods is a
     * plain string. With all defaults present, a missing key gives an empty list, but an explicit
     * null gives null.
     */
    data class PrivetecPurchaseOptions(
        @SerializedName("payment_methods")
        var paymentMethod: List<String>? = ArrayList()
    ) : PurchaseOptions()

    /**
     * Reading depends only on store, and writing depends only on the value's class, so a round
     * trip can change the type. For example, writing HonorPurchaseOptions(developerPayload="p")
     * and reading it with store "huawei" yields HuaWeiPurchaseOptions(developerPayload="p").
     */
    class PurchaseOptionsTypeAdapter(private val store: String) :
        TypeAdapter<PurchaseOptions>() {
        /**
         * Has no adapters registered, so the nested toJsonTree and fromJson calls use plain
         * reflection on the concrete class. They never come back into this adapter.
         */
        val gson: Gson = Gson()

        /**
         * Each of the 20 subclasses in this namespace has a branch. A null value or a bare
         * PurchaseOptions instance falls to the else branch and is written as JSON null. The
         * subclasses are final data classes, so the order of the branches does not matter.
         */
        override fun write(out: JsonWriter?, value: PurchaseOptions?) {
            val jsonPurchaseOptions = when (value) {
                is PrivetecPurchaseOptions -> {
                    gson.toJsonTree(value, PrivetecPurchaseOptions::class.java)
                }

                is VivoPurchaseOptions -> {
                    gson.toJsonTree(value, VivoPurchaseOptions::class.java)
                }

                is XiaomiPurchaseOptions -> {
                    gson.toJsonTree(value, XiaomiPurchaseOptions::class.java)
                }

                is HuaWeiPurchaseOptions -> {
                    gson.toJsonTree(value, HuaWeiPurchaseOptions::class.java)
                }

                is OppoPurchaseOptions -> {
                    gson.toJsonTree(value, OppoPurchaseOptions::class.java)
                }

                is YingYongBaoPurchaseOptions -> {
                    gson.toJsonTree(value, YingYongBaoPurchaseOptions::class.java)
                }

                is DouyinPurchaseOptions -> {
                    gson.toJsonTree(value, DouyinPurchaseOptions::class.java)
                }

                is UCPurchaseOptions -> {
                    gson.toJsonTree(value, UCPurchaseOptions::class.java)
                }

                is LeiDianPurchaseOptions -> {
                    gson.toJsonTree(value, LeiDianPurchaseOptions::class.java)
                }

                is CoolpadPurchaseOptions -> {
                    gson.toJsonTree(value, CoolpadPurchaseOptions::class.java)
                }

                is JuefengPurchaseOptions -> {
                    gson.toJsonTree(value, JuefengPurchaseOptions::class.java)
                }

                is MeituoPurchaseOptions -> {
                    gson.toJsonTree(value, MeituoPurchaseOptions::class.java)
                }

                is BiliBiliPurchaseOptions -> {
                    gson.toJsonTree(value, BiliBiliPurchaseOptions::class.java)
                }

                is MaowoPurchaseOptions -> {
                    gson.toJsonTree(value, MaowoPurchaseOptions::class.java)
                }

                is HonorPurchaseOptions -> {
                    gson.toJsonTree(value, HonorPurchaseOptions::class.java)
                }

                is LenovoPurchaseOptions -> {
                    gson.toJsonTree(value, LenovoPurchaseOptions::class.java)
                }

                is MuMuPurchaseOptions -> {
                    gson.toJsonTree(value, MuMuPurchaseOptions::class.java)
                }

                is MeizuPurchaseOptions -> {
                    gson.toJsonTree(value, MeizuPurchaseOptions::class.java)
                }

                is HuYaPurchaseOptions -> {
                    gson.toJsonTree(value, HuYaPurchaseOptions::class.java)
                }

                is NubiaPurchaseOptions -> {
                    gson.toJsonTree(value, NubiaPurchaseOptions::class.java)
                }

                else -> {
                    JsonNull.INSTANCE
                }
            }
            // Writes the built tree straight into the caller's writer, so the output lands at the
            // writer's current position, such as after the purchase_options name.
            gson.toJson(jsonPurchaseOptions, out)
        }

        /**
         * Always returns a concrete subclass and never null, but the next JSON value must be an
         * object. A JSON null or an array makes asJsonObject throw.
         */
        override fun read(`in`: JsonReader?): PurchaseOptions {
            // Consumes the whole value from the reader first, so the tree can be bound to
            // whichever class the store selects. Keys the chosen class does not declare are
            // ignored.
            val jsonPurchaseOptions = JsonParser().parse(`in`).asJsonObject
            // The match is exact and case-sensitive. Any other string, such as "HuaWei" or an
            // empty store, falls through to PrivetecPurchaseOptions.
            return when (store) {
                "huawei" -> {
                    gson.fromJson(jsonPurchaseOptions, HuaWeiPurchaseOptions::class.java)
                }

                "xiaomi" -> {
                    gson.fromJson(jsonPurchaseOptions, XiaomiPurchaseOptions::class.java)
                }

                "oppo" -> {
                    gson.fromJson(jsonPurchaseOptions, OppoPurchaseOptions::class.java)
                }

                "vivo" -> {
                    // For example, with store "vivo" and
                    // {"order_amount":600,"vivo_signature":"s"}, this gives VivoPurchaseOptions
                    // with orderAmount 600 and signature "s". Every other field is left empty.
                    gson.fromJson(jsonPurchaseOptions, VivoPurchaseOptions::class.java)
                }

                "yingyongbao" -> {
                    gson.fromJson(jsonPurchaseOptions, YingYongBaoPurchaseOptions::class.java)
                }

                "douyin" -> {
                    gson.fromJson(jsonPurchaseOptions, DouyinPurchaseOptions::class.java)
                }

                "juefeng" -> {
                    gson.fromJson(jsonPurchaseOptions, JuefengPurchaseOptions::class.java)
                }

                "uc" -> {
                    gson.fromJson(jsonPurchaseOptions, UCPurchaseOptions::class.java)
                }

                "meituo" -> {
                    gson.fromJson(jsonPurchaseOptions, MeituoPurchaseOptions::class.java)
                }

                "leidian" -> {
                    gson.fromJson(jsonPurchaseOptions, LeiDianPurchaseOptions::class.java)
                }

                "coolpad" -> {
                    gson.fromJson(jsonPurchaseOptions, CoolpadPurchaseOptions::class.java)
                }

                "bilibili" -> {
                    gson.fromJson(jsonPurchaseOptions, BiliBiliPurchaseOptions::class.java)
                }

                "maowo" -> {
                    gson.fromJson(jsonPurchaseOptions, MaowoPurchaseOptions::class.java)
                }

                "honor" -> {
                    gson.fromJson(jsonPurchaseOptions, HonorPurchaseOptions::class.java)
                }

                "lenovo" -> {
                    gson.fromJson(jsonPurchaseOptions, LenovoPurchaseOptions::class.java)
                }

                "mumu" -> {
                    gson.fromJson(jsonPurchaseOptions, MuMuPurchaseOptions::class.java)
                }

                "meizu" -> {
                    gson.fromJson(jsonPurchaseOptions, MeizuPurchaseOptions::class.java)
                }

                "huya" -> {
                    // HuYa is the only store whose class is declared after this adapter. Kotlin
                    // allows this forward reference inside the same enclosing class.
                    gson.fromJson(jsonPurchaseOptions, HuYaPurchaseOptions::class.java)
                }

                "nubia" -> {
                    gson.fromJson(jsonPurchaseOptions, NubiaPurchaseOptions::class.java)
                }

                else -> {
                    // For example, store "HONOR" misses the "honor" branch and reaches this one.
                    // The payload is then bound to PrivetecPurchaseOptions, whose only field is
                    // payment_methods.
                    gson.fromJson(jsonPurchaseOptions, PrivetecPurchaseOptions::class.java)
                }
            }
        }
    }

    /**
     * Has no fields and is the declared type of Response.purchaseOptions. Binding to it directly
     * would keep none of the JSON, which is why reads go through the adapter.
     */
    open class PurchaseOptions()

    /**
     * amount is an Int here, while LeiDian and UC carry amount as a String. The same key therefore
     * needs a different JSON type depending on the store.
     */
    data class HuYaPurchaseOptions(
        @SerializedName("order_id")
        val orderId: String = "",
        @SerializedName("amount")
        val amount: Int = 0,
        @SerializedName("sign")
        val sign: String = ""
    ) : PurchaseOptions()
}
