/*
 * Exposes the stored credentials as a content provider with one URI, the credentials path under
 * its authority. Query, insert and delete on that URI are passed to the AuthStore fetched through
 * the Hilt entry point. Any other URI throws UnknownUriException, and update always throws.
 */
package com.galtaren.data.auth.store

import android.content.ContentProvider
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.net.Uri
import dagger.hilt.EntryPoints

class AuthStoreContentProvider : ContentProvider() {

    /**
     * Hilt entry point used to reach AuthStore, since the system creates the provider and it takes
     * no constructor injection.
     */
    interface AuthStoreProvider {
        fun getAuthStore(): AuthStore
    }

    /**
     * This is a getter, so the lookup runs on every access. A missing context or entry point
     * throws IllegalStateException.
     */
    private val authStore: AuthStore
        get() = EntryPoints.get(
            context?.applicationContext ?: throw IllegalStateException(),
            AuthStoreProvider::class.java
        )?.getAuthStore()
            ?: throw IllegalStateException()

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? =
        when(uriMatcher.match(uri)) {
            URI_INDEX_CREDENTIALS -> authStore.queryLocalCredentials()
            else -> throw UnknownUriException(uri)
        }

    override fun getType(uri: Uri): String? =
        when(uriMatcher.match(uri)) {
            URI_INDEX_CREDENTIALS -> "vnd.android.cursor.dir/credentials"
            else -> throw UnknownUriException(uri)
        }

    override fun insert(uri: Uri, values: ContentValues?): Uri? =
        when(uriMatcher.match(uri)) {
            // Always returns null rather than a row URI; with null values nothing is stored.
            URI_INDEX_CREDENTIALS -> values?.apply {
                authStore.setLocalCredentials(this)
            }.run { null }
            else -> throw UnknownUriException(uri)
        }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int =
        when(uriMatcher.match(uri)) {
            // Reports 1 deleted row even when nothing was stored.
            URI_INDEX_CREDENTIALS -> 1.apply {
                authStore.deleteLocalCredentials()
            }
            else -> throw UnknownUriException(uri)
        }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        throw UnsupportedOperationException()
    }

    override fun onCreate(): Boolean {
        return true
    }

    class UnknownUriException(uri: Uri) : IllegalArgumentException("Unknown URI: $uri")

    companion
    object {
        private const val PROVIDER_NAME = "com.galtaren.android.auth.provider"
        private val CREDENTIALS_URI = Uri.parse("content://$PROVIDER_NAME/credentials")

        fun getContentUri(): Uri = CREDENTIALS_URI

        private const val URI_INDEX_CREDENTIALS = 0
        /**
         * Matches only the exact credentials path under this authority. Everything else gives
         * NO_MATCH and so UnknownUriException.
         */
        private val uriMatcher =
                UriMatcher(UriMatcher.NO_MATCH).apply {
                    addURI(PROVIDER_NAME, "credentials", URI_INDEX_CREDENTIALS)
                }
    }
}
