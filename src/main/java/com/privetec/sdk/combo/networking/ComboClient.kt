/*
 * Wraps each HTTP call the combo layer makes to its backend. init stores the endpoint, game
 * credentials and version strings. Each API method then builds a URL from endpoint plus
 * serverVersion, serializes a request model and sends it through the shared ApiService with
 * headers from getDefaultHeaders. processResponse turns a non-200 reply into a ServerError, built
 * from the JSON error body and the x-trace-id header; otherwise a per-call lambda parses the body
 * with Gson into a public model. Each API method rethrows a failed result and wraps any Exception
 * raised inside its try block as InternalError(NetWorkError(url, ...)).
 */
package com.privetec.sdk.combo.networking

import android.graphics.BitmapFactory

import androidx.annotation.Keep

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import com.google.gson.annotations.SerializedName
import com.privetec.sdk.SDK_VERSION
import com.privetec.sdk.combo.manager.PushManager
import com.privetec.sdk.combo.model.InternalResult
import com.privetec.sdk.combo.model.account.BiliBiliCredential
import com.privetec.sdk.combo.model.account.CoolpadCredential
import com.privetec.sdk.combo.model.account.Credential
import com.privetec.sdk.combo.model.account.DouyinCloudGamePrivetecCredential
import com.privetec.sdk.combo.model.account.DouyinCredential
import com.privetec.sdk.combo.model.account.GuestCredential
import com.privetec.sdk.combo.model.account.HonorCredential
import com.privetec.sdk.combo.model.account.HuYaCredential
import com.privetec.sdk.combo.model.account.HuaweiCredential
import com.privetec.sdk.combo.model.account.HykbCredential
import com.privetec.sdk.combo.model.account.JuefengCredential
import com.privetec.sdk.combo.model.account.LeiDianCredential
import com.privetec.sdk.combo.model.account.LenovoCredential
import com.privetec.sdk.combo.model.account.M233Credential
import com.privetec.sdk.combo.model.account.M4399Credential
import com.privetec.sdk.combo.model.account.MaowoCredential
import com.privetec.sdk.combo.model.account.MeituoCredential
import com.privetec.sdk.combo.model.account.MeizuCredential
import com.privetec.sdk.combo.model.account.MuMuCredential
import com.privetec.sdk.combo.model.account.NubiaCredential
import com.privetec.sdk.combo.model.account.OppoCredential
import com.privetec.sdk.combo.model.account.PrivetecCredential
import com.privetec.sdk.combo.model.account.TapTapCredential
import com.privetec.sdk.combo.model.account.UCCredential
import com.privetec.sdk.combo.model.account.User
import com.privetec.sdk.combo.model.account.VivoCredential
import com.privetec.sdk.combo.model.account.WeiXinCredential
import com.privetec.sdk.combo.model.account.XiaomiCredential
import com.privetec.sdk.combo.model.account.YingYongBaoCredential
import com.privetec.sdk.combo.model.ad.AdContext
import com.privetec.sdk.combo.model.ad.AdInfo
import com.privetec.sdk.combo.model.ad.TopOnContext
import com.privetec.sdk.combo.model.anns.CheckAnnouncementsResult
import com.privetec.sdk.combo.model.error.Errors
import com.privetec.sdk.combo.model.error.InternalError
import com.privetec.sdk.combo.model.error.cause.InvalidArgumentsError
import com.privetec.sdk.combo.model.error.cause.NetWorkError
import com.privetec.sdk.combo.model.error.cause.ServerError
import com.privetec.sdk.combo.model.gamer.GotoLink
import com.privetec.sdk.combo.model.gamer.LinkType
import com.privetec.sdk.combo.model.gamer.OpenWith
import com.privetec.sdk.combo.model.gamer.ShortLinkConfig
import com.privetec.sdk.combo.model.payment.BiliBiliPurchaseOptions
import com.privetec.sdk.combo.model.payment.CoolpadPurchaseOptions
import com.privetec.sdk.combo.model.payment.DouyinPurchaseOptions
import com.privetec.sdk.combo.model.payment.DouyinStoreContext
import com.privetec.sdk.combo.model.payment.HonorPurchaseOptions
import com.privetec.sdk.combo.model.payment.HuYaPurchaseOptions
import com.privetec.sdk.combo.model.payment.HuaWeiPurchaseOptions
import com.privetec.sdk.combo.model.payment.JuefengPurchaseOptions
import com.privetec.sdk.combo.model.payment.LeiDianPurchaseOptions
import com.privetec.sdk.combo.model.payment.LenovoPurchaseOptions
import com.privetec.sdk.combo.model.payment.MaowoPurchaseOptions
import com.privetec.sdk.combo.model.payment.MeituoPurchaseOptions
import com.privetec.sdk.combo.model.payment.MeizuPurchaseOptions
import com.privetec.sdk.combo.model.payment.MeizuStoreContext
import com.privetec.sdk.combo.model.payment.MuMuPurchaseOptions
import com.privetec.sdk.combo.model.payment.NubiaPurchaseOptions
import com.privetec.sdk.combo.model.payment.NubiaStoreContext
import com.privetec.sdk.combo.model.payment.OppoPurchaseOptions
import com.privetec.sdk.combo.model.payment.Order
import com.privetec.sdk.combo.model.payment.PurchaseOptions
import com.privetec.sdk.combo.model.payment.PrivetecContext
import com.privetec.sdk.combo.model.payment.PrivetecPurchaseOptions
import com.privetec.sdk.combo.model.payment.StoreConfirmOrderResult
import com.privetec.sdk.combo.model.payment.StoreContext
import com.privetec.sdk.combo.model.payment.UCPurchaseOptions
import com.privetec.sdk.combo.model.payment.UCStoreContext
import com.privetec.sdk.combo.model.payment.VivoPurchaseOptions
import com.privetec.sdk.combo.model.payment.XiaomiPurchaseOptions
import com.privetec.sdk.combo.model.payment.YingYongBaoPurchaseOptions
import com.privetec.sdk.combo.model.payment.YingYongBaoStoreContext
import com.privetec.sdk.combo.model.share.ImageData
import com.privetec.sdk.combo.networking.model.ActivatePayer
import com.privetec.sdk.combo.networking.model.AuthRealName
import com.privetec.sdk.combo.networking.model.ConfirmOrder
import com.privetec.sdk.combo.networking.model.CreateComplainTicket
import com.privetec.sdk.combo.networking.model.CreateGiftCodeTicket
import com.privetec.sdk.combo.networking.model.GetAnnouncements
import com.privetec.sdk.combo.networking.model.GetGotoLink
import com.privetec.sdk.combo.networking.model.GetShortLinkConfig
import com.privetec.sdk.combo.networking.model.LinkIdentity
import com.privetec.sdk.combo.networking.model.RedeemGiftCode
import com.privetec.sdk.combo.networking.model.RequestAdImpression
import com.privetec.sdk.combo.networking.model.RequestRewardedAd
import com.privetec.sdk.combo.networking.model.ServerAdContext
import com.privetec.sdk.combo.networking.model.ServerTopOnContext
import com.privetec.sdk.combo.networking.model.SignIn
import com.privetec.sdk.combo.networking.model.VerifyAdImpression
import com.privetec.sdk.combo.utils.LoadingDialogUtil
import com.privetec.sdk.combo.utils.LogUtils
import com.privetec.sdk.combo.utils.Variant
import com.privetec.sdk.combo.utils.printStackTrace
import com.privetec.sdk.combo.utils.getVersionedModuleNames
import com.privetec.sdk.core.networking.ApiClient
import com.privetec.sdk.core.networking.service.ApiService
import com.privetec.sdk.core.utils.AppUtils
import com.privetec.sdk.core.utils.ApplicationContextProvider
import com.privetec.sdk.core.utils.DeviceUtils
import com.privetec.sdk.core.utils.LanguageLocalization
import com.privetec.sdk.core.utils.resumeIfActive
import com.privetec.sdk.core.utils.toRequestBody
import com.privetec.sdk.core.utils.urlEncode

