package com.galtaren.android.arch.domain.extension

import com.google.gson.Gson
import g50.z_2
import h80.u_2
import i80.h_2
import j80.a_2

/**
 * The service type comes from reified T, so callers pass no class argument.
 */
inline fun <reified T : Any> z_2.newService(
    baseUrl: String,
    gson: Gson = Gson(),
): T = u_2.b_2()
    .b(a_2.g(gson))
    .d(baseUrl)
    .h(this)
    .e()
    .b(T::class.java)

/**
 * Differs from newService only by the extra a(...) registration.
 */
inline fun <reified T : Any> z_2.newRx2Service(
    baseUrl: String,
    gson: Gson = Gson(),
): T = u_2.b_2()
    .a(h_2.e(f10.a_2.c()))
    .b(a_2.g(gson))
    .d(baseUrl)
    .h(this)
    .e()
    .b(T::class.java)
