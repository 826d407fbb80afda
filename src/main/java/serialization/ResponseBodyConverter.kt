/*
 * Turns an OkHttp response body into a value of type T by passing it with its deserialization
 * strategy to the Serializer, and declares IOException for read failures.
 */
package serialization

import java.io.IOException
import kotlinx.serialization.DeserializationStrategy
import okhttp3.ResponseBody
import retrofit2.Converter

internal class ResponseBodyConverter<T>(
    private val loader: DeserializationStrategy<T>,
    private val serializer: Serializer
) : Converter<ResponseBody, T> {

    @Throws(IOException::class)
    override fun convert(value: ResponseBody): T {
        return serializer.decode(loader, value)
    }
}