import java.io.InterruptedIOException
import java.net.UnknownHostException

import kotlinx.coroutines.suspendCancellableCoroutine

import okhttp3.Credentials
import okhttp3.ResponseBody

import retrofit2.Response

object ComboClient {
    /**
     * Prefix for log labels, so a label reads like "HttpClient#signIn".
     */
    private const val tag = "HttpClient#"
    /**
     * Base URL that init falls back to when it is given a null or empty endpoint.
     */
    private const val defaultEndPoint = "https://api.sdk-vendor.example"
    /**
     * Appended straight after endpoint with no separator of its own. For an endpoint E the sign-in
     * URL is "E/v1/client/sign-in", so an endpoint ending in '/' would produce a double slash.
     */
    private const val serverVersion = "/v1"
    
    /**
     * Assigned only in init. Any API call made before init fails with
     * UninitializedPropertyAccessException. Every API method touches apiService inside its try
     * block, so that failure reaches the caller wrapped in a NetWorkError.
     */
    private lateinit var apiService: ApiService
    
    // Initial variables
    private var endpoint: String = ""
    /**
     * Used as the Basic-auth username and as the game_id query value in getAnnouncements. It stays
     * empty until init runs.
     */
    private var gameId: String = ""
    /**
     * Used as the Basic-auth password together with gameId. Both values are read on every call to
     * getComboSpecialHeaders, so a later init changes the Authorization header of every later
     * request.
     */
    private var publishableKey: String = ""
    /**
     * Sent in the x-game-distro header and as the distro query value in getAnnouncements.
     * getParameters and getDownloadUrl send their own distro argument instead.
     */
    private var distro: String = ""
    /**
     * Both Unity strings come only from init's extra map and are empty when absent. The
     * x-sdk-version header then carries empty slots, as in "combo-sdk-unity/ (unity/)".
     */
    private var unitySdkVersion: String = ""
    private var unityVersion: String = ""
    
    @Keep
    data class ErrorResponse(
        @SerializedName("error")
        var error: String = "",
        @SerializedName("message")
        var message: String = ""
    )
    
    // region Headers
    private fun getComboSpecialHeaders(): Map<String, String> {
        /**
         * okhttp's Credentials.basic builds "Basic " plus the Base64 of "gameId:publishableKey".
         * This is the only header that carries the game credentials, so a request sent with
         * getCommonHeaders alone, as in getAnnouncements, has no Authorization.
         */
        return mapOf(
            "Authorization" to Credentials.basic(gameId, publishableKey)
        )
    }
    
    fun getCommonHeaders(): Map<String, String> {
        // A fresh map is built on every call, so each request gets its own timestamp and the
        // current language.
        val headers = HashMap<String, String>()
        val currentLang = LanguageLocalization.getLanguageCode()
        headers["Accept-Language"] = currentLang
        // Integer division turns milliseconds into whole seconds and drops the remainder. For
        // example, 1234567 ms becomes "1234".
        headers["x-timestamp-unix"] = (System.currentTimeMillis() / 1000).toString()
        headers["x-game-distro"] = distro
        headers["x-game-platform"] = "android"
        // Combines the native SDK version, the versioned module names from getVersionedModuleNames
        // and the Unity versions stored by init into one space-separated value.
        headers["x-sdk-version"] = "combo-sdk-android/$SDK_VERSION ${getVersionedModuleNames()} combo-sdk-unity/$unitySdkVersion (unity/$unityVersion)"
        // autoContext!! throws NullPointerException when no application context has been provided
        // yet. API methods build their headers inside their try block, so this surfaces as a
        // wrapped NetWorkError.
        headers["x-bundle-version"] = AppUtils.getVersionCode(ApplicationContextProvider.autoContext!!)
        headers["x-bundle-id"] = ApplicationContextProvider.autoContext!!.packageName
        headers["x-device-id"] = DeviceUtils.getDeviceId()
        // Only the device name and model are URL-encoded. OkHttp rejects header values that
        // contain non-ASCII characters, and user-visible device names can contain them.
        headers["x-device-name"] = AppUtils.getDeviceName().urlEncode()
        headers["x-device-model"] = AppUtils.getDeviceModel().urlEncode()
        headers["x-os-type"] = "Android"
        headers["x-os-version"] = AppUtils.getOsVersion()
        // The variant headers are left out entirely when unset, not sent as empty strings.
        Variant.variant?.let { headers["x-game-variant"] = it }
        Variant.subvariant?.let { headers["x-game-subvariant"] = it }
        LogUtils.debug({ "${tag}getCommonHeaders" }, { "Accept-Language: $currentLang" })
        return headers
    }
    
    fun getDefaultHeaders(): Map<String, String> {
        // With Map.plus the right-hand map wins on a duplicate key. The two maps share no keys
        // today, so all entries survive.
        return getComboSpecialHeaders() + getCommonHeaders()
    }
    // endregion
    
