/*
 * Converts travel items (flights, trains and hotels) to and from Gson JsonObjects. toJson picks a
 * post entity for each concrete ITravel subtype, fills it from the item's fields and the injected
 * airport and station mappers, then serialises it. fromJson goes the other way: it decodes into a
 * per-type entity and hands that to the matching injected mapper. Both turn any failure, unknown
 * types included, into ApplicationException, and the list variants catch that so a failing item is
 * dropped instead of aborting the whole list.
 */
package selbetia

import app.convert.asCoordinatesEntity
import app.convert.asJsonEntity
import app.convert.asDateTimeEntity
import app.convert.getGson
import app.convert.guessedTravelType
import app.flight.PostFlightEntity
import app.flight.TravelerWithSeatEntity
import app.hotel.HotelMapper
import app.hotel.entity.PostHotelEntity
import app.travel.mapper.TrainMapper
import app.travel.mapper.TrainStationMapper
import com.google.gson.JsonObject
import com.galtaren.data.thv3.travel.model.Flight
import com.galtaren.data.thv3.travel.model.Hotel
import com.galtaren.data.thv3.travel.model.ITravel
import com.galtaren.data.thv3.travel.model.Train
import com.galtaren.data.thv3.travel.zenlenia.entity.common.SfeirTravelerEntity
import error2.ApplicationException
import flight.FlightAirportMapper
import flight.FlightMapper
import zenlenia.entity.SfeirPostTrainEntity
import zenlenia.entity.SfeirTravelerEntityItem
import travel.itinerary.SfeirFlightEntity
import travel.itinerary.SfeirHotelEntity
import travel.itinerary.SfeirTrainEntity

class ZenleNiaMapper(
    private val sfeirFlightMapper: FlightMapper,
    private val sfeirFlightAirportMapper: FlightAirportMapper,
    private val sfeirTrainMapper: TrainMapper,
    private val sfeirTrainStationMapper: TrainStationMapper,
    private val sfeirHotelMapper: HotelMapper
) {

    fun toJson(iTravel: ITravel): JsonObject {
        try {
            val jsonObject = when (iTravel) {
                is Flight -> {
                    // orEmpty turns nulls into empty strings, and the space is always kept: IATA
                    // code "AF" with number "123" gives "AF 123", and with both missing the result
                    // is a single space.
                    val flightCode = "${iTravel.flightAirline?.iata?.code.orEmpty()} ${iTravel.flightNumber.orEmpty()}"
                    val ticketNumber = iTravel.boardingPassValue
                    val departureAirport = iTravel.departureAirport
                        ?.let { sfeirFlightAirportMapper.toAirportEntity(it, iTravel.departureAt) }
                    val arrivalAirport = iTravel.arrivalAirport
                        ?.let { sfeirFlightAirportMapper.toAirportEntity(it, iTravel.arrivalAt) }
                    // The flight's owner and seat become the only traveler in the posted list.
                    val seat = TravelerWithSeatEntity(name = iTravel.owner, seat = iTravel.seat)
                    PostFlightEntity(flightCode, ticketNumber, departureAirport, arrivalAirport, listOf(seat)).asJsonEntity()
                }
                is Train -> {
                    val trainNumber = iTravel.trainNumber
                    val departure = iTravel.departureStation
                        ?.let { sfeirTrainStationMapper.toEntity(it, iTravel.departureAt, iTravel.departureCity) }
                    val arrival = iTravel.arrivalStation
                        ?.let { sfeirTrainStationMapper.toEntity(it, iTravel.arrivalAt, iTravel.arrivalCity) }
                    val wagon = iTravel.wagon
                    // The single traveler is the item's owner, with its wagon, reservation and
                    // seat.
                    val traveler = SfeirTravelerEntityItem(
                        name = iTravel.owner,
                        carriage = iTravel.wagon,
                        reservation = iTravel.reservation,
                        wagon = wagon,
                        seat = iTravel.seat,
                    )
                    // The first constructor parameter keeps its default value
                    SfeirPostTrainEntity(
                        trainNumber = trainNumber,
                        departure = departure,
                        arrival = arrival,
                        travelers = listOf(traveler)
                    ).asJsonEntity()
                }
                is Hotel -> {
                    // A missing booking reference becomes an empty string, while the other hotel
                    // fields below keep their nulls.
                    val code = iTravel.bookingReference.orEmpty()
                    val name = iTravel.hotelName
                    val city = iTravel.location?.city
                    val coordinates = iTravel.location?.coordinates?.asCoordinatesEntity()
                    val address = iTravel.location?.address
                    val room = iTravel.room
                    val phone = iTravel.phone
                    val checkIn = iTravel.checkIn?.asDateTimeEntity()
                    val checkOut = iTravel.checkOut?.asDateTimeEntity()
                    // The traveler list is null rather than empty when the hotel has no owner.
                    val travelers = iTravel.owner?.let { listOf(SfeirTravelerEntity(it)) }
                    PostHotelEntity(code, name, city, coordinates, address, room, phone, checkIn, checkOut, travelers).asJsonEntity()
                }
                else -> throw NotImplementedError("unknown travel type ${iTravel::class.java}")
            }
            return jsonObject
        } catch (e: Exception) {
            // Whatever failed (mapping, serialisation or an unknown type), callers only ever see
            // ApplicationException.
            throw ApplicationException()
        }
    }

    fun toJsonList(iTravelList: List<ITravel>): List<JsonObject> {
        // Failing items are skipped, so the output can be shorter than the input and indexes need
        // not line up: three items whose middle one is an unknown subtype give two objects.
        return iTravelList.mapNotNull { try { toJson(it) } catch (e: ApplicationException) { null } }
    }

    /**
     * asType is matched exactly and case-sensitively against "flight", "train" and "hotel".
     */
    fun fromJson(jsonObject: JsonObject, asType: String?): ITravel {
        try {
            val iTravel: ITravel = when (asType) {
                "flight" -> sfeirFlightMapper.toFlight(getGson().fromJson(jsonObject, SfeirFlightEntity::class.java))
                "train" -> sfeirTrainMapper.toTrain(getGson().fromJson(jsonObject, SfeirTrainEntity::class.java))
                "hotel" -> sfeirHotelMapper.toHotel(getGson().fromJson(jsonObject, SfeirHotelEntity::class.java))
                // A null type, like an unknown one, ends up as ApplicationException through the
                // catch below.
                null -> throw NullPointerException("unexpected IZenleNiaDto.type null value")
                else -> throw NotImplementedError("unknown IZenleNiaDto.type \"$asType\"")
            }
            return iTravel
        } catch (e: Exception) {
            throw ApplicationException()
        }
    }

    fun fromJsonList(jsonObjectList: List<JsonObject>): List<ITravel> {
        // The type is guessed from each object itself, and an object whose guess is null or
        // unknown is dropped from the result.
        return jsonObjectList.mapNotNull { jsonObject -> try { fromJson(jsonObject, jsonObject.guessedTravelType()) } catch (e: ApplicationException) { null } }
    }

}
