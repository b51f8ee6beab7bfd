/*
 * Defines the JSON shapes for a sign-in exchange. A Request pairs an identity-provider string with
 * one Credential subclass instance, plus optional cloud-game and device-token fields. A Response
 * carries back the account identifiers, the identity token and the follow-up flags. Credential is
 * an empty open base that serves only as the bound for Request's type parameter, so each subclass
 * supplies its own field set under the "credential" key. Every JSON key comes from Gson's
 * @SerializedName, so Kotlin property names can change without altering the wire format, but
 * changing a SerializedName value changes what is sent or read.
 */
package com.privetec.sdk.combo.networking.model

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.privetec.sdk.combo.model.account.CloudGameCredential

/**
 * Serves only as a namespace for the request, response and credential types and holds no state or
 * members of its own.
 */
class SignIn {
    /**
     * Building one needs a concrete credential, for example Request(idp = "x", credential =
     * GuestCredential("g1", "s1")). With Gson's default settings, which skip null fields, this
     * yields idp "x", a credential object {"guest_id":"g1","guest_secret":"s1"}, and empty
     * upush_device_token and cloud_game_provider values, while the null cloud_game_credential is
     * left out. Because credential is typed by a type variable, Gson picks the adapter from the
     * value's runtime class, which is what makes the subclass fields appear.
     */
    @Keep
    @Suppress("PropertyName")
    data class Request<T : Credential>(
        @SerializedName("idp")
        var idp: String? = "",
        @Expose
        @SerializedName("credential")
        var credential: T?
    ) {
        @Expose
        @SerializedName("cloud_game_credential")
        var cloudGameCredential: CloudGameCredential? = null

        /**
         * Defaults to an empty string rather than null, so unless it is reassigned the key is
         * still sent, with an empty value.
         */
        @SerializedName("upush_device_token")
        var deviceToken: String? = ""

        /**
         * Also defaults to empty, and nothing here ties it to whether cloudGameCredential is set.
         */
        @SerializedName("cloud_game_provider")
        var cloudGameProvider: String? = ""
    }

    /**
     * Every constructor parameter has a default, so Kotlin emits a no-argument constructor that
     * Gson can use, and keys missing from the body keep these defaults. For example,
     * {"combo_id":"c1"} gives empty strings, false for the three Boolean flags, a null
     * fangchenmiTtl, and empty maps and array. fangchenmiTtl is the only nullable number, so null
     * there means absent rather than zero. Each ticket relates to its required flag only by name,
     * and nothing here checks that a ticket is present when its flag is true.
     */
    @Keep
    @Suppress("PropertyName")
    data class Response(
        @SerializedName("combo_id")
        var comboId: String? = "",
        @SerializedName("idp")
        var idp: String? = "",
        @SerializedName("external_id")
        var externalId: String? = "",
        @SerializedName("external_name")
        var externalName: String? = "",
        @SerializedName("identity_token")
        var identityToken: String? = "",
        @SerializedName("expires_at")
        var expiresAt: String? = "",
        @SerializedName("real_name_required")
        var realNameRequired: Boolean = false,
        @Expose
        @SerializedName("real_name_ticket")
        var realNameTicket: String? = "",
        @SerializedName("activation_required")
        var activationRequired: Boolean = false,
        @SerializedName("activation_ticket")
        var activationTicket: String? = "",
        @SerializedName("fangchenmi_ttl")
        var fangchenmiTtl: Int? = null,
        @SerializedName("is_new_user")
        var isNewUser: Boolean = false,
        @SerializedName("upush_aliases")
        var upushAliases: Map<String, String> = emptyMap(),
        @SerializedName("upush_tags")
        var upushTags: Array<String> = emptyArray(),
        @SerializedName("extras")
        var extras: Map<String, String> = emptyMap()
    )

    /**
     * Carries no fields or behaviour; it exists so that Request can accept any subclass below
     * through the T : Credential bound.
     */
    open class Credential

    /**
     * uid is a Long, so it is written as a JSON number, unlike the string uids of the other
     * credentials. The Kotlin property token is sent under the key access_key.
     */
    @Keep
    @Suppress("PropertyName")
    data class BiliBiliCredential(
        @SerializedName("uid")
        val uid: Long,
        @SerializedName("access_key")
        val token: String
    ) : Credential()

