/*
 * Declares the registry's Retrofit endpoints, all relative to the base URL chosen by the client
 * and all asking for JSON.
 */
package com.galtaren.data.user.sharedevice

import androidx.annotation.Keep
import io.reactivex.Single
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import shared.devices.registry.SharedDevicesEntity
import shared.devices.registry.SharedDevicesRegisteredEntity

interface SharedDevicesService {

    /**
     * Single return types need the RxJava2 call adapter, so this method and registerWatch work
     * only on the scheduled service; fetchWatches returns a Call and needs no adapter.
     */
    @Headers("Accept: application/json")
    @GET("getwatches")
    fun observeWatches(): Single<SharedDevicesEntity>

    @Headers("Accept: application/json")
    @GET("getwatches")
    fun fetchWatches(): Call<SharedDevicesEntity>

    @Headers("Accept: application/json")
    @POST("iswatchregistered")
    fun registerWatch(@Body watchSerialNumber: WatchWaitingRegistrationBody): Single<SharedDevicesRegisteredEntity>

    data class WatchWaitingRegistrationBody(
        @Keep private val watchSN: String
    )
}
