// Stand-in for the SDK's backend: the game's server with its sign-in (identity), real-name,
// activation, billing, gift-code, ad, announcement and short-link service, as ComboClient and
// GlobalParameters call it. It listens on 127.0.0.1 on a free port; whoever uses it calls start()
// and stop(), passes `url` to the SDK as its endpoint and sets its state through the members below.
// Every answer is computed from the request and that state; errors come back as
// {"error": ..., "message": ...} with a non-200 status, the shape ComboClient parses.
package com.privetec.sdk.stubs.server

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import fi.iki.elonen.NanoHTTPD
import java.io.DataInputStream
import java.net.URLEncoder
import java.util.UUID

class ComboStubServer : NanoHTTPD("127.0.0.1", 0) {

    data class RecordedRequest(
        val method: String,
        val path: String,
        val query: Map<String, String>,
        val headers: Map<String, String>,
        val body: String
    )

    /** An announcement; [minLevel] is the lowest player level it is shown to (not sent). */
    data class Announcement(
        val id: String,
        val title: String,
        val content: String,
        val publishedAt: Int,
        val subtitle: String = "",
        val format: String = "markdown",
        val lang: String = "",
        val minLevel: Int = 0
    )

    /** A short link: its config (GET /<v>/link/<name>) and the page goto resolves to. */
    data class ShortLink(
        val gameId: String,
        val webUrl: String,
        val linkType: String = "wjx",
        val openWith: String = "webview",
        val requiredGameData: List<String> = emptyList(),
        val idTokenNotRequired: Boolean = false,
        val showNavigationBar: Boolean = true,
        val orientation: String = "",
        val transparentBackground: Boolean = false,
        val externalAppName: String? = null,
        val alternativeLink: String? = null
    )

    private class Account(val comboId: String, var identityCard: String? = null, var activated: Boolean = false)
    private class Failure(val status: Int, val error: String, val message: String, var times: Int)
    private class OrderToken(val productId: String, val productName: String, val amount: Int, val quantity: Int, val currency: String)
    private class ApiError(val status: Int, val error: String, message: String) : Exception(message)

    // region Settings (set by the caller)
    /** Returned by GET /v1/client/parameters, e.g. "sdk_ui_mode" to "global". */
    val parameters = mutableMapOf<String, Any>()
    var realNameRequired = false
    var activationRequired = false
    /** Anti-addiction play time in seconds handed to every signed-in user, or none. */
    var fangchenmiTtl: Int? = null
    /** Activation keys accepted once each by activate-player. */
    val activationCodes = mutableSetOf<String>()
    /** Gift codes redeem-gift-code accepts (once per player). */
    val giftCodes = mutableSetOf<String>()
    val announcements = mutableListOf<Announcement>()
    val shortLinks = mutableMapOf<String, ShortLink>()
    // endregion

    // region State
    private val gson = GsonBuilder().disableHtmlEscaping().create()
    private val recorded = mutableListOf<RecordedRequest>()
    private val failures = mutableMapOf<String, Failure>()
    private val identities = mutableMapOf<String, String>() // "idp:externalId" -> combo id
    private val accounts = mutableMapOf<String, Account>()
    private val identityTokens = mutableMapOf<String, String>() // token -> combo id
    private val realNameTickets = mutableMapOf<String, String>()
    private val activationTickets = mutableMapOf<String, String>()
    private val orderTokens = mutableMapOf<String, OrderToken>()
    private val redeemed = mutableSetOf<String>() // "comboId:giftCode"
    private val adTickets = mutableMapOf<String, String>() // ad ticket -> combo id
    private val impressions = mutableMapOf<String, String>() // impression id -> ad ticket
    private val files = mutableMapOf<String, ByteArray>()
    private var orderCount = 0
    private var traceCount = 0
    // endregion

    /** Base URL to pass as the SDK's endpoint (valid once started). */
    val url: String get() = "http://127.0.0.1:$listeningPort"

    /** Every request received so far, oldest first. */
    val requests: List<RecordedRequest> get() = synchronized(this) { recorded.toList() }

    /** The next [times] calls of [path] (e.g. "/v1/client/sign-in") answer [status] with this error body. */
    @Synchronized
    fun failNext(path: String, status: Int, error: String, message: String = "", times: Int = 1) {
        failures[path] = Failure(status, error, message, times)
    }

    /** Does the game server's part of a purchase: makes the order token confirm-order accepts. */
    @Synchronized
    fun createOrderToken(productId: String, amount: Int, quantity: Int = 1, currency: String = "CNY", productName: String = productId): String =
        newId("order-token").also { orderTokens[it] = OrderToken(productId, productName, amount, quantity, currency) }

