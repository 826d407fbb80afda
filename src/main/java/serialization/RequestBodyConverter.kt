/*
 * Turns an outgoing value into an OkHttp request body by passing the value, its serialization
 * strategy and the fixed content type to the Serializer.
 */
package serialization

import kotlinx.serialization.SerializationStrategy
import okhttp3.MediaType
import okhttp3.RequestBody
import retrofit2.Converter

internal class RequestBodyConverter<T>(
    private val contentType: MediaType,
    private val saver: SerializationStrategy<T>,
    private val serializer: Serializer,
) : Converter<T, RequestBody> {

    override fun convert(value: T): RequestBody {
        return serializer.encode(contentType, saver, value)
    }
}
