package fetch.mapper

import n6.m_2

/**
 * Both type bounds exclude null; V is the converted form of T.
 */
interface Mapper<T : Any, V : Any> {
    // Returns null when the mapper does not apply to the given data.
    fun map(data: T, options: m_2): V?
}
