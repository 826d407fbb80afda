package fetch.mapper

import g50.v_2
import n6.m_2

class ByteStringStringMapper : Mapper<v_2, String> {
    /**
     * Never returns null, so this mapper applies to every v_2.
     */
    override fun map(data: v_2, options: m_2) = data.toString()
}