    // region Convert Utils
    internal fun convertPurchase(
        response: ConfirmOrder.Response,
        orderToken: String = ""
    ): PurchaseOptions {
        // Branches on the runtime subclass that ConfirmOrder.PurchaseOptionsTypeAdapter produced
        // during parsing. A null purchaseOptions, or a subclass with no branch here, falls through
        // to the else case. Some branches replace nulls with "" or 0. Others pass fields through
        // unchanged, so for those the nullability of the public option types decides what callers
        // receive.
        return when (val purchase = response.purchaseOptions) {
            is ConfirmOrder.XiaomiPurchaseOptions -> {
                XiaomiPurchaseOptions(purchase.cpUserInfo ?: "")
            }
            
            is ConfirmOrder.PrivetecPurchaseOptions -> {
                // Only the Privetec options receive the order token; every other store ignores it.
                PrivetecPurchaseOptions(purchase.paymentMethod ?: arrayListOf(), orderToken)
            }
            
            is ConfirmOrder.VivoPurchaseOptions -> {
                // Arguments are positional. The field order here must match the constructor of the
                // public options type, or values land in the wrong slots without any compile error
                // when the types agree.
                VivoPurchaseOptions(
                    purchase.appId,
                    purchase.cpOrderNumber,
                    purchase.orderAmount,
                    purchase.productName,
                    purchase.productDesc,
                    purchase.signature,
                    purchase.notifyUrl,
                    purchase.expireTime,
                    purchase.level,
                    purchase.vip,
                    purchase.balance,
                    purchase.party,
                    purchase.roleId,
                    purchase.roleName,
                    purchase.serverName,
                    purchase.extInfo
                )
            }
            
            is ConfirmOrder.HuaWeiPurchaseOptions -> {
                HuaWeiPurchaseOptions(purchase.developerPayload ?: "")
            }
            
            is ConfirmOrder.OppoPurchaseOptions -> {
                OppoPurchaseOptions(purchase.callbackUrl ?: "")
            }
            
            is ConfirmOrder.YingYongBaoPurchaseOptions -> {
                YingYongBaoPurchaseOptions(
                    purchase.zoneId ?: "",
                    purchase.token ?: "",
                    purchase.urlParams ?: ""
                )
            }
            
            is ConfirmOrder.BiliBiliPurchaseOptions -> {
                // A missing totalFee becomes 0 and the missing string fields become "", so this
                // type never receives nulls from this branch.
                BiliBiliPurchaseOptions(
                    purchase.totalFee ?: 0,
                    purchase.gameMoney ?: "",
                    purchase.outTradeNo ?: "",
                    purchase.extensionInfo ?: "",
                    purchase.notifyUrl ?: "",
                    purchase.orderSign ?: ""
                )
            }
            
            is ConfirmOrder.HonorPurchaseOptions -> {
                HonorPurchaseOptions(purchase.developerPayload ?: "")
            }
            
            is ConfirmOrder.DouyinPurchaseOptions -> {
                DouyinPurchaseOptions(
                    purchase.cpOrderId,
                    purchase.amountInCent,
                    purchase.productId,
                    purchase.productName,
                    purchase.sdkParam
                )
            }
            
            is ConfirmOrder.UCPurchaseOptions -> {
                UCPurchaseOptions(
                    purchase.accountId,
                    purchase.amount,
                    purchase.signType,
                    purchase.sign,
                    purchase.callbackInfo,
                    purchase.cpOrderId,
                    purchase.notifyUrl ?: ""
                )
            }
            
            is ConfirmOrder.LeiDianPurchaseOptions -> {
                LeiDianPurchaseOptions(
                    purchase.orderId,
                    purchase.amount,
                    purchase.productDesc,
                    purchase.productName
                )
            }
            
            is ConfirmOrder.MaowoPurchaseOptions -> {
                MaowoPurchaseOptions(purchase.ext)
            }
            
            is ConfirmOrder.LenovoPurchaseOptions -> {
                LenovoPurchaseOptions(purchase.cpprivateinfo)
            }
            
            is ConfirmOrder.MeizuPurchaseOptions -> {
                // The fifteen fields are copied positionally in the order the public Meizu options
                // constructor declares them.
                MeizuPurchaseOptions(
                    purchase.appId,
                    purchase.cpOrderId,
                    purchase.uid,
                    purchase.productId,
                    purchase.productBody,
                    purchase.productSubject,
                    purchase.productUnit,
                    purchase.buyAmount,
                    purchase.productPerPrice,
                    purchase.totalPrice,
                    purchase.createTime,
                    purchase.payType,
                    purchase.userInfo,
                    purchase.sign,
                    purchase.signType
                )
            }
            
            is ConfirmOrder.NubiaPurchaseOptions -> {
                // Copied positionally like the other store branches. A missing field is passed on
                // as it is, with no default substituted.
                NubiaPurchaseOptions(
                    purchase.appId,
                    purchase.uid,
                    purchase.cpOrderId,
                    purchase.amount,
                    purchase.productName,
                    purchase.productDes,
                    purchase.number,
                    purchase.dataTimestamp,
                    purchase.gameId,
                    purchase.productId,
                    purchase.productUnit,
                    purchase.productPrice,
                    purchase.cpOrderSign
                )
            }
            
            is ConfirmOrder.CoolpadPurchaseOptions -> {
                CoolpadPurchaseOptions(purchase.openId, purchase.accessToken, purchase.cpPrivate)
            }
            
            is ConfirmOrder.JuefengPurchaseOptions -> {
                JuefengPurchaseOptions(purchase.remark)
            }
            
            is ConfirmOrder.MeituoPurchaseOptions -> {
                MeituoPurchaseOptions(purchase.extension, purchase.accessToken, purchase.cpPrivate)
            }
            
            is ConfirmOrder.MuMuPurchaseOptions -> {
                MuMuPurchaseOptions(purchase.notifyUrl, purchase.reserved)
            }
            
            is ConfirmOrder.HuYaPurchaseOptions -> {
                HuYaPurchaseOptions(purchase.orderId, purchase.amount, purchase.sign)
            }
            
            else -> {
                // Gives an empty PurchaseOptions instead of throwing. A store with no branch above
                // therefore confirms successfully but carries no store-specific options.
                PurchaseOptions()
            }
        }
    }
    
    internal fun convertOrder(response: ConfirmOrder.Response): Order {
        // response.order is read without a null check, while its nullable strings become "".
        // amount and quantity are copied as they are. store comes from the top level of the
        // response, not from the order.
        return Order(
            response.order.amount,
            response.order.currency ?: "",
            response.order.orderId ?: "",
            response.order.productId ?: "",
            response.order.productName ?: "",
            response.order.quantity,
            response.order.status ?: "",
            response.store ?: "",
        )
    }
    
    internal fun convertToGotoLink(response: GetGotoLink.Response): GotoLink {
        // Copies only webUrl. Any other fields of the response are dropped.
        return GotoLink(response.webUrl)
    }
    
    internal fun convertToShortLinkConfig(response: GetShortLinkConfig.Response): ShortLinkConfig {
        // linkType and openWith go from strings to their types through fromString. The other
        // fields are copied by name unchanged.
        return ShortLinkConfig(
            gameId = response.gameId,
            linkType = LinkType.fromString(response.linkType),
            openWith = OpenWith.fromString(response.openWith),
            isShowNavigationBar = response.isShowNavigationBar,
            orientation = response.orientation,
            requiredGameData = response.requiredGameData,
            idTokenNotRequired = response.idTokenNotRequired,
            transparentBackground = response.transparentBackground,
            externalAppName = response.externalAppName,
            alternativeLink = response.alternativeLink
        )
    }
    
    private fun convertStoreContext(storeContext: StoreContext): ConfirmOrder.StoreContext? {
        // Converts in the request direction, from the public store context to the wire model. A
        // context type with no branch here gives null, and the confirm-order request then carries
        // no store context.
        return when (storeContext) {
            is YingYongBaoStoreContext -> {
                // Positional arguments. They follow the field order of
                // ConfirmOrder.YingYongBaoStoreContext.
                ConfirmOrder.YingYongBaoStoreContext(
                    storeContext.openId,
                    storeContext.openKey,
                    storeContext.sessionId,
                    storeContext.sessionType,
                    storeContext.pf,
                    storeContext.pfKey,
                )
            }
            
            is DouyinStoreContext -> {
                ConfirmOrder.DouyinStoreContext(storeContext.sdkOpenId, storeContext.riskControlInfo)
            }
            
            is UCStoreContext -> {
                ConfirmOrder.UCStoreContext(storeContext.accountId)
            }
            
            is MeizuStoreContext -> {
                ConfirmOrder.MeizuStoreContext(storeContext.uid)
            }
            
            is NubiaStoreContext -> {
                ConfirmOrder.NubiaStoreContext(storeContext.uid, storeContext.gameId)
            }
            
            is PrivetecContext -> {
                ConfirmOrder.PrivetecContext(storeContext.weixinNotInstalled)
            }
            
            else -> {
                null
            }
        }
    }
    // endregion
    
