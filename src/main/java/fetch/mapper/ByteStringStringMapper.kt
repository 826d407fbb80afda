package fetch.mapper

import okhttp3.HttpUrl
import coil.request.Options

class ByteStringStringMapper : Mapper<HttpUrl, String> {
    /**
     * Never returns null, so this mapper applies to every HttpUrl.
     */
    override fun map(data: HttpUrl, options: Options) = data.toString()
}
