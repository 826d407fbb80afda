package serialization

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.Converter
import retrofit2.Retrofit

class SerializationConverterTest {

    @Serializable
    data class Watch(val name: String, val battery: Int)

    private val json = "application/json".toMediaType()
    private val retrofit = Retrofit.Builder().baseUrl("http://localhost/").build()
    private val factory = Json.asConverterFactory(json)

    @Suppress("UNCHECKED_CAST")
    private val reader = factory.responseBodyConverter(Watch::class.java, emptyArray(), retrofit)
        as Converter<ResponseBody, Watch>

    @Test
    fun bodyWrittenForARequestReadsBackAsTheSameObject() {
        @Suppress("UNCHECKED_CAST")
        val writer = factory.requestBodyConverter(Watch::class.java, emptyArray(), emptyArray(), retrofit)
            as Converter<Watch, RequestBody>
        val body = writer.convert(Watch("Tambour", 80))!!
        val text = Buffer().also { body.writeTo(it) }.readUtf8()

        assertEquals(Watch("Tambour", 80), reader.convert(text.toResponseBody(json)))
    }

    @Test(expected = SerializationException::class)
    fun bodyMissingAFieldIsRejected() {
        reader.convert("""{"name":"Tambour"}""".toResponseBody(json))
    }
}
