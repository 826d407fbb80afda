/*
 * Rewrites name-based android.resource URIs into ID-based ones by looking up the type and name in
 * the owning package's resources; other URIs give null, while a name that cannot be found throws.
 */
package fetch.mapper

import android.content.ContentResolver
import android.net.Uri
import androidx.core.net.toUri
import coil.request.Options

class ResourceUriMapper : Mapper<Uri, Uri> {
    private fun Uri.isValidResourceUri(): Boolean {
        // Exactly two path segments are required: resource type first, then entry name.
        return scheme == ContentResolver.SCHEME_ANDROID_RESOURCE && !authority.isNullOrBlank() &&
                pathSegments.size == 2
    }

    override fun map(data: Uri, options: Options): Uri? {
        if(!data.isValidResourceUri()) return null

        val packageName = data.authority.orEmpty()
        val resources = options.context.packageManager.getResourcesForApplication(packageName)
        val id = resources.getIdentifier(data.pathSegments[1], data.pathSegments[0], packageName)
        // getIdentifier returns 0 when nothing matches, and error then throws
        // IllegalStateException instead of returning null.
        if(id == 0) error("Invalid android.resource URI: $data")

        return "${ContentResolver.SCHEME_ANDROID_RESOURCE}://$packageName/$id".toUri()
    }
}
