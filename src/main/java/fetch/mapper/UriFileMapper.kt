@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package fetch.mapper

import android.net.Uri
import java.io.File
import coil.request.Options
import coil.util.firstPathSegment
import coil.util.isAssetUri

class UriFileMapper : Mapper<Uri, File> {
    private fun isFileUri(data: Uri): Boolean {
        // Only a null or "file" scheme passes, and the path must start with a slash.
        return !isAssetUri(data) && (data.scheme == null || data.scheme == "file") &&
                data.path.orEmpty().startsWith('/') && data.firstPathSegment != null
    }

    override fun map(data: Uri, options: Options): File? {
        if(!isFileUri(data)) return null

        if(data.scheme == "file") {
            return data.path?.let { File(it) }
        } else {
            // Reached only for a null scheme, so the whole string is the file path.
            return File(data.toString())
        }
    }
}