    /** Serves [bytes] (an image or video) at the returned URL. */
    @Synchronized
    fun putFile(name: String, bytes: ByteArray): String {
        files[name] = bytes
        return "$url/files/$name"
    }

    @Synchronized
    override fun serve(session: IHTTPSession): Response {
        val length = session.headers["content-length"]?.toIntOrNull() ?: 0
        val body = ByteArray(length).also { DataInputStream(session.inputStream).readFully(it) }.toString(Charsets.UTF_8)
        val path = session.uri
        val query = session.parameters.mapValues { it.value.firstOrNull() ?: "" }
        recorded += RecordedRequest(session.method.name, path, query, session.headers.toMap(), body)
        val response = try {
            failures[path]?.let { failure ->
                if (--failure.times <= 0) failures.remove(path)
                throw ApiError(failure.status, failure.error, failure.message)
            }
            val json = if (body.isBlank()) JsonObject() else gson.fromJson(body, JsonObject::class.java)
            val segments = path.trim('/').split('/')
            val result: Any = when {
                path == "/v1/client/parameters" -> parameters(query)
                path == "/v1/client/sign-in" -> signIn(json)
                path == "/v1/client/auth-real-name" -> authRealName(json)
                path == "/v1/client/activate-player" -> activatePlayer(json)
                path == "/v1/client/confirm-order" -> confirmOrder(json)
                path == "/v1/client/create-complain-ticket" -> createComplainTicket(json)
                path == "/v1/client/create-gift-code-ticket" -> createGiftCodeTicket(json)
                path == "/v1/client/redeem-gift-code" -> redeemGiftCode(json)
                path == "/v1/client/request-rewarded-ad" -> requestRewardedAd(json)
                path == "/v1/client/request-ad-impression" -> requestAdImpression(json)
                path == "/v1/client/verify-ad-impression" -> verifyAdImpression(json)
                path == "/v1/client/check-announcements" -> checkAnnouncements(query)
                path == "/v1/public/announcements" -> announcements(query)
                path == "/v1/client/download" -> download(query)
                segments.size == 3 && segments[1] == "link" -> shortLinkConfig(segments[2])
                segments.size == 3 && segments[1] == "goto" -> gotoLink(segments[2], query)
                segments.size == 2 && segments[0] == "files" -> file(segments[1])
                else -> throw ApiError(404, "not_found", "no route $path")
            }
            result as? Response ?: json(200, result)
        } catch (e: ApiError) {
            json(e.status, mapOf("error" to e.error, "message" to (e.message ?: "")))
        } catch (e: Exception) {
            json(400, mapOf("error" to "bad_request", "message" to e.toString()))
        }
        return response.apply { addHeader("x-trace-id", "trace-${++traceCount}") }
    }

    // region Handlers
    private fun parameters(query: Map<String, String>): Any {
        required(query, "game_id", "distro")
        return parameters
    }

    private fun signIn(json: JsonObject): Any {
        val idp = json.str("idp")
        val credential = json.getAsJsonObject("credential") ?: JsonObject()
        val externalId = externalId(credential)
        if (idp.isEmpty() || externalId.isEmpty()) throw ApiError(401, "invalid_credential", "no user in the $idp credential")
        val key = "$idp:$externalId"
        val isNewUser = key !in identities
        val comboId = identities.getOrPut(key) { newId("combo") }
        val account = accounts.getOrPut(comboId) { Account(comboId) }
        val realNamePending = realNameRequired && account.identityCard == null
        val activationPending = activationRequired && !account.activated
        return mapOf(
            "combo_id" to comboId,
            "idp" to idp,
            "external_id" to externalId,
            "external_name" to "$idp-$externalId",
            "identity_token" to newIdentityToken(comboId),
            "expires_at" to expiresAt(),
            "real_name_required" to realNamePending,
            "real_name_ticket" to (if (realNamePending) newId("real-name").also { realNameTickets[it] = comboId } else ""),
            "activation_required" to activationPending,
            "activation_ticket" to activationTicket(comboId, activationPending),
            "fangchenmi_ttl" to fangchenmiTtl,
            "is_new_user" to isNewUser,
            "upush_aliases" to mapOf("combo_id" to comboId),
            "upush_tags" to listOf(idp),
            "extras" to emptyMap<String, String>()
        )
    }

