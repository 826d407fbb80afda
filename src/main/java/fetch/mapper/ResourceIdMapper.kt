/*
 * Turns an integer resource ID into an android.resource URI under the context's package name,
 * returning null when the ID has no resource entry so that the mapper does not apply.
 */
package fetch.mapper

import android.content.ContentResolver
import android.content.Context
import android.content.res.Resources
import android.net.Uri
import androidx.core.net.toUri
import coil.request.Options

class ResourceIdMapper : Mapper<Int, Uri> {
    private fun hasResource(resId: Int, context: Context): Boolean {
        return try {
            context.resources.getResourceEntryName(resId) != null
        } catch (ignore: Resources.NotFoundException) {
            // An unknown ID throws NotFoundException, which becomes false here instead of
            // propagating.
            false
        }
    }

    override fun map(data: Int, options: Options) = data.resourceUri(options)

    fun Int.resourceUri(options: Options): Uri? {
        if(!hasResource(this, options.context)) return null

        return "${ContentResolver.SCHEME_ANDROID_RESOURCE}://${options.context.packageName}/${this}"
            .toUri()
    }
}
