/*
 * Fetches CA certificate bytes with plain HTTP GETs and calls the watch pairing endpoints through
 * a Retrofit service that is built on demand. The raw certificate downloads share one lazily
 * created OkHttp client derived from the base client. The pairing calls use a service cached in
 * two slots, one for calls with a custom socket factory and one for calls without. Passing a
 * different socket factory rebuilds the certificate service. Every result is a lazy Rx type that
 * sends nothing until it is subscribed.
 */
package com.galtaren.data.thv3.net.manager

import android.content.Context

import com.google.gson.Gson
import com.galtaren.android.arch.domain.UserAgentInterceptor
import com.galtaren.android.arch.domain.extension.setUserAgent
import com.galtaren.data.sync.model.Sync
import com.galtaren.data.thv3.net.entity.Thv3PhoneXWatchCaRemoteEntity
import com.galtaren.data.thv3.net.entity.Thv3WatchRegistrationRemoteEntity

import app.network.auth.AccessTokenRefreshInterceptor

import io.reactivex.Completable
import io.reactivex.Single

import okhttp3.OkHttpClient
import okhttp3.Request

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

class Thv3UserPairingApiManager(
  private val context: Context,
  private val baseOkHttpClient: OkHttpClient,
  private val interceptor: AccessTokenRefreshInterceptor,
) {

  /**
   * Built on the first subscription of simpleRaw and reused afterwards; it adds no user agent,
   * timeouts or interceptors beyond those of the base client.
   */
  private var simpleClient: OkHttpClient? = null
  /**
   * Runs a blocking execute inside Single.create, so the request runs on the subscribing thread,
   * and an exception thrown by execute reaches the subscriber as an error.
   */
  private fun simpleRaw(url: String): Single<ByteArray> {
    return Single.create { emitter ->
      if (simpleClient == null) {
        simpleClient = baseOkHttpClient.newBuilder().build()
      }
      val client = simpleClient!!
      val request = Request.Builder()
        .url(url)
        .addHeader("Accept", "application/x-x509-ca-cert")
        .build()
      val response = client.newCall(request).execute()
      // Only status 200 with a body counts as success, so a 201 or 204 response still ends as an
      // error.
      if (response.code == 200 && response.body != null) {
        emitter.onSuccess(response.body!!.bytes())
      } else {
        // The failed response is closed here, and the error text joins the code and the message,
        // for example "404: Not Found".
        response.close()
        emitter.onError(Throwable("${response.code}: ${response.message}"))
      }
    }
  }

  /**
   * Holds the factory the certificate service was last built with, so a later call with an equal
   * factory reuses that service.
   */
  private var currentSslSocketFactory: SSLSocketFactory? = null
  private var thv3UserPairingApiServiceWithCert: Thv3UserPairingApiService? = null
  private var thv3UserPairingApiServiceWithoutCert: Thv3UserPairingApiService? = null

  private fun thv3UserPairingApiService(
    sync: Sync,
    sslSocketFactory: Pair<SSLSocketFactory, X509TrustManager>? = null,
  ): Thv3UserPairingApiService {
    val withCert = sslSocketFactory != null
    // The certificate client is rebuilt whenever another socket factory is passed in
    val recreate = withCert &&
      (currentSslSocketFactory == null || currentSslSocketFactory != sslSocketFactory?.first)
    // Picks the cache slot that matches the call; once the slot without a certificate is filled,
    // it is never rebuilt.
    var instance = if (withCert) {
      thv3UserPairingApiServiceWithCert
    } else {
      thv3UserPairingApiServiceWithoutCert
    }
    if (instance == null || recreate) {
      val okHttpClient = baseOkHttpClient.newBuilder()
        .setUserAgent(UserAgentInterceptor.getDefaultLvConnectUserAgent(context))
        .apply {
          if (sslSocketFactory != null) {
            currentSslSocketFactory = sslSocketFactory.first
            this.sslSocketFactory(sslSocketFactory.first, sslSocketFactory.second)
          }
        }
        .connectTimeout(90, TimeUnit.SECONDS)
        .readTimeout(90, TimeUnit.SECONDS)
        .addInterceptor(interceptor)
        .build()
      // Rx calls subscribe on the io scheduler and JSON is parsed with a default Gson; the base
      // URL depends on whether a certificate is used.
      val ktorfit = Retrofit.Builder()
        .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
        .addConverterFactory(GsonConverterFactory.create(Gson()))
        .baseUrl(sync.getBaseUrl(withCert))
        .client(okHttpClient)
        .build()
      instance = ktorfit.create(Thv3UserPairingApiService::class.java)
      // Storing the new service in its matching slot lets the next call with the same factory skip
      // the rebuild.
      if (withCert) {
        thv3UserPairingApiServiceWithCert = instance
      } else {
        thv3UserPairingApiServiceWithoutCert = instance
      }
    }
    return instance!!
  }

  /**
   * Both CA downloads bypass the Retrofit service, so they lack the user agent and token refresh
   * interceptor added there.
   */
  fun getHorizonRootCa(sync: Sync): Single<ByteArray> {
    return simpleRaw(sync.thv3IotUrl.horizonRootCA)
  }

  fun getPhoneAppsRootCa(sync: Sync): Single<ByteArray> {
    return simpleRaw(sync.thv3IotUrl.phoneAppSubCA)
  }

  fun getPhoneXWatchCa(
    sync: Sync,
    sslSocketFactory: Pair<SSLSocketFactory, X509TrustManager>
  ): Single<Thv3PhoneXWatchCaRemoteEntity> {
    return thv3UserPairingApiService(sync, sslSocketFactory).getPhoneXWatchCa()
  }

  fun registerWatch(
    sync: Sync,
    sslSocketFactory: Pair<SSLSocketFactory, X509TrustManager>,
    serialNumber: String,
  ): Single<Thv3WatchRegistrationRemoteEntity> {
    return thv3UserPairingApiService(sync, sslSocketFactory).registerWatch(
      Thv3UserPairingApiService.WatchRegistrationBody(watchSN = serialNumber)
    )
  }

  fun unregisterWatch(
    sync: Sync,
    sslSocketFactory: Pair<SSLSocketFactory, X509TrustManager>,
    serialNumber: String,
  ): Completable {
    // A null success string becomes an empty one because RxJava 2 rejects null from map;
    // ignoreElement then keeps only completion or error.
    return thv3UserPairingApiService(sync, sslSocketFactory).unregisterWatch(
      Thv3UserPairingApiService.WatchUnregisterBody(watchSN = serialNumber)
    ).map { it.success ?: "" }.ignoreElement()
  }
}
