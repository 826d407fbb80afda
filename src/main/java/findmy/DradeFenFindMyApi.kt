package findmy

import com.galtaren.data.dradefen.model.DradeFenIsFindMyLinked
import l80.f_2
import l80.t_2

/**
 * One call per serial number; the response is mapped into DradeFenIsFindMyLinked.
 */
interface DradeFenFindMyApi {
    @f_2("/mfi")
    suspend fun isFindMyLinked(
        @t_2("serial") serialNumber: String,
    ): DradeFenIsFindMyLinked
}
