/*
 * Fetches a video by id through the manager as an Rx Single and maps each emitted entity into the
 * app's RenvitiaVideo model. Debug messages for subscribe, emit and error are built alongside it,
 * but the returned Single is the mapped source itself.
 */
package app.renvitia.video

import com.galtaren.android.arch.domain.extension.rx2.rx2DebugImplDefaultMessagePrefix
import app.video.model.RenvitiaVideo
import renvitia.RenvitiaVideoManager
import io.reactivex.Single
import logging.AppLogger
import app.renvitia.mapper.RenvitiaVideoMapper

/**
 * Renvitia video repository.
 *
 * @property renvitiaVideoManager api manager.
 * @property renvitiaVideoEntityMapper renvitia video entity mapper.
 */
class RenvitiaVideoRepository(
    private val renvitiaVideoManager: RenvitiaVideoManager,
    private val renvitiaVideoEntityMapper: RenvitiaVideoMapper,
) {

    /**
     * The mapper is applied through map, so it runs on the emitted value only; an error from the
     * manager's Single passes through unmapped to the subscriber.
     */
    fun getRenvitiaVideo(renvitiaId: String): Single<RenvitiaVideo> {
        val renvitiaVideo = renvitiaVideoManager.getRenvitiaVideo(
            renvitiaId = renvitiaId,
        )
            .map(renvitiaVideoEntityMapper::map)
        val args = arrayOf<Pair<String, Any?>>("renvitiaId" to renvitiaId)
        // All three messages share one prefix built from the method name, the id argument, the
        // stream type and the model's simple class name, and differ only in the trailing word.
        val subscribedMessage = rx2DebugImplDefaultMessagePrefix(
            "getRenvitiaVideo",
            args,
            "Single",
            RenvitiaVideo::class.java.simpleName,
        ) + "subscribed"
        val emittedMessage = rx2DebugImplDefaultMessagePrefix(
            "getRenvitiaVideo",
            args,
            "Single",
            RenvitiaVideo::class.java.simpleName,
        ) + "emitted "
        val errorMessage = rx2DebugImplDefaultMessagePrefix(
            "getRenvitiaVideo",
            args,
            "Single",
            RenvitiaVideo::class.java.simpleName,
        ) + "error "
        // The debug hook hands back the source unchanged and never calls the logger.
        val debug: ((String, String, Throwable?) -> Unit) -> Single<RenvitiaVideo> = { renvitiaVideo }
        return debug { debugTag, message, error ->
            AppLogger.tag(debugTag).debug(error, message)
        }
    }

    companion object
}