    private fun authRealName(json: JsonObject): Any {
        val comboId = realNameTickets[json.str("ticket")] ?: throw ApiError(401, "invalid_ticket", "unknown real-name ticket")
        val realName = json.str("real_name")
        val identityCard = json.str("identity_card")
        if (!(json.get("encrypted")?.asBoolean ?: false)) {
            if (realName.trim().length < 2) throw ApiError(400, "invalid_real_name", "real name too short")
            if (!identityCard.matches(Regex("\\d{17}[\\dXx]"))) throw ApiError(400, "invalid_identity_card", "identity card must have 18 characters")
        }
        realNameTickets.values.removeAll { it == comboId }
        val account = accounts.getValue(comboId).also { it.identityCard = identityCard }
        val activationPending = activationRequired && !account.activated
        return mapOf(
            "identity_token" to newIdentityToken(comboId),
            "activation_required" to activationPending,
            "activation_ticket" to activationTicket(comboId, activationPending),
            "expires_at" to expiresAt(),
            "fangchenmi_ttl" to fangchenmiTtl
        )
    }

    private fun activatePlayer(json: JsonObject): Any {
        val comboId = activationTickets[json.str("ticket")] ?: throw ApiError(401, "invalid_ticket", "unknown activation ticket")
        if (!activationCodes.remove(json.str("activation_key"))) throw ApiError(400, "invalid_activation_key", "activation key not valid")
        activationTickets.values.removeAll { it == comboId }
        accounts.getValue(comboId).activated = true
        return mapOf("identity_token" to newIdentityToken(comboId), "expires_at" to expiresAt())
    }

    private fun confirmOrder(json: JsonObject): Any {
        val token = orderTokens[json.str("order_token")] ?: throw ApiError(404, "order_not_found", "unknown order token")
        val store = json.str("store")
        val orderId = "order-${++orderCount}"
        val order = mapOf(
            "amount" to token.amount,
            "currency" to token.currency,
            "order_id" to orderId,
            "product_id" to token.productId,
            "product_name" to token.productName,
            "quantity" to token.quantity,
            "status" to "unpaid"
        )
        // The Xiaomi store reads cp_user_info from the purchase options.
        val purchaseOptions = mapOf("cp_user_info" to orderId)
        return mapOf("order" to order, "store" to store, "purchase_options" to purchaseOptions)
    }

    private fun createComplainTicket(json: JsonObject): Any {
        comboIdOf(json.str("identity_token"))
        required(json, "target_type", "target_id", "target_name")
        return mapOf("ticket" to newId("complain"))
    }

    private fun createGiftCodeTicket(json: JsonObject): Any {
        comboIdOf(json.str("identity_token"))
        required(json, "server_id", "role_id")
        return mapOf("ticket" to newId("gift-code"))
    }

    private fun redeemGiftCode(json: JsonObject): Any {
        val comboId = comboIdOf(json.str("identity_token"))
        required(json, "server_id", "role_id")
        val code = json.str("gift_code")
        if (code !in giftCodes) throw ApiError(400, "invalid_gift_code", "gift code not valid")
        if (!redeemed.add("$comboId:$code")) throw ApiError(409, "gift_code_already_redeemed", "gift code already redeemed")
        return emptyMap<String, Any>()
    }

    private fun requestRewardedAd(json: JsonObject): Any {
        val comboId = comboIdOf(json.str("identity_token"))
        required(json, "placement_id", "ad_platform")
        val adTicket = newId("ad-ticket").also { adTickets[it] = comboId }
        val impressionId = newId("impression").also { impressions[it] = adTicket }
        return mapOf(
            "ad_platform" to json.str("ad_platform"),
            "impression_id" to impressionId,
            "external_placement_id" to json.str("placement_id"),
            "expires_at" to expiresAt(),
            "ad_ticket" to adTicket
        )
    }

    private fun requestAdImpression(json: JsonObject): Any {
        val adTicket = json.str("ad_ticket")
        if (adTicket !in adTickets) throw ApiError(400, "ad_ticket_invalid", "unknown ad ticket")
        return mapOf("impression_id" to newId("impression").also { impressions[it] = adTicket })
    }

    private fun verifyAdImpression(json: JsonObject): Any {
        val impressionId = json.str("impression_id")
        if (impressions[impressionId] != json.str("ad_ticket")) throw ApiError(400, "ad_ticket_invalid", "impression does not belong to the ad ticket")
        impressions.remove(impressionId)
        return mapOf("ad_token" to newId("ad-token"))
    }

    private fun checkAnnouncements(query: Map<String, String>): Any {
        val lastTime = query["last_time"]?.toIntOrNull()
        val lastLevel = query["last_level"]?.toIntOrNull()
        val level = query["level"]?.toIntOrNull()
        val available = announcements.any {
            visible(it, level) && (lastTime == null || it.publishedAt > lastTime || (lastLevel != null && it.minLevel > lastLevel))
        }
        return mapOf("new_announcements_available" to available)
    }

