/*
 * Parses any string with toUri and never returns null, so it always applies.
 */
package fetch.mapper

import android.net.Uri
import androidx.core.net.toUri
import coil.request.Options

class StringUriMapper : Mapper<String, Uri> {
    override fun map(data: String, options: Options) = data.toUri()
}
