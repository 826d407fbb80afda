/*
 * Builds a RenvitiaVideo from an entity by copying url, subtitle, placeholder, duration, height
 * and width one to one.
 */
package app.renvitia.mapper

import app.renvitia.RenvitiaVideoEntity
import app.renvitia.exception.RenvitiaVideoMapperException
import app.video.model.RenvitiaVideo

class RenvitiaVideoMapper {
    @Throws(RenvitiaVideoMapperException::class)
    fun map(renvitiaVideoEntity: RenvitiaVideoEntity): RenvitiaVideo {
        // Any exception while building RenvitiaVideo becomes RenvitiaVideoMapperException,
        // which @Throws declares for Java callers.
        try {
            return RenvitiaVideo(
                url = renvitiaVideoEntity.url,
                subtitle = renvitiaVideoEntity.subtitle,
                placeholder = renvitiaVideoEntity.placeholder,
                duration = renvitiaVideoEntity.duration,
                height = renvitiaVideoEntity.height,
                width = renvitiaVideoEntity.width
            )
        } catch (e: Exception) {
            // The new exception is built with no arguments, so e is not attached and callers see
            // only the mapper exception type.
            throw RenvitiaVideoMapperException()
        }
    }
}