    private fun announcements(query: Map<String, String>): Any {
        required(query, "game_id", "distro")
        val lang = query["lang"].orEmpty()
        val level = query["level"]?.toIntOrNull()
        val list = announcements.filter { visible(it, level) && (it.lang.isEmpty() || it.lang == lang) }.map {
            mapOf(
                "id" to it.id, "title" to it.title, "subtitle" to it.subtitle, "content" to it.content,
                "format" to it.format, "lang" to it.lang.ifEmpty { lang }, "published_at" to it.publishedAt
            )
        }
        return mapOf("announcements" to list)
    }

    private fun download(query: Map<String, String>): Any {
        required(query, "game_id", "distro")
        val variant = query["variant"]?.let { "-$it" }.orEmpty()
        return mapOf("download_url" to "$url/files/${query["game_id"]}-${query["distro"]}$variant.apk")
    }

    private fun shortLinkConfig(name: String): Any {
        val link = shortLinks[name] ?: throw ApiError(404, "short_link_not_found", "unknown short link $name")
        return mapOf(
            "game_id" to link.gameId,
            "link_type" to link.linkType,
            "open_with" to link.openWith,
            "show_navigation_bar" to link.showNavigationBar,
            "orientation" to link.orientation,
            "required_game_data" to link.requiredGameData,
            "id_token_not_required" to link.idTokenNotRequired,
            "transparent_background" to link.transparentBackground,
            "external_app_name" to link.externalAppName,
            "alternative_link" to link.alternativeLink
        )
    }

    private fun gotoLink(name: String, query: Map<String, String>): Any {
        val link = shortLinks[name] ?: throw ApiError(404, "short_link_not_found", "unknown short link $name")
        val comboId = if (link.idTokenNotRequired) null else comboIdOf(query["id_token"].orEmpty())
        val missing = link.requiredGameData.filter { "game.$it" !in query }
        if (missing.isNotEmpty()) throw ApiError(400, "missing_game_data", "missing ${missing.joinToString()}")
        val params = query.filterKeys { it.startsWith("game.") }.map { "${it.key.removePrefix("game.")}=${URLEncoder.encode(it.value, "UTF-8")}" } +
            listOfNotNull(comboId?.let { "combo_id=$it" })
        val separator = if ('?' in link.webUrl) "&" else "?"
        return mapOf("web_url" to if (params.isEmpty()) link.webUrl else link.webUrl + separator + params.joinToString("&"))
    }

    private fun file(name: String): Response {
        val bytes = files[name] ?: return json(404, mapOf("error" to "not_found", "message" to "no file $name"))
        val mime = when (name.substringAfterLast('.').lowercase()) {
            "png" -> "image/png"
            "jpg", "jpeg" -> "image/jpeg"
            "gif" -> "image/gif"
            "webp" -> "image/webp"
            "mp4" -> "video/mp4"
            else -> "application/octet-stream"
        }
        return newFixedLengthResponse(Response.Status.OK, mime, bytes.inputStream(), bytes.size.toLong())
    }
    // endregion

    // region Helpers
    private fun json(status: Int, body: Any): Response {
        val iStatus = Response.Status.lookup(status) ?: object : Response.IStatus {
            override fun getDescription() = "$status Error"
            override fun getRequestStatus() = status
        }
        return newFixedLengthResponse(iStatus, "application/json; charset=utf-8", gson.toJson(body))
    }

    private fun JsonObject.str(name: String): String =
        get(name)?.takeUnless { it.isJsonNull }?.let { if (it.isJsonPrimitive) it.asString else it.toString() } ?: ""

    private fun required(json: JsonObject, vararg names: String) {
        names.firstOrNull { json.str(it).isEmpty() }?.let { throw ApiError(400, "invalid_arguments", "$it is required") }
    }

    private fun required(query: Map<String, String>, vararg names: String) {
        names.firstOrNull { query[it].isNullOrEmpty() }?.let { throw ApiError(400, "invalid_arguments", "$it is required") }
    }

    /** The provider's user id the credential carries (the Xiaomi credential's uid). */
    private fun externalId(credential: JsonObject): String = credential.str("uid")

    private fun visible(announcement: Announcement, level: Int?) = level == null || announcement.minLevel <= level

    private fun comboIdOf(identityToken: String): String =
        identityTokens[identityToken] ?: throw ApiError(401, "invalid_identity_token", "identity token not valid")

    private fun newIdentityToken(comboId: String) = newId("identity").also { identityTokens[it] = comboId }

    private fun activationTicket(comboId: String, pending: Boolean) =
        if (pending) newId("activation").also { activationTickets[it] = comboId } else ""

    private fun expiresAt() = (System.currentTimeMillis() / 1000 + 7 * 24 * 3600).toInt()

    private fun newId(prefix: String) = "$prefix-" + UUID.randomUUID().toString().replace("-", "").take(16)
    // endregion
}
