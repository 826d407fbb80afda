/*
 * Turns decoded boarding-pass data into saved flights. Each entry of the map's "legs" list becomes
 * a Flight through Flight.fromBoardingPass. For each leg, two lookups run: one by airline code,
 * flight number and date, and one by route and date. Their matched pairs are combined by ifEmpty
 * and merged through updateFlightAirports. The finished list is collected, passed to the
 * repository and sent once from a channelFlow, and the caller waits at most 10 seconds for it.
 */
package app.travel.usecase

import app.travel.ZenleNiaRepository
import com.galtaren.android.arch.domain.extension.LvTimeoutException
import com.galtaren.android.arch.domain.extension.flowDebugImplDefaultMessagePrefix
import com.galtaren.android.arch.domain.extension.ifEmpty
import com.galtaren.data.thv3.travel.model.Flight
import java.util.Date
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Use case to create a flight travel list from a boarding-pass
 */
class CreateFlightsFromBoardingPassDataUseCase(
    private val travelRepository: ZenleNiaRepository,
    private val listFlightsForCarrierAndFlightNumberAtDateUseCase: ListFlightsByNumberUseCase,
    private val listFlightsAtDateUseCase: ListFlightsAtDateUseCase,
) {

    /**
     * Returns the single list the flow sends. If it does not arrive within 10 seconds,
     * LvTimeoutException is thrown instead.
     */
    suspend fun createFlightsFromBoardingPassData(
        boardingPassData: Map<String, Any?>,
        boardingPassValue: String,
    ): List<Flight> {
        val flightsFlow: Flow<List<Flight>> = channelFlow {
            // boardingPassData must hold a "legs" list of maps, or the casts throw. getOrThrow
            // rethrows that failure, so the error reaches the caller through first() rather than
            // yielding an empty list.
            val results = runCatching {
                // mapping raw results into a flight model
                val passengerName = boardingPassData["passengerName"] as String?
                (boardingPassData["legs"] as List<*>).map { leg ->
                    Flight.fromBoardingPass(boardingPassValue, passengerName, leg as Map<*, *>)
                }
            }.getOrThrow()
            // executing requests to get full flight information
            val completedFlights: Flow<Flight> = results.asFlow().flatMapMerge { flight ->
                val flightsForCarrierAndNumber: Flow<Pair<Flight, Flight>> = listFlightsForCarrierAndFlightNumberAtDateUseCase
                    .flightsByNumber(
                        airlineCode = flight.flightAirline?.iata?.code.orEmpty(),
                        flightNumber = flight.flightNumber.orEmpty(),
                        date = flight.startDate ?: Date(),
                    )
                    .mapNotNull { flights ->
                        flights.firstOrNull {
                            // A looked-up flight matches only when both its airports equal the
                            // leg's. The first match is paired as (leg, looked-up flight), and an
                            // emitted list with no match produces nothing.
                            it.departureAirport == flight.departureAirport && it.arrivalAirport == flight.arrivalAirport
                        }?.let { flight to it }
                    }
                    .distinctUntilChanged()

                // Missing airport codes become empty strings, and a missing start date falls back
                // to the current time, the same as in the lookup by number.
                val flightsAtDate = listFlightsAtDateUseCase.observeFlights(
                    departurePlace = flight.departureAirport?.codeLabel.orEmpty(),
                    arrivalPlace = flight.arrivalAirport?.codeLabel.orEmpty(),
                    departureDate = flight.startDate ?: Date(),
                    null,
                ).mapNotNull {
                    // Flight numbers are compared as integers, so "0123" and "123" match. A null
                    // number on both sides also counts as equal.
                    it.firstOrNull { candidate -> candidate.flightNumber?.toInt() == flight.flightNumber?.toInt() }?.let { match -> flight to match }
                }

                ifEmpty(
                    flightsForCarrierAndNumber,
                    flightsAtDate,
                )
            }.map { completedFlight ->
                // enrich flight information with basic information
                updateFlightAirports(
                    flight = completedFlight.first,
                    newFlight = completedFlight.second,
                )
            }.distinctUntilChanged()
            // waiting for all the flights to be collected and save it
            val collected = completedFlights.toList()
            // toList only returns once every leg's merged flow has completed. So the repository is
            // called, and the list sent, only after all lookups finish. A lookup flow that never
            // completes leaves the 10-second timeout to end the wait.
            travelRepository.createUserTravelsAsFlow(collected)
            trySend(collected)
            close()
            // awaitClose suspends until the channel is closed. Since close was just called, the
            // block ends right after the single emission.
            awaitClose()
        }

        // debug messages prepared for the flow, the flow itself is passed through unchanged
        val debugArgs = arrayOf<Pair<String, Any?>>(
            "boardingPassData" to boardingPassData,
            "boardingPassValue" to boardingPassValue,
        )
        val subscribedMessage = flowDebugImplDefaultMessagePrefix(
            "createFlightsFromBoardingPassData", debugArgs, "Flow", List::class.java.simpleName,
        ) + "subscribed"
        val emittedMessage = flowDebugImplDefaultMessagePrefix(
            "createFlightsFromBoardingPassData", debugArgs, "Flow", List::class.java.simpleName,
        ) + "emitted "
        val completionMessage = flowDebugImplDefaultMessagePrefix(
            "createFlightsFromBoardingPassData", debugArgs, "Flow", List::class.java.simpleName,
        ) + "completion "
        val errorMessage = flowDebugImplDefaultMessagePrefix(
            "createFlightsFromBoardingPassData", debugArgs, "Flow", List::class.java.simpleName,
        ) + "error "

        // the first emitted list is awaited for 10 seconds at most
        return withTimeoutOrNull(10000L) { flightsFlow.first() } ?: throw LvTimeoutException
    }

    /**
     * Keeps the boarding-pass leg's own fields and airports, but takes airline, terminals, gates
     * and departure and arrival times from the looked-up flight. If the leg has no departure or
     * arrival airport, that side stays null. Null values in newFlight overwrite values the leg
     * had.
     */
    private fun updateFlightAirports(flight: Flight, newFlight: Flight): Flight = flight.copy(
        flightAirline = newFlight.flightAirline,
        departureAirport = flight.departureAirport?.copy(
            terminal = newFlight.departureAirport?.terminal,
            gate = newFlight.departureAirport?.gate,
        ),
        arrivalAirport = flight.arrivalAirport?.copy(
            terminal = newFlight.arrivalAirport?.terminal,
            gate = newFlight.arrivalAirport?.gate,
        ),
        departureAt = newFlight.departureAt,
        arrivalAt = newFlight.arrivalAt,
    )
}
