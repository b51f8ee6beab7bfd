/*
 * Retrofit endpoints as suspend functions that each take a full URL through @Url, so every request
 * names its own target rather than a path under a base URL. All of them return the raw
 * Response<ResponseBody>, so callers check the status and parse or close the body themselves.
 */
package com.privetec.sdk.core.networking.service

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.QueryMap
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * Map<String, Any> parameters must reach Retrofit without wildcards, which it rejects.
 */
@JvmSuppressWildcards
interface ApiService {

    @GET
    suspend fun get(
        @Url fullUrl: String,
        @HeaderMap headerMap: Map<String, Any> = emptyMap()
    ): Response<ResponseBody>

    @GET
    suspend fun get(
        @Url fullUrl: String,
        @QueryMap params: Map<String, Any> = emptyMap(),
        @HeaderMap headerMap: Map<String, String> = emptyMap()
    ): Response<ResponseBody>

    /**
     * Params are sent as URL-encoded fields in the request body, and Retrofit turns each value
     * into a string.
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST
    suspend fun post(
        @Url fullUrl: String,
        @FieldMap params: Map<String, Any> = emptyMap(),
        @HeaderMap headerMap: Map<String, String> = emptyMap()
    ): Response<ResponseBody>

    /**
     * The body must already hold serialized JSON, because Retrofit sends the RequestBody as given.
     */
    @Headers("Content-Type: application/json")
    @POST
    suspend fun postJson(
        @Url fullUrl: String,
        @Body params: RequestBody,
        @HeaderMap headerMap: Map<String, String> = emptyMap()
    ): Response<ResponseBody>

    @Multipart
    @POST
    suspend fun upload(
        @Url fullUrl: String,
        @PartMap params: Map<String, Any> = emptyMap(),
        @HeaderMap headerMap: Map<String, String> = emptyMap()
    ): Response<ResponseBody>

    /**
     * Files arrive as prebuilt MultipartBody.Part items alongside the keyed parts in params. No
     * argument has a default, so all three must be passed.
     */
    @Multipart
    @POST
    suspend fun uploadFile(
        @Url fullUrl: String,
        @Part parts: List<MultipartBody.Part>,
        @PartMap params: Map<String, Any>,
        @HeaderMap headerMap: Map<String, String>
    ): Response<ResponseBody>

    @Streaming
    @GET
    suspend fun fetchImage(@Url imageUrl: String): Response<ResponseBody>

    @Streaming
    @GET
    suspend fun fetchVideo(@Url videoUrl: String): Response<ResponseBody>

}
