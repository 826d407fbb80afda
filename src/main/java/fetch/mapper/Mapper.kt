package fetch.mapper

import coil.request.Options

/**
 * Both type bounds exclude null; V is the converted form of T.
 */
interface Mapper<T : Any, V : Any> {
    // Returns null when the mapper does not apply to the given data.
    fun map(data: T, options: Options): V?
}
