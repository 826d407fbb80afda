/*
 * Builds Retrofit service implementations on an existing OkHttpClient, with Gson converting
 * bodies; the Rx variant also lets interfaces return RxJava 2 types subscribed on the io
 * scheduler. Each call creates a fresh Retrofit instance.
 */
package com.galtaren.android.arch.domain.extension

import com.google.gson.Gson
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * T must be an interface for Retrofit's create, and baseUrl must be absolute; Retrofit rejects a
 * base URL whose path lacks a trailing slash.
 */
inline fun <reified T : Any> OkHttpClient.newService(
    baseUrl: String,
    gson: Gson = Gson(),
): T = Retrofit.Builder()
    .addConverterFactory(GsonConverterFactory.create(gson))
    .baseUrl(baseUrl)
    .client(this)
    .build()
    .create(T::class.java)

/**
 * Differs from newService only by the extra call adapter registration.
 */
inline fun <reified T : Any> OkHttpClient.newRx2Service(
    baseUrl: String,
    gson: Gson = Gson(),
): T = Retrofit.Builder()
    .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
    .addConverterFactory(GsonConverterFactory.create(gson))
    .baseUrl(baseUrl)
    .client(this)
    .build()
    .create(T::class.java)
