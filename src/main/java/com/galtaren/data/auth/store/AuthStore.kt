/*
 * Keeps sign-in state in a private preferences file. The user ids and refresh token go through the
 * credentials URI served by AuthStoreContentProvider, which calls back into queryLocalCredentials,
 * setLocalCredentials and deleteLocalCredentials to reach that file. The JWT and access token are
 * read and written on the file directly. All writes use apply, so they show in memory at once and
 * reach disk later.
 */
package com.galtaren.data.auth.store

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import com.galtaren.data.auth.model.AuthCredentials
import io.reactivex.Single
import logging.AppLogger
import vq.OptionalMessageSecurityException

class AuthStore(private val context: Context) {

    fun hasCredentials() = getCredentials() != null

    fun getCredentials(): AuthCredentials? {
        context.contentResolver.query(
            AuthStoreContentProvider.getContentUri(),
            null, null, null, null
        )?.use {
            // A null cursor, a missing userId or refreshToken column, or an empty result all give
            // null. Only the first row is read, so any further rows are ignored.
            if (it.getColumnIndex("userId") != -1 && it.getColumnIndex("refreshToken") != -1
                && it.count > 0
            ) {
                it.moveToFirst()
                return AuthCredentials(
                    it.getString(it.getColumnIndex("urlUserId")),
                    it.getString(it.getColumnIndex("userId")),
                    it.getString(it.getColumnIndex("refreshToken")),
                )
            }
        }
        return null
    }

    fun setCredentials(credentials: AuthCredentials) {
        // The refresh token is left out of the log line.
        AppLogger.log("setCredentials(urlUserId=${credentials.urlUserId}, userId=${credentials.userId})")
        val values = ContentValues().apply {
            put("urlUserId", credentials.urlUserId)
            put("userId", credentials.userId)
            put("refreshToken", credentials.refreshToken)
        }
        // Goes through the resolver rather than writing preferences here; the provider's insert
        // ends in setLocalCredentials.
        context.contentResolver.insert(AuthStoreContentProvider.getContentUri(), values)
    }

    fun deleteCredentials() {
        AppLogger.log("deleteCredentials()")
        context.contentResolver.delete(AuthStoreContentProvider.getContentUri(), null, null)
    }

    fun getJwt(): String? = getPreferences().getString("jwt", null)

    /**
     * Passing null removes the key, since SharedPreferences treats a null string value as a
     * remove.
     */
    fun setJwt(jwt: String?) {
        getPreferences().edit()
            .putString("jwt", jwt)
            .apply()
    }

    fun getAccessToken(): String? = getPreferences().getString("accessToken", null)

    /**
     * The read happens on subscribe, not when the Single is built. A missing token becomes an
     * error rather than a null item.
     */
    fun getAccessTokenSingle(): Single<String> = Single.fromCallable {
        getPreferences().getString("accessToken", null)
            ?: throw OptionalMessageSecurityException("no access token")
    }

    fun setAccessToken(accessToken: String?) {
        AppLogger.log("setAccessToken(<redacted>)")
        getPreferences().edit()
            .putString("accessToken", accessToken)
            .apply()
    }

    private fun
        getPreferences() = context.getSharedPreferences("lv_connect_auth", Context.MODE_PRIVATE)

    /**
     * Backend for the provider's query. It returns a one-row cursor only when userId and
     * refreshToken are both stored, and urlUserId may be null in that row. Otherwise it returns
     * null, which getCredentials also reads as no credentials.
     */
    fun queryLocalCredentials(): Cursor? {
        val credentials = AuthCredentials(
            getPreferences().getString("urlUserId", null),
            getPreferences().getString("userId", null),
            getPreferences().getString("refreshToken", null)
        )
        return if (credentials.userId != null && credentials.refreshToken != null) {
            MatrixCursor(arrayOf("urlUserId", "userId", "refreshToken")).also {
                it.addRow(arrayOf(credentials.urlUserId, credentials.userId, credentials.refreshToken))
            }

        } else
            null
    }

    /**
     * A null values map is ignored. Any of the three keys absent from the map reads as null, so
     * putString removes that stored entry.
     */
    fun setLocalCredentials(values: ContentValues?) {
        AppLogger.log("setLocalCredentials(${values?.keySet()})")
        if (values != null)
            getPreferences().edit()
            .putString("urlUserId", values.getAsString("urlUserId"))
            .putString("userId", values.getAsString("userId"))
            .putString("refreshToken", values.getAsString("refreshToken"))
            .apply()
    }

    /**
     * Removes only the three credential keys; jwt and accessToken stay.
     */
    fun deleteLocalCredentials() {
        AppLogger.log("deleteLocalCredentials()")
        getPreferences().edit()
            .remove("urlUserId")
            .remove("userId")
            .remove("refreshToken")
            .apply()
    }

}
