package fetch.mapper

import android.content.ContentResolver
import android.content.Context
import android.content.res.Resources
import android.net.Uri
import androidx.core.net.toUri
import n6.m_2

class ResourceIdMapper : Mapper<Int, Uri> {
    private fun hasResource(resId: Int, context: Context): Boolean {
        return try {
            // Unknown ids throw NotFoundException; this turns that into false instead of a crash.
            context.resources.getResourceEntryName(resId) != null
        } catch (ignore: Resources.NotFoundException) {
            false
        }
    }

    override fun map(data: Int, options: m_2) = data.resourceUri(options)

    fun Int.resourceUri(options: m_2): Uri? {
        // Unknown ids give null so other mappers can try the Int.
        if(!hasResource(this, options.g())) return null

        return "${ContentResolver.SCHEME_ANDROID_RESOURCE}://${options.g().packageName}/${this}"
            .toUri()
    }
}