    // region convert utils
    internal fun convertResponse(
        store: String,
        jsonData: String
    ): ConfirmOrder.Response {
        // A new builder is made for every call because the type adapter is constructed with the
        // store string. That adapter picks which ConfirmOrder.PurchaseOptions subclass to build,
        // and convertPurchase later branches on that subclass.
        val gsonBuilder = GsonBuilder()
        gsonBuilder.registerTypeAdapter(
            ConfirmOrder.PurchaseOptions::class.java,
            ConfirmOrder.PurchaseOptionsTypeAdapter(store)
        )
        val gson = gsonBuilder.create()
        // Parse failures, and any later null access on the result, happen inside processResponse's
        // try block in confirmOrder. They therefore become a ServerError carrying the response
        // status code.
        return gson.fromJson(jsonData, ConfirmOrder.Response::class.java)
    }
    
    private fun convertAdContext(adContext: AdContext?): ServerAdContext? {
        // Only TopOnContext has a server form. A null context or any other AdContext subclass
        // gives null, and the ad request is sent without context.
        return when (adContext) {
            is TopOnContext -> {
                ServerTopOnContext(
                    adContext.ecpm,
                    adContext.currency,
                    adContext.scenarioId,
                )
            }
            
            else -> {
                null
            }
        }
    }
    // endregion
    
    // region Response handlers
    fun isResponseSuccess(response: Response<ResponseBody>): Boolean {
        // Stricter than Retrofit's own check: isSuccessful accepts any 2xx code, but the code must
        // also be exactly 200. A 204 reply therefore returns false and goes down processResponse's
        // error path.
        LogUtils.debug({ "${tag}isResponseSuccess" }, { "response code: ${response.code()}" })
        return response.isSuccessful && response.code() == 200
    }
    
    private fun getInsensitiveHeader(
        response: Response<ResponseBody>,
        headerName: String
    ): String {
        // Maps each lowercased header name to its value, so "X-Trace-Id" and "x-trace-id" both
        // match. If two names differ only in case, associateBy keeps the last one. A missing
        // header yields "".
        val ignoreCaseHeaders = response.headers().names()
            .associateBy({ it.lowercase() }, { response.headers()[it] })
        return ignoreCaseHeaders[headerName.lowercase()] ?: ""
    }
    
    private fun convertErrorResponse(
        url: String,
        errorString: String?,
        statusCode: Int,
        traceId: String
    ): InternalError {
        // Gson returns null for a null string, so a missing error body gives a null errorResponse.
        // A non-JSON body, such as an HTML page, raises JsonSyntaxException, a subclass of
        // JsonParseException, and is caught by the first branch. Any other exception is caught by
        // the second. This method never throws on a bad body.
        val errorResponse = try {
            Gson().fromJson(errorString, ErrorResponse::class.java)
        } catch (jsonParseException: JsonParseException) {
            printStackTrace { jsonParseException }
            null
        } catch (exception: Exception) {
            printStackTrace { exception }
            null
        }
        
        // The elvis operators cover both a null errorResponse and explicit JSON nulls, which Gson
        // writes into the non-null Kotlin fields.
        val error = errorResponse?.error ?: ""
        val message = errorResponse?.message ?: ""
        
        // The status code and trace id are always carried forward, even when the body gave no
        // error code or message.
        val serverError = ServerError(url, statusCode, error, message, traceId)
        
        return Errors.create(serverError)
    }
    
    private fun handleNetworkException(
        url: String,
        exception: Exception
    ): InternalResult<Nothing> {
        printStackTrace { exception }
        val netWorkError = NetWorkError(url, exception)
        return InternalResult.fail(Errors.create(netWorkError))
    }
    
    suspend fun Response<ResponseBody>.responseString(): String? =
        suspendCancellableCoroutine { continuation ->
            continuation.resumeIfActive(
                body()?.string()
            )
        }
    
    private suspend fun <T> processResponse(
        url: String,
        response: Response<ResponseBody>,
        onSuccess: (responseString: String) -> T
    ): InternalResult<T> {
        // Both values are read before the try block, so the error path and the exception path
        // report the same status code and trace id.
        val statusCode = response.code()
        val traceId = getInsensitiveHeader(response, "x-trace-id")
        
        return try {
            // The return inside the try exits processResponse directly, so the success code below
            // never runs for a non-200 reply.
            if (!isResponseSuccess(response)) {
                // Retrofit has no error body for a reply it considers successful. For example, a
                // 204 reaches convertErrorResponse with null and yields a ServerError with an
                // empty error and message.
                val errorString = response.errorBody()?.string()
                LogUtils.debug(
                    { "${tag}processResponse" },
                    { "error body: $errorString" }
                )
                val errorResult = convertErrorResponse(url, errorString, statusCode, traceId)
                return InternalResult.Fail(errorResult)
            }
            
            val responseBody = response.responseString()
            LogUtils.debug({ "${tag}processResponse" }, { "response length: ${responseBody?.length}" })
            // A null body fails at !!. Any exception thrown by onSuccess, such as a Gson parse
            // error or a failed cast, is caught below. For example, a 200 reply with malformed
            // JSON becomes ServerError(url, 200, traceId, cause).
            InternalResult.Success(onSuccess(responseBody!!))
        } catch (exception: Exception) {
            printStackTrace { exception }
            // Unlike convertErrorResponse, this path keeps the exception as the cause and leaves
            // the error code and message at ServerError's defaults.
            val serverError = ServerError(url, statusCode, traceId = traceId, cause = exception)
            InternalResult.Fail(Errors.create(serverError))
        }
    }
    // endregion
    
    fun init(
        endpoint: String?,
        gameId: String,
        publishableKey: String,
        distro: String,
        extra: Map<String, Any>
    ) {
        // A null or empty endpoint selects defaultEndPoint. Any other value is stored as given,
        // with no trimming of slashes.
        this.endpoint = if (endpoint.isNullOrEmpty()) defaultEndPoint else endpoint
        this.gameId = gameId
        this.publishableKey = publishableKey
        this.distro = distro
        // A missing key, or a value that is not a String, gives "" through the safe cast.
        this.unitySdkVersion = (extra["combo_sdk_unity_version"] as? String) ?: ""
        this.unityVersion = (extra["unity_version"] as? String) ?: ""
        // The service is created after the fields are set. A second init replaces every stored
        // value and the service, and later calls use the new values.
        this.apiService = ApiClient.createService(ApiService::class.java)
    }
    
