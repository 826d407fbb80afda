/*
 * Retrofit converter factory that asks the Serializer for a strategy matching each reflected
 * request or response type. It wraps that strategy in the matching converter. Neither method
 * returns null, so Retrofit does not move on to later factories for any type this factory sees.
 */
package serialization

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationStrategy
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

internal class SerializationConverterFactory(
    private val contentType: MediaType,
    private val serializer: Serializer
) : Converter.Factory() {

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<Annotation>,
        methodAnnotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody> {
        // The strategy is typed as Any so it fits the generic converter. The annotations are
        // ignored.
        val saver: SerializationStrategy<Any> = serializer.serializerFor(type)
        return RequestBodyConverter(contentType, saver, serializer)
    }

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *> {
        // Response converters share the same Serializer as request converters.
        val loader: DeserializationStrategy<Any> = serializer.serializerFor(type)
        return ResponseBodyConverter(loader, serializer)
    }
}
