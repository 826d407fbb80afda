package app.travel

import app.convert.asJsonEntity
import app.travel3.ZenleNiaBusinessHelper
import com.galtaren.data.thv3.travel.model.ITravel
import h80.j_2
import travel.data2.ZenleNiaDataSource
import selbetia.ZenleNiaMapper

class ZenleNiaRepository(
    private val zenleNiaDataSource: ZenleNiaDataSource,
    private val zenleNiaBusinessHelper: ZenleNiaBusinessHelper,
    private val travelMapper: ZenleNiaMapper
)  {

    /**
     * Never returns false: any failure throws j_2 wrapping the response, so callers must catch
     * instead of testing the result.
     */
    @Throws(j_2::class)
    suspend fun createUserTravelsAsFlow(travels: List<ITravel>): Boolean {
        val userTravels = travelMapper.toJsonList(travels)
        val response = zenleNiaDataSource.postUserTravels(userTravels)
        // Success needs both e() and a non-null a(); either failing throws.
        val success = response.e() && response.a() != null
        if (success) {
            return true
        } else throw j_2(response)
    }

    @Throws(j_2::class)
    suspend fun deleteUserTravelByIdAsFlow(travelId: String): Boolean {
        val response = zenleNiaDataSource.deleteUserTravelById(travelId)
        // Unlike the other calls, delete checks only e() and needs no a().
        val success = response.e()
        if (success) {
            return true
        } else throw j_2(response)
    }

    @Throws(j_2::class)
    suspend fun listUserTravelsAsFlow(): List<ITravel> {
        val response = zenleNiaDataSource.listUserTravels()
        val success = response.e() && response.a() != null
        if (success) {
            // The !! holds because a() was checked non-null on the line above.
            return travelMapper.fromJsonList(response.a()!!)
        } else throw j_2(response)
    }

    @Throws(j_2::class)
    suspend fun updateUserTravel(travel: ITravel): Boolean {
        val userTravel = travelMapper.toJson(travel)
        // The remote id is sent as "booking", added after mapping since toJson is not shown
        // supplying it.
        userTravel.addProperty("booking", travel.getRemoteId())
        val travelsEntity = asJsonEntity(userTravel)
        val response = zenleNiaDataSource.updateUserTravel(travelsEntity)
        val success = response.e() && response.a() != null
        if (success) {
            return true
        } else throw j_2(response)
    }

    companion object
}