    /**
     * Maps the credential's runtime type to an identity-provider string and its wire credential.
     * It adds the push device token and any cloud-game data, posts the request to the sign-in URL
     * and parses a User. The blocking dialog stays up for the whole round trip.
     */
    suspend fun signIn(credential: Credential): User {
        // The unsupported-credential throw happens before the try, so it reaches the caller
        // unwrapped rather than as a NetWorkError. The cloud-game credential signs in as "privetec"
        // using its placeholder account.
        val signInRequest = when (credential) {
            is PrivetecCredential -> SignIn.Request("privetec", credential.toServerCredential())
            is XiaomiCredential -> SignIn.Request("xiaomi", credential.toServerCredential())
            is HuaweiCredential -> SignIn.Request("huawei", credential.toServerCredential())
            is VivoCredential -> SignIn.Request("vivo", credential.toServerCredential())
            is UCCredential -> SignIn.Request("uc", credential.toServerCredential())
            is OppoCredential -> SignIn.Request("oppo", credential.toServerCredential())
            is TapTapCredential -> SignIn.Request("taptap", credential.toServerCredential())
            is BiliBiliCredential -> SignIn.Request("bilibili", credential.toServerCredential())
            is M4399Credential -> SignIn.Request("4399", credential.toServerCredential())
            is HonorCredential -> SignIn.Request("honor", credential.toServerCredential())
            is YingYongBaoCredential -> SignIn.Request("yingyongbao", credential.toServerCredential())
            is DouyinCredential -> SignIn.Request("douyin", credential.toServerCredential())
            is LeiDianCredential -> SignIn.Request("leidian", credential.toServerCredential())
            is MaowoCredential -> SignIn.Request("maowo", credential.toServerCredential())
            is GuestCredential -> SignIn.Request("guest", credential.toServerCredential())
            is LenovoCredential -> SignIn.Request("lenovo", credential.toServerCredential())
            is MeizuCredential -> SignIn.Request("meizu", credential.toServerCredential())
            is NubiaCredential -> SignIn.Request("nubia", credential.toServerCredential())
            is CoolpadCredential -> SignIn.Request("coolpad", credential.toServerCredential())
            is JuefengCredential -> SignIn.Request("juefeng", credential.toServerCredential())
            is MeituoCredential -> SignIn.Request("meituo", credential.toServerCredential())
            is MuMuCredential -> SignIn.Request("mumu", credential.toServerCredential())
            is HuYaCredential -> SignIn.Request("huya", credential.toServerCredential())
            is M233Credential -> SignIn.Request("233", credential.toServerCredential())
            is HykbCredential -> SignIn.Request("hykb", credential.toServerCredential())
            is WeiXinCredential -> SignIn.Request("weixin", credential.toServerCredential())
            is DouyinCloudGamePrivetecCredential -> SignIn.Request("privetec", credential.toServerCredential())
            else -> throw Errors.create(InvalidArgumentsError("credential"))
        }
        val url = "$endpoint$serverVersion/client/sign-in"
        // Read on every sign-in, so a device token that arrives between sign-ins is sent with the
        // next one.
        val deviceToken = PushManager.getDeviceToken()
        LogUtils.debug({ "${tag}signIn" }, { "device token present: ${deviceToken != null}" })
        // When there is no token the request field keeps whatever default SignIn.Request gives it,
        // rather than being set to null here.
        if (deviceToken != null) {
            signInRequest.deviceToken = deviceToken
        }
        // Cloud game sign-ins carry the provider's credential along with the placeholder account
        if (credential is DouyinCloudGamePrivetecCredential) {
            signInRequest.cloudGameProvider = credential.cloudGameCredential.provider
            signInRequest.cloudGameCredential = credential.cloudGameCredential
        }
        // Serialization happens only after the device token and cloud-game fields are set.
        // Anything assigned to signInRequest after this line would not reach the server.
        val requestBody = signInRequest.toRequestBody()
        LogUtils.debug({ "${tag}signIn" }, { "request body length: ${requestBody.contentLength()}" }, true)
        return try {
            // Shown inside the try block, so the finally block dismisses it on success, on any
            // thrown error and on coroutine cancellation.
            LoadingDialogUtil.show(500L)
            val response = apiService.postJson(url, requestBody, getDefaultHeaders())
            val result = processResponse(url, response) { responseString ->
                Gson().fromJson(responseString, User::class.java)
            }
            // The failed result's error is thrown here. When it is an Exception, the catch below
            // wraps it again, so the caller gets a NetWorkError for this URL whose cause holds the
            // ServerError.
            if (!result.isSuccess()) {
                throw result.error()
            }
            result.get()
        } catch (exception: Exception) {
            // Wraps everything raised inside the try block: missing context, an uninitialized
            // apiService, parse failures and rethrown results. The unsupported-credential error
            // above is thrown before the try block and is not wrapped.
            throw InternalError(NetWorkError(url, exception))
        } finally {
            LoadingDialogUtil.dismiss()
        }
    }
    
    // region API
    suspend fun gotoLink(gotoLinkUrl: String): GotoLink {
        // The URL is used exactly as the caller gives it and is not joined to endpoint. The
        // default headers, including Authorization, are still attached.
        val url = gotoLinkUrl
        return try {
            val response = apiService.get(url, headerMap = getDefaultHeaders())
            val result = processResponse(url, response) { responseString ->
                convertToGotoLink(Gson().fromJson(responseString, GetGotoLink.Response::class.java))
            }
            if (!result.isSuccess()) {
                throw result.error()
            }
            result.get()
        } catch (exception: Exception) {
            throw InternalError(NetWorkError(url, exception))
        }
    }
    
    suspend fun getGamerLinkConfig(endpoint: String, apiVersion: String, shortLink: String): ShortLinkConfig {
        // Both the base and the version come from the caller, and the parameter hides the stored
        // endpoint. For base E, apiVersion "v2" and shortLink "abc", the URL is "E/v2/link/abc".
        // The caller's apiVersion is used here, not serverVersion.
        val url = "$endpoint/$apiVersion/link/$shortLink"
        return try {
            val response = apiService.get(url, headerMap = getDefaultHeaders())
            val result = processResponse(url, response) { responseString ->
                convertToShortLinkConfig(Gson().fromJson(responseString, GetShortLinkConfig.Response::class.java))
            }
            if (!result.isSuccess()) {
                throw result.error()
            }
            result.get()
        } catch (exception: Exception) {
            throw InternalError(NetWorkError(url, exception))
        }
    }
    
