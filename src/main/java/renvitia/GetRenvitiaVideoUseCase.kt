package renvitia

import app.renvitia.video.RenvitiaVideoRepository
import app.video.model.RenvitiaVideo
import com.galtaren.android.arch.domain.usecase.base.parametrized.SingleParametrizedUseCase
import io.reactivex.Single

/**
 * The content service's video of an id (its media and subtitle addresses), which the product
 * presentations open in the video player.
 */
class GetRenvitiaVideoUseCase(
    private val renvitiaVideoRepository: RenvitiaVideoRepository
) : SingleParametrizedUseCase<RenvitiaVideo, GetRenvitiaVideoUseCase.Params>() {

    data class Params(val renvitiaId: String)

    override fun build(params: Params): Single<RenvitiaVideo> =
        renvitiaVideoRepository.getRenvitiaVideo(params.renvitiaId)
}