    /**
     * <h3>微信登录</h3>
     * {@code { "code": "---" }}</br>
     * {@code { "identity_token": "---" }}
     */
    @Keep
    @Suppress("PropertyName")
    data class WeiXinCredential(
        @SerializedName("code")
        val code: String? = "",
        @SerializedName("identity_token")
        val identityToken: String? = ""
    ) : Credential()

    /**
     * A single non-null access token is the whole payload, serialized as {"access_token": ...}.
     */
    @Keep
    @Suppress("PropertyName")
    data class DouyinCredential(
        @SerializedName("access_token")
        val accessToken: String
    ) : Credential()

    /**
     * <h3>华为登录</h3>
     * {@code { "authorization_code": "---", "display_name": "---" }}
     */
    @Keep
    @Suppress("PropertyName")
    data class HuaweiCredential(
        @SerializedName("authorization_code")
        val authorizationCode: String,
        @SerializedName("display_name")
        val displayName: String
    ) : Credential()

    /**
     * <h3>应用宝快登</h3>
     * {@code { "auth_method": "---", "openid": "---", "openkey": "---" }}
     */
    @Keep
    @Suppress("PropertyName")
    data class YingYongBaoCredential(
        @SerializedName("auth_method")
        val authMethod: String,
        @SerializedName("openid")
        val openId: String,
        @SerializedName("openkey")
        val openKey: String
    ) : Credential()

    /**
     * <h3>Vivo快登</h3>
     * {@code { "auth_token": "---", "age": "---" }}
     */
    @Keep
    @Suppress("PropertyName")
    data class VivoCredential(
        @SerializedName("auth_token")
        val authToken: String,
        @SerializedName("age")
        val age: Int
    ) : Credential()

    /**
     * <h3>魅族快登</h3>
     * {@code { "uid": "---", "session_id": "---" }}
     */
    @Keep
    @Suppress("PropertyName")
    data class MeizuCredential(
        @SerializedName("uid")
        val uid: String,
        @SerializedName("session_id")
        val sessionId: String
    ) : Credential()

    /**
     * <h3>Maowo</h3>
     * {@code { "mem_id": "---", "user_token": "---" }}
     */
    @Keep
    @Suppress("PropertyName")
    data class MaowoCredential(
        @SerializedName("mem_id")
        val memID: String, @SerializedName("user_token")
        val userToken: String
    ) : Credential()

    /**
     * <h3>Hykb</h3>
     * {@code { "uid": "---", "nickname": "---", "access_token": "---" }}
     */
    @Keep
    @Suppress("PropertyName")
    data class HykbCredential(
        @SerializedName("uid")
        val uid: String = "",
        @SerializedName("nickname")
        val nickname: String = "",
        @SerializedName("access_token")
        val accessToken: String = ""
    ) : Credential()

    /**
     * <h3>M233</h3>
     * {@code { "uid": "---", "sid": "---", "age": "---", "user_name": "---" }}
     */
    @Keep
    @Suppress("PropertyName")
    data class M233Credential(
        @SerializedName("uid")
        val uid: String = "",
        @SerializedName("sid")
        val sid: String = "",
        @SerializedName("age")
        val age: Int = 0,
        @SerializedName("user_name")
        val userName: String = ""
    ) : Credential()

    /**
     * <h3>雷电</h3>
     * {@code { "useruid": "---", "usertoken": "---", "is_adult": "---", "birthday": "---" }}
     */
    @Keep
    @Suppress("PropertyName")
    data class LeiDianCredential(
        @SerializedName("useruid")
        val userUid: String,
        @SerializedName("usertoken")
        val userToken: String,
        @SerializedName("is_adult")
        val isAdult: Boolean,
        @SerializedName("birthday")
        val birthday: String
    ) : Credential()

    /**
     * <h3>4399</h3>
     * {@code { "uid": "---", "token": "---" }}
     */
    @Keep
    @Suppress("PropertyName")
    data class M4399Credential(
        @SerializedName("uid")
        val uid: String,
        @SerializedName("token")
        val token: String
    ) : Credential()

    /**
     * <h3>游客登录</h3>
     * {@code { "guest_id": "---", "guest_secret": "---" }}
     */
    @Keep
    @Suppress("PropertyName")
    data class GuestCredential(
        @SerializedName("guest_id")
        val guestId: String,
        @SerializedName("guest_secret")
        val guestSecret: String
    ) : Credential()

    /**
     * <h3>小米快登</h3>
     * {@code { "uid": "---", "session": "---" }}
     */
    @Keep
    @Suppress("PropertyName")
    data class XiaomiCredential(
        @SerializedName("uid")
        val uid: String,
        @SerializedName("session")
        val session: String
    ) : Credential()