    /**
     * Fetches the remote parameter map for a game and distro. The body is parsed into a plain Map,
     * so Gson turns JSON numbers into Double and nested objects into maps. A body that is not a
     * JSON object fails the parse inside processResponse and becomes a ServerError.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun getParameters(gameId: String, distro: String): Map<String, Any?> {
        val url = "$endpoint${serverVersion}/client/parameters"
        val urlParameters = mutableMapOf<String, Any>()
        // Both query values come from the arguments, which hide the fields of the same names set
        // by init.
        urlParameters["game_id"] = gameId
        urlParameters["distro"] = distro
        return try {
            val response = apiService.get(url, urlParameters, getDefaultHeaders())
            val result = processResponse(url, response) { responseString ->
                Gson().fromJson(responseString, Map::class.java) as Map<String, Any>
            }
            if (!result.isSuccess()) {
                throw result.error()
            }
            result.get()
        } catch (exception: Exception) {
            throw InternalError(NetWorkError(url, exception))
        }
    }
    
    suspend fun getDownloadUrl(gameId: String, distro: String, variant: String?): String {
        val url = "$endpoint${serverVersion}/client/download"
        val urlParameters = mutableMapOf<String, Any>()
        urlParameters["game_id"] = gameId
        urlParameters["distro"] = distro
        // Left out of the query when it is null or empty, so "" and null produce the same request.
        if (!variant.isNullOrEmpty()) {
            urlParameters["variant"] = variant
        }
        return try {
            val response = apiService.get(url, urlParameters, getDefaultHeaders())
            // A missing "download_url", or one that is not a string, fails the cast inside
            // onSuccess. It becomes a ServerError and then reaches the caller wrapped in a
            // NetWorkError.
            val result = processResponse(url, response) { responseString ->
                Gson().fromJson(responseString, Map::class.java)["download_url"] as String
            }
            if (!result.isSuccess()) {
                throw result.error()
            }
            result.get()
        } catch (exception: Exception) {
            throw InternalError(NetWorkError(url, exception))
        }
    }
    
    suspend fun checkAnnouncements(
        lastTime: Int? = null,
        lastLevel: Int? = null,
        comboId: String? = null,
        level: Int? = null,
    ): CheckAnnouncementsResult {
        val url = "$endpoint${serverVersion}/client/check-announcements"
        val urlParameters = mutableMapOf<String, Any>()
        // Only non-null arguments become query parameters. For example, only lastTime = 5 gives
        // just last_time=5, and all-null arguments give no query at all.
        lastTime?.let { urlParameters["last_time"] = it }
        lastLevel?.let { urlParameters["last_level"] = it }
        comboId?.let { urlParameters["combo_id"] = it }
        level?.let { urlParameters["level"] = it }
        return try {
            val response = apiService.get(url, urlParameters, getDefaultHeaders())
            val result = processResponse(url, response) { responseString ->
                Gson().fromJson(responseString, CheckAnnouncementsResult::class.java)
            }
            if (!result.isSuccess()) {
                throw result.error()
            }
            result.get()
        } catch (exception: Exception) {
            throw InternalError(NetWorkError(url, exception))
        }
    }
    
    suspend fun getAnnouncements(
        comboId: String? = null,
        level: Int? = null
    ): List<GetAnnouncements.AnnouncementItem> {
        // Uses the public path and getCommonHeaders only, so no Authorization is sent. game_id and
        // distro therefore come from the state stored by init, and lang matches the
        // Accept-Language header.
        val url = "$endpoint${serverVersion}/public/announcements"
        val urlParameters = mutableMapOf<String, Any>()
        urlParameters["game_id"] = gameId
        urlParameters["distro"] = distro
        urlParameters["lang"] = LanguageLocalization.getLanguageCode()
        comboId?.let { urlParameters["combo_id"] = it }
        level?.let { urlParameters["level"] = it }
        return try {
            val response = apiService.get(url, urlParameters, getCommonHeaders())
            // A response without an announcements field gives an empty list rather than a failure.
            val result = processResponse(url, response) { responseString ->
                Gson().fromJson(responseString, GetAnnouncements.Response::class.java).announcements ?: emptyList()
            }
            if (!result.isSuccess()) {
                throw result.error()
            }
            result.get()
        } catch (exception: Exception) {
            throw InternalError(NetWorkError(url, exception))
        }
    }
    
    suspend fun authRealName(
        ticket: String,
        realName: String,
        identityCard: String,
        encrypted: Boolean? = false,
    ): AuthRealName.Response {
        // encrypted defaults to false but may be passed as null, and it is sent as given. The
        // debug log records only that flag, never the name or the identity number.
        val authRealNameRequest = AuthRealName.Request(ticket, realName, identityCard, encrypted)
        LogUtils.debug({ "${tag}authRealName" }, { "auth real name, encrypted: ${authRealNameRequest.encrypted}" })
        val url = "$endpoint${serverVersion}/client/auth-real-name"
        val requestBody = authRealNameRequest.toRequestBody()
        return try {
            val response = apiService.postJson(url, requestBody, getDefaultHeaders())
            val result = processResponse(url, response) { responseString ->
                Gson().fromJson(responseString, AuthRealName.Response::class.java)
            }
            if (!result.isSuccess()) {
                throw result.error()
            }
            result.get()
        } catch (exception: Exception) {
            throw InternalError(NetWorkError(url, exception))
        }
    }
    
    suspend fun activatePayer(
        activationKey: String,
        ticket: String
    ): ActivatePayer.Response {
        // The Request constructor takes the ticket first and the activation key second, the
        // reverse of this method's parameter order.
        val activatePayerRequest = ActivatePayer.Request(ticket, activationKey)
        val url = "$endpoint${serverVersion}/client/activate-player"
        val requestBody = activatePayerRequest.toRequestBody()
        return try {
            // Like the other dialog-wrapped calls, the dismissal in finally pairs with this show
            // on every exit path.
            LoadingDialogUtil.show(300L)
            val response = apiService.postJson(url, requestBody, getDefaultHeaders())
            val result = processResponse(url, response) { responseString ->
                Gson().fromJson(responseString, ActivatePayer.Response::class.java)
            }
            if (!result.isSuccess()) {
                throw result.error()
            }
            result.get()
        } catch (exception: Exception) {
            throw InternalError(NetWorkError(url, exception))
        } finally {
            LoadingDialogUtil.dismiss()
        }
    }
    
    suspend fun identityExists(idp: String, externalId: String): Boolean {
        val url = "$endpoint$serverVersion/client/identity-exists"
        val urlParameters = mutableMapOf<String, Any>()
        urlParameters["idp"] = idp
        urlParameters["external_id"] = externalId
        return try {
            val response = apiService.get(url, urlParameters, getDefaultHeaders())
            // A JSON true or false parses to Boolean. A missing "exists" key fails the cast and
            // surfaces as an error, not as false.
            val result = processResponse(url, response) { responseString ->
                Gson().fromJson(responseString, Map::class.java)["exists"] as Boolean
            }
            if (!result.isSuccess()) {
                throw result.error()
            }
            result.get()
        } catch (exception: Exception) {
            throw InternalError(NetWorkError(url, exception))
        }
    }
    
    suspend fun confirmOrder(
        orderToken: String,
        storeContext: StoreContext,
    ): StoreConfirmOrderResult {
        val confirmOrderRequest = ConfirmOrder.Request(
            orderToken,
            storeContext.store,
            convertStoreContext(storeContext),
        )
        val url = "$endpoint${serverVersion}/client/confirm-order"
        val requestBody = confirmOrderRequest.toRequestBody()
        return try {
            LoadingDialogUtil.show(300L)
            val response = apiService.postJson(url, requestBody, getDefaultHeaders())
            // The raw body is parsed by convertResponse with the store-aware adapter. Gson's
            // default parsing is not used here because the purchase options are polymorphic.
            val result = processResponse(url, response) { responseString ->
                val confirmOrderResponse = convertResponse(storeContext.store, responseString)
                StoreConfirmOrderResult(
                    convertOrder(confirmOrderResponse),
                    convertPurchase(confirmOrderResponse, orderToken)
                )
            }
            if (!result.isSuccess()) {
                throw result.error()
            }
            result.get()
        } catch (exception: Exception) {
            throw InternalError(NetWorkError(url, exception))
        } finally {
            LoadingDialogUtil.dismiss()
        }
    }
    
    suspend fun createComplainTicket(
        identityToken: String,
        targetType: String,
        targetId: String,
        targetName: String,
        serverId: String? = null,
        roleId: String? = null,
        roleName: String? = null,
        context: String? = null,
    ): String {
        // The optional fields are passed through as null when omitted. Whether they appear in the
        // JSON depends on how toRequestBody serializes nulls.
        val request =
            CreateComplainTicket.Request(
                identityToken,
                targetType,
                targetId,
                targetName,
                serverId,
                roleId,
                roleName,
                context,
            )
        val url = "$endpoint${serverVersion}/client/create-complain-ticket"
        val requestBody = request.toRequestBody()
        return try {
            LoadingDialogUtil.show(300L)
            val response = apiService.postJson(url, requestBody, getDefaultHeaders())
            // A response with no ticket yields "" instead of an error, so the caller must treat an
            // empty ticket as absent.
            val result = processResponse(url, response) { responseString ->
                Gson().fromJson(responseString, CreateComplainTicket.Response::class.java).ticket.orEmpty()
            }
            if (!result.isSuccess()) {
                throw result.error()
            }
            result.get()
        } catch (exception: Exception) {
            throw InternalError(NetWorkError(url, exception))
        } finally {
            LoadingDialogUtil.dismiss()
        }
    }
    
    suspend fun createGiftCodeTicket(
        identityToken: String,
        serverId: Int,
        roleId: String,
        roleName: String? = null
    ): String {
        val request =
            CreateGiftCodeTicket.Request(
                identityToken,
                serverId,
                roleId,
                roleName,
            )
        val url = "$endpoint${serverVersion}/client/create-gift-code-ticket"
        val requestBody = request.toRequestBody()
        return try {
            LoadingDialogUtil.show(300L)
            val response = apiService.postJson(url, requestBody, getDefaultHeaders())
            // Same handling as the complaint ticket: a missing ticket in a 200 reply becomes "".
            val result = processResponse(url, response) { responseString ->
                Gson().fromJson(responseString, CreateGiftCodeTicket.Response::class.java).ticket.orEmpty()
            }
            if (!result.isSuccess()) {
                throw result.error()
            }
            result.get()
        } catch (exception: Exception) {
            throw InternalError(NetWorkError(url, exception))
        } finally {
            LoadingDialogUtil.dismiss()
        }
    }
    
    suspend fun requestRewardedAd(
        placementId: String,
        adPlatform: String,
        identityToken: String,
        showInstantly: Boolean
    ): AdInfo {
        val adRequest =
            RequestRewardedAd.Request(placementId, adPlatform, identityToken, showInstantly)
        val url = "$endpoint${serverVersion}/client/request-rewarded-ad"
        val requestBody = adRequest.toRequestBody()
        return try {
            val response = apiService.postJson(url, requestBody, getDefaultHeaders())
            // placementId is not read from the response. The caller's argument is copied into
            // AdInfo by the convertResponse overload at the end of this object.
            val result = processResponse(url, response) { responseString ->
                convertResponse(
                    placementId,
                    Gson().fromJson(responseString, RequestRewardedAd.Response::class.java)
                )
            }
            if (!result.isSuccess()) {
                throw result.error()
            }
            result.get()
        } catch (exception: Exception) {
            throw InternalError(NetWorkError(url, exception))
        }
    }
    
    suspend fun verifyAdImpression(
        impressionId: String,
        adPlatform: String,
        adTicket: String,
        originAdPlatform: String?,
        context: AdContext?
    ): String {
        // Positional arguments in the Request's own order: impression id, ticket, then platform.
        // This differs from the order of the method's parameters.
        val adRequest = VerifyAdImpression.Request(
            impressionId,
            adTicket,
            adPlatform,
            originAdPlatform,
            convertAdContext(context)
        )
        val url = "$endpoint${serverVersion}/client/verify-ad-impression"
        val requestBody = adRequest.toRequestBody()
        return try {
            val response = apiService.postJson(url, requestBody, getDefaultHeaders())
            val result = processResponse(url, response) { responseString ->
                Gson().fromJson(responseString, VerifyAdImpression.Response::class.java).adToken.orEmpty()
            }
            if (!result.isSuccess()) {
                throw result.error()
            }
            result.get()
        } catch (exception: Exception) {
            throw InternalError(NetWorkError(url, exception))
        }
    }
    
    suspend fun requestAdImpression(
        adTicket: String,
        adPlatform: String,
        placementId: String,
        externalPlacementId: String,
        context: AdContext? = null
    ): String {
        // Positional arguments: ticket, platform, placement, then external placement, followed by
        // the converted context.
        val adRequest = RequestAdImpression.Request(
            adTicket, adPlatform, placementId,
            externalPlacementId, convertAdContext(context)
        )
        val url = "$endpoint${serverVersion}/client/request-ad-impression"
        val requestBody = adRequest.toRequestBody()
        return try {
            val response = apiService.postJson(url, requestBody, getDefaultHeaders())
            val result = processResponse(url, response) { responseString ->
                Gson().fromJson(responseString, RequestAdImpression.Response::class.java).impressionId.orEmpty()
            }
            if (!result.isSuccess()) {
                throw result.error()
            }
            result.get()
        } catch (exception: Exception) {
            throw InternalError(NetWorkError(url, exception))
        }
    }
    
    suspend fun linkIdentity(
        identityToken: String,
        linkCredential: Credential
    ): LinkIdentity.Response {
        // Only a TapTap credential can be linked. Any other credential is rejected before the try
        // block, so this error is not wrapped in a NetWorkError.
        val idp = when (linkCredential) {
            is TapTapCredential -> "taptap"
            else -> throw InternalError(Errors.create(InvalidArgumentsError("credential")))
        }
        
        // The same toServerCredential extension used by signIn builds the wire credential. A
        // linked TapTap account is therefore sent in the same form as at sign-in.
        val linkIdentityRequest = LinkIdentity.Request(
            identityToken = identityToken,
            idp = idp,
            credential = linkCredential.toServerCredential()
        )
        
        LogUtils.debug({ "${tag}linkIdentity" }, { "link identity idp: $idp" })
        
        val url = "$endpoint$serverVersion/client/link-identity"
        val requestBody = linkIdentityRequest.toRequestBody()
        
        return try {
            val response = apiService.postJson(url, requestBody, getDefaultHeaders())
            val result = processResponse(url, response) { responseString ->
                Gson().fromJson(responseString, LinkIdentity.Response::class.java)
            }
            if (!result.isSuccess()) {
                throw result.error()
            }
            result.get()
        } catch (exception: Exception) {
            throw InternalError(NetWorkError(url, exception))
        }
    }
    
    internal suspend fun redeemGiftCode(
        identityToken: String,
        giftCode: String,
        serverId: Int,
        roleId: String,
        roleName: String? = null,
    ): RedeemGiftCode.Response {
        // Unlike the public API methods, this one is internal, so only code in this module can
        // redeem codes directly.
        val request =
            RedeemGiftCode.Request(identityToken, giftCode, serverId, roleId, roleName)
        val url = "$endpoint${serverVersion}/client/redeem-gift-code"
        val requestBody = request.toRequestBody()
        return try {
            LoadingDialogUtil.show(300L)
            val response = apiService.postJson(url, requestBody, getDefaultHeaders())
            val result = processResponse(url, response) { responseString ->
                Gson().fromJson(responseString, RedeemGiftCode.Response::class.java)
            }
            if (!result.isSuccess()) {
                throw result.error()
            }
            result.get()
        } catch (exception: Exception) {
            throw InternalError(NetWorkError(url, exception))
        } finally {
            LoadingDialogUtil.dismiss()
        }
    }

    /**
     * Does not use processResponse. Any 2xx code is accepted, no default headers are passed to
     * fetchImage, and the result is a decoded bitmap with a MIME type rather than parsed JSON.
     */
    suspend fun fetchImage(imageUrl: String): ImageData {
        val url = imageUrl
        return try {
            val response = apiService.fetchImage(imageUrl)
            if (!response.isSuccessful) {
                LogUtils.error(
                    { "${tag}fetchImage" },
                    { "fetch image failed, code: ${response.code()}" }
                )
                throw InternalError(NetWorkError(url))
            }
            // A missing body and an empty body both fail with a NetWorkError for this URL.
            val body = response.body() ?: throw InternalError(NetWorkError(url))
            val bytes = body.bytes()
            if (bytes.isEmpty()) {
                throw InternalError(NetWorkError(url))
            }
            // Takes the text after the last dot of the whole URL. For "a/b.png" the result is
            // "png". For "a/b.png?x=1" it is "png?x=1", which matches no case below and falls back
            // to the header. A URL with no dot gives "".
            val extension = imageUrl
                .substringAfterLast('.', "")
                .lowercase()
            val mimeTypeFromExtension = when (extension) {
                "png" -> "image/png"
                "jpg", "jpeg" -> "image/jpeg"
                "webp" -> "image/webp"
                "gif" -> "image/gif"
                "bmp" -> "image/bmp"
                else -> null
            }
            // Used only when the extension is unknown. A header of "image/jpeg; charset=x" becomes
            // "image/jpeg". A missing header, or one such as "text/html", falls through to
            // "image/png".
            val mimeType = mimeTypeFromExtension
                ?: response.headers()["Content-Type"]
                    ?.takeIf { it.isNotEmpty() && it.startsWith("image/") }
                    ?.split(";")
                    ?.first()
                    ?.trim()
                ?: "image/png"
            // decodeByteArray returns null when the bytes are not a decodable image, and that is
            // treated as a network failure.
            val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                ?: throw InternalError(NetWorkError(url))
            ImageData(bitmap = bitmap, mimeType = mimeType)
        } catch (interruptedIOException: InterruptedIOException) {
            LogUtils.error(
                { "${tag}fetchImage" },
                { "fetch image timed out: ${interruptedIOException.message}" }
            )
            throw InternalError(NetWorkError(url, interruptedIOException))
        } catch (unknownHostException: UnknownHostException) {
            LogUtils.error(
                { "${tag}fetchImage" },
                { "fetch image unknown host: ${unknownHostException.message}" }
            )
            throw InternalError(NetWorkError(url, unknownHostException))
        } catch (exception: Exception) {
            LogUtils.error(
                { "${tag}fetchImage" },
                { "fetch image failed: ${exception.message}" }
            )
            throw InternalError(NetWorkError(url, exception))
        }
    }
    // endregion

