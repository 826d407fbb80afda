package thv3.usecase2

import com.galtaren.android.arch.domain.usecase.base.parametrized.CompletableParametrizedUseCase
import io.reactivex.Completable
import io.reactivex.Observable
import watchface.repository.Thv3WatchFaceRepositoryImpl

/**
 *  Set new WF and check that it's is set
 */
class SetActiveWatchFaceUseCase(
    private val thv3WatchFaceRepository: Thv3WatchFaceRepositoryImpl,
): CompletableParametrizedUseCase<SetActiveWatchFaceUseCase.Params>() {

    data class Params(val deviceAddress: String, val watchFaceId: String)

    /**
     * Completes once the current watch face matches the requested one. ignoreElements
     * drops the matching items.
     */
    override fun build(params: Params): Completable =
        thv3WatchFaceRepository
            // check if wf is already set, either during start or starting new WF
            .listenCurrentWatchFace(params.deviceAddress)
            .map {
                // Case-insensitive match; a null id never matches.
                params.watchFaceId.equals(it.id, ignoreCase = true)
            }
            // Set new WF if previous has failed or not set in the first place, do nothing otherwise
            .flatMap {
                when(it) {
                    true -> Observable.just(true)
                    // On a mismatch the selection is written, and false is emitted once the write
                    // completes. A write error ends the Completable with that error.
                    false -> thv3WatchFaceRepository.setWatchFaceSelection(params.deviceAddress, params.watchFaceId)
                        // Completable.toObservable returns empty. We always want to have data in the resulting Observable
                        .toSingleDefault(false).toObservable()
                }
            }
            .publish(WatchFaceSetCheckMapper)
            .filter(IdentityFilter)
            .take(1)
            .ignoreElements()

    private object WatchFaceSetCheckMapper : (Observable<Boolean>) -> Observable<Boolean> {
        override fun invoke(o: Observable<Boolean>): Observable<Boolean> {
            return o.flatMap {
                // If wf is not set, check again, if it is, convert to OK-observable, passing it out as 'true'
                when (it) {
                    true -> Observable.just(it)
                    // False re-subscribes to the shared stream and waits for the next current
                    // watch face instead of emitting.
                    false -> o
                }
            }
        }
    }

    /**
     * Identity predicate for filter(...): lets only 'true' items through.
     */
    private object IdentityFilter : (Boolean) -> Boolean {
        override fun invoke(p: Boolean): Boolean {
            return p
        }
    }
}
