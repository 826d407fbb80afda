/*
 * Loads the user's travels from ZenleNiaRepository and orders them by start date, earliest first,
 * through StartDateComparator. The outcome is reported as a sealed result instead of being thrown.
 */
package app.travel.usecase

import app.travel.ZenleNiaRepository
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.data.thv3.travel.model.ITravel

class ListUserTravelsUseCase(
    private val zenleNiaRepository: ZenleNiaRepository,
    private val dispatchersProvider: IDispatchersProvider
) {
    sealed interface ListUserTravelsResult {
        data class Success(val userTravels: List<ITravel>) : ListUserTravelsResult
        data class Error(val exception: Exception) : ListUserTravelsResult
    }

    suspend fun listUserTravels(): ListUserTravelsResult {
        // Any Exception from the repository call or the sort becomes Error. Success carries the
        // already sorted list.
        return try {
            ListUserTravelsResult.Success(
                zenleNiaRepository.listUserTravelsAsFlow().sortedWith(StartDateComparator())
            )
        } catch (e: Exception) {
            ListUserTravelsResult.Error(e)
        }
    }

    // Travels without a start date are sorted last
    class StartDateComparator : Comparator<ITravel> {
        /**
         * A missing start date maps to Long.MAX_VALUE. For example, times 100, null and 50 sort as
         * 50, 100, null, and two undated travels compare as equal.
         */
        override fun compare(o1: ITravel, o2: ITravel): Int {
            return compareValues(
                o1.startDate?.time ?: Long.MAX_VALUE,
                o2.startDate?.time ?: Long.MAX_VALUE)
        }

    }
}