    /**
     * <h3>Coolpad快登</h3>
     * {@code { "auth_code": "---" }}
     */
    @Keep
    @Suppress("PropertyName")
    data class CoolpadCredential(
        @SerializedName("auth_code")
        val authCode: String
    ) : Credential()

    /**
     * <h3>Oppo</h3>
     * {@code { "token": "---", "ssoid": "---", "age": 19 }}
     */
    @Keep
    @Suppress("PropertyName")
    data class OppoCredential(
        @SerializedName("token")
        val token: String,
        @SerializedName("ssoid")
        val ssoid: String,
        @SerializedName("age")
        val age: Int
    ) : Credential()

    /**
     * ageRange is an Int sent as age_range, separate from the plain age key used by several other
     * credentials.
     */
    @Keep
    @Suppress("PropertyName")
    data class TapTapCredential(
        @SerializedName("kid")
        val kid: String,
        @SerializedName("mac_key")
        val macKey: String,
        @SerializedName("age_range")
        val ageRange: Int
    ) : Credential()

    /**
     * Three non-null strings with no defaults, so a caller must supply uid, game_id and session_id
     * together.
     */
    @Keep
    @Suppress("PropertyName")
    data class NubiaCredential(
        @SerializedName("uid")
        val uid: String,
        @SerializedName("game_id")
        val gameId: String,
        @SerializedName("session_id")
        val sessionId: String
    ) : Credential()

    /**
     * Besides uid, channel and token, it carries birthday as a string, age as an Int and
     * is_real_name. Nothing here checks that age agrees with birthday.
     */
    @Keep
    @Suppress("PropertyName")
    data class MeituoCredential(
        @SerializedName("uid")
        val uid: String,
        @SerializedName("channel")
        val channel: String,
        @SerializedName("token")
        val token: String,
        @SerializedName("birthday")
        val birthday: String,
        @SerializedName("is_real_name")
        val isRealName: Boolean,
        @SerializedName("age")
        val age: Int
    ) : Credential()

    /**
     * The session string is named st in both Kotlin and JSON, and is_authened and age are sent
     * beside it as a Boolean and an Int.
     */
    @Keep
    @Suppress("PropertyName")
    data class LenovoCredential(
        @SerializedName("st")
        val st: String,
        @SerializedName("is_authened")
        val isAuthened: Boolean,
        @SerializedName("age")
        val age: Int
    ) : Credential()

    /**
     * Sends union_id and access_token with an integer age, and all three are required constructor
     * arguments.
     */
    @Keep
    @Suppress("PropertyName")
    data class HuYaCredential(
        @SerializedName("union_id")
        val unionId: String,
        @SerializedName("access_token")
        val accessToken: String,
        @SerializedName("age")
        val age: Int
    ) : Credential()

    /**
     * <h3>UC</h3>
     * {@code { "sid": "---" }}
     */
    @Keep
    @Suppress("PropertyName")
    data class UCCredential(
        @SerializedName("sid")
        val sid: String
    ) : Credential()

    /**
     * Its single field, union_token, forms the whole credential object.
     */
    @Keep
    @Suppress("PropertyName")
    data class HonorCredential(
        @SerializedName("union_token")
        val unionToken: String
    ) : Credential()

    /**
     * <h3>Juefeng</h3>
     * {@code { "user_id": "---", "user_name": "---", "user_token": "---", "is_authenticated": true, "age": 19 }}
     */
    @Keep
    @Suppress("PropertyName")
    data class JuefengCredential(
        @SerializedName("user_id")
        val userId: String,
        @SerializedName("user_name")
        val userName: String,
        @SerializedName("user_token")
        val userToken: String,
        @SerializedName("is_authenticated")
        val isAuthenticated: Boolean,
        @SerializedName("age")
        val age: Int
    ) : Credential()

    /**
     * <h3>MuMu</h3>
     * {@code { "user_id": "---", "channel_token": "---" }}
     */
    @Keep
    @Suppress("PropertyName")
    data class MuMuCredential(
        @SerializedName("user_id")
        val userId: String,
        @SerializedName("channel_token")
        val channelToken: String?
    ) : Credential()

    /*
      Privetec
      {"user_id": "---", "token": "---" }
     */
    @Keep
    @Suppress("PropertyName")
    data class PrivetecCredential(
        @SerializedName("user_id")
        val userId: String,
        @SerializedName("token")
        val token: String
    ) : Credential()
}
