package com.lv.bt.util

import android.content.Context
import android.net.Uri
import java.io.File

/**
 * File locations of the engine's downloads.
 */
object FileUtil {

    /**
     * The app-specific external files directory, or the internal files directory when external
     * storage is not available.
     */
    fun getStoreDir(context: Context): File {
        return context.getExternalFilesDir(null) ?: context.filesDir
    }

    /**
     * The last path segment of [url], with [suffix] appended unless it already ends with it
     * (case-insensitive). A URL without a path segment gives the suffix alone.
     */
    fun getFileNameFromUrlWithSuffix(url: String, suffix: String): String {
        val name = Uri.parse(url).lastPathSegment ?: url.substringAfterLast('/').substringBefore('?')
        return if (name.endsWith(suffix, true)) name else name + suffix
    }
}
