package fetch.mapper

import android.net.Uri
import androidx.core.net.toUri
import n6.m_2

class StringUriMapper : Mapper<String, Uri> {
    /**
     * Any string parses to a Uri, so this never returns null.
     */
    override fun map(data: String, options: m_2) = data.toUri()
}