    // region Internal
    private fun CoolpadCredential.toServerCredential() = SignIn
        .CoolpadCredential(authCode)

    /**
     * Each extension copies the public credential's fields positionally into its SignIn wire type.
     * signIn and linkIdentity pick the overload statically through the smart cast in their when
     * branches, so a new credential type needs both an extension and a when branch.
     */
    private fun DouyinCredential.toServerCredential() = SignIn
        .DouyinCredential(accessToken)

    private fun YingYongBaoCredential.toServerCredential() = SignIn
        .YingYongBaoCredential(authMethod, openId, openKey)

    private fun HonorCredential.toServerCredential() = SignIn
        .HonorCredential(unionToken)

    private fun M4399Credential.toServerCredential() = SignIn
        .M4399Credential(uid, token)

    private fun BiliBiliCredential.toServerCredential() = SignIn
        .BiliBiliCredential(uid, token)

    /**
     * Shared by signIn and linkIdentity, so changing this mapping changes both requests.
     */
    private fun TapTapCredential.toServerCredential() = SignIn
        .TapTapCredential(kid, macKey, ageRange)

    private fun OppoCredential.toServerCredential() = SignIn
        .OppoCredential(token, ssoid, age)

    private fun HuaweiCredential.toServerCredential() = SignIn
        .HuaweiCredential(authorizationCode, displayName)

