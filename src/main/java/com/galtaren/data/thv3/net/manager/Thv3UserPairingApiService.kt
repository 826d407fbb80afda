/*
 * Declares the pairing endpoints as Retrofit methods that send and expect JSON, each returning a
 * Single that emits one parsed response.
 */
package com.galtaren.data.thv3.net.manager

import com.galtaren.data.thv3.net.entity.Thv3PhoneXWatchCaRemoteEntity
import com.galtaren.data.thv3.net.entity.Thv3UserPairingApiSuccessEntity
import com.galtaren.data.thv3.net.entity.Thv3WatchRegistrationRemoteEntity

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST

interface Thv3UserPairingApiService {

  /**
   * The leading slashes make Retrofit resolve these paths from the host root, dropping any path in
   * the base URL.
   */
  @Headers("Accept: application/json")
  @GET("/phonexwatchca")
  fun getPhoneXWatchCa(): Single<Thv3PhoneXWatchCaRemoteEntity>

  @Headers("Accept: application/json")
  @POST("/watchregistration")
  fun registerWatch(@Body body: WatchRegistrationBody): Single<Thv3WatchRegistrationRemoteEntity>

  @Headers("Accept: application/json")
  @POST("/watchunpair")
  fun unregisterWatch(@Body body: WatchUnregisterBody): Single<Thv3UserPairingApiSuccessEntity>

  /**
   * Gson writes each body as an object with a single watchSN field holding the serial number.
   */
  data class WatchRegistrationBody(
    val watchSN: String,
  )

  data class WatchUnregisterBody(
    val watchSN: String,
  )
}
