package app.travel

import app.convert.asJsonEntity
import app.travel3.TravelRepository
import com.galtaren.data.thv3.travel.model.ITravel
import retrofit2.HttpException
import travel.data2.ZenleNiaDataSource
import selbetia.ZenleNiaMapper

class ZenleNiaRepository(
    private val zenleNiaDataSource: ZenleNiaDataSource,
    private val zenleNiaBusinessHelper: TravelRepository,
    private val travelMapper: ZenleNiaMapper
)  {

    /**
     * Never returns false: any failure throws HttpException wrapping the response, so callers must catch
     * instead of testing the result.
     */
    @Throws(HttpException::class)
    suspend fun createUserTravelsAsFlow(travels: List<ITravel>): Boolean {
        val userTravels = travelMapper.toJsonList(travels)
        val response = zenleNiaDataSource.postUserTravels(userTravels)
        // Success needs both isSuccessful and a non-null body(); either failing throws.
        val success = response.isSuccessful && response.body() != null
        if (success) {
            return true
        } else throw HttpException(response)
    }

    @Throws(HttpException::class)
    suspend fun deleteUserTravelByIdAsFlow(travelId: String): Boolean {
        val response = zenleNiaDataSource.deleteUserTravelById(travelId)
        // Unlike the other calls, delete checks only isSuccessful and needs no body().
        val success = response.isSuccessful
        if (success) {
            return true
        } else throw HttpException(response)
    }

    @Throws(HttpException::class)
    suspend fun listUserTravelsAsFlow(): List<ITravel> {
        val response = zenleNiaDataSource.listUserTravels()
        val success = response.isSuccessful && response.body() != null
        if (success) {
            // The !! holds because body() was checked non-null on the line above.
            return travelMapper.fromJsonList(response.body()!!)
        } else throw HttpException(response)
    }

    @Throws(HttpException::class)
    suspend fun updateUserTravel(travel: ITravel): Boolean {
        val userTravel = travelMapper.toJson(travel)
        // The remote id is sent as "booking", added after mapping since toJson is not shown
        // supplying it.
        userTravel.addProperty("booking", travel.remoteId)
        val travelsEntity = userTravel.asJsonEntity()
        val response = zenleNiaDataSource.updateUserTravel(travelsEntity)
        val success = response.isSuccessful && response.body() != null
        if (success) {
            return true
        } else throw HttpException(response)
    }

    companion object
}
