package serialization

import okhttp3.MediaType
import retrofit2.Converter
import app.error3.n_2

/**
 * Every body built from this uses the given content type and a JSON serializer.
 */
fun n_2.asConverterFactory(contentType: MediaType): Converter.Factory {
    return SerializationConverterFactory(contentType, Serializer.JsonSerializer(this))
}
