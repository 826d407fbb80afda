/*
 * Builds a Retrofit converter factory from any kotlinx StringFormat, using the given content type.
 */
package serialization

import okhttp3.MediaType
import retrofit2.Converter
import kotlinx.serialization.StringFormat

fun StringFormat.asConverterFactory(contentType: MediaType): Converter.Factory {
    return SerializationConverterFactory(contentType, Serializer.JsonSerializer(this))
}
