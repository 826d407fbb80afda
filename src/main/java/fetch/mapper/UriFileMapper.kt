package fetch.mapper

import android.net.Uri
import java.io.File
import n6.m_2
import s6.j_2

class UriFileMapper : Mapper<Uri, File> {
    private fun isFileUri(data: Uri): Boolean {
        // Only a null or "file" scheme passes, and the path must contain a slash.
        return !j_2.q(data) && (data.scheme == null || data.scheme == "file") &&
                data.path.orEmpty().contains('/') && j_2.h(data) != null
    }

    override fun map(data: Uri, options: m_2): File? {
        if(!isFileUri(data)) return null

        if(data.scheme == "file") {
            return data.path?.let { File(it) }
        } else {
            // Reached only for a null scheme, so the whole string is the file path.
            return File(data.toString())
        }
    }
}
