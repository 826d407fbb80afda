package serialization

import java.lang.reflect.Type
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialFormat
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.StringFormat
import kotlinx.serialization.serializer
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

/**
 * Turns bodies into objects and back through a kotlinx.serialization format. The serializer for a
 * Java type is looked up in the format's own serializers module.
 */
internal sealed class Serializer {

    protected abstract val format: SerialFormat

    abstract fun <T> decode(loader: DeserializationStrategy<T>, body: ResponseBody): T

    abstract fun <T> encode(contentType: MediaType, saver: SerializationStrategy<T>, value: T): RequestBody

    fun serializerFor(type: Type): KSerializer<Any> = format.serializersModule.serializer(type)

    /**
     * A text format such as JSON: the body is read whole as a string.
     */
    class JsonSerializer(override val format: StringFormat) : Serializer() {

        override fun <T> decode(loader: DeserializationStrategy<T>, body: ResponseBody): T {
            val string = body.string()
            return format.decodeFromString(loader, string)
        }

        override fun <T> encode(contentType: MediaType, saver: SerializationStrategy<T>, value: T): RequestBody {
            val string = format.encodeToString(saver, value)
            return string.toRequestBody(contentType)
        }
    }
}