    private fun XiaomiCredential.toServerCredential() = SignIn
        .XiaomiCredential(uid, session)

    private fun UCCredential.toServerCredential() = SignIn
        .UCCredential(sid)

    /**
     * Also reached indirectly through the cloud-game credential, which builds the same wire type
     * from its placeholder account.
     */
    private fun PrivetecCredential.toServerCredential() = SignIn
        .PrivetecCredential(userId, token)

    /**
     * Only the placeholder Privetec account's user id and token are sent; the cloud-game credential
     * is not part of this object.
     */
    private fun DouyinCloudGamePrivetecCredential.toServerCredential() = SignIn
        .PrivetecCredential(
            placeholderPrivetecCredential.userId,
            placeholderPrivetecCredential.token
        )

    /**
     * isAdult and birthday are copied unchanged, so any nulls in them reach the wire model.
     */
    private fun LeiDianCredential.toServerCredential() = SignIn
        .LeiDianCredential(userUid, userToken, isAdult, birthday)

    private fun JuefengCredential.toServerCredential() = SignIn
        .JuefengCredential(userId, userName, userToken, isAuthenticated, age)

    private fun MaowoCredential.toServerCredential() = SignIn
        .MaowoCredential(memID, userToken)

    private fun GuestCredential.toServerCredential() = SignIn
        .GuestCredential(guestId, guestSecret)

    private fun LenovoCredential.toServerCredential() = SignIn
        .LenovoCredential(st, isAuthened, age)

    private fun MeizuCredential.toServerCredential() = SignIn
        .MeizuCredential(uid, sessionId)

    private fun NubiaCredential.toServerCredential() = SignIn
        .NubiaCredential(uid, gameId, sessionId)

    private fun M233Credential.toServerCredential() = SignIn
        .M233Credential(uid, sid, age, userName)

    private fun HuYaCredential.toServerCredential() = SignIn
        .HuYaCredential(unionId, accessToken, age)

    private fun HykbCredential.toServerCredential() = SignIn
        .HykbCredential(uid, nickname, accessToken)

    private fun MuMuCredential.toServerCredential() = SignIn
        .MuMuCredential(userId, channelToken)

    /**
     * This is the only mapping that substitutes defaults: null channel, token and birthday become
     * "", a null isRealName becomes false, and a null age becomes 0.
     */
    private fun MeituoCredential.toServerCredential() = SignIn
        .MeituoCredential(
            uid,
            channel.orEmpty(),
            token.orEmpty(),
            birthday.orEmpty(),
            isRealName ?: false,
            age ?: 0
        )

    private fun WeiXinCredential.toServerCredential() = SignIn
        .WeiXinCredential(code, identityToken)

    private fun VivoCredential.toServerCredential() = SignIn
        .VivoCredential(authToken, age)
    
    /**
     * An overload chosen by parameter types, separate from the confirm-order convertResponse. The
     * placement id comes from the caller. Missing response strings become "" and a missing
     * expiresAt becomes 0.
     */
    internal fun convertResponse(
        placementId: String,
        response: RequestRewardedAd.Response
    ): AdInfo {
        return AdInfo(
            impressionId = response.impressionId ?: "",
            externalPlacementId = response.externalPlacementId ?: "",
            expiresAt = response.expiresAt ?: 0,
            placementId = placementId,
            adTicket = response.adTicket ?: ""
        )
    }
    // endregion
}
