/*
 * Models one flight as an immutable travel item that Android components can pass to each other
 * through a Parcel. Departure and arrival are zoned times. The start and end dates given to the
 * rest of the app are rebuilt from their wall-clock fields, and the duration is fixed when an
 * instance is created. Flights are built by the constructor, by the parcel creator, or from
 * decoded boarding-pass leg data, which is checked against today's date. Flight identifiers pair
 * an airline code with a number and can be parsed from free text.
 */
package com.galtaren.data.thv3.travel.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import java.io.Serializable
import java.text.SimpleDateFormat
import java.time.Duration
import java.time.OffsetDateTime
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Date
import java.util.Locale

@Keep
data class Flight(
    override val localId: String? = null,
    override val remoteId: String? = null,
    override val remoteSyncState: TravelSyncState = TravelSyncState.PENDING,
    override val owner: String? = null,
    val flightAirline: FlightAirline? = null,
    val departureAirport: FlightAirport? = null,
    val arrivalAirport: FlightAirport? = null,
    val flightNumber: String? = null,
    val departureAt: ZonedDateTime? = null,
    val arrivalAt: ZonedDateTime? = null,
    val seat: String? = null,
    val boardingPassValue: String? = null
) : Parcelable, ITravel {
    override val startDate: Date?
        get() = departureAt?.let { toDateWithoutZone(it) }

    override val endDate: Date?
        get() = arrivalAt?.let { toDateWithoutZone(it) }

    /**
     * Evaluated once at construction, so a copy with new times computes it again. Arrival is first
     * moved into the departure zone: 10:00 at +01:00 to 12:30 at +03:00 becomes 10:00 to 10:30, so
     * 1,800,000 ms. With no departure the result is 0, and with no arrival the end equals the
     * start, which also gives 0.
     */
    override val durationMs = run {
        val startZone = departureAt ?: return@run 0L
        val endZone = arrivalAt?.withZoneSameInstant(startZone.zone) ?: startZone
        Duration.between(startZone, endZone).toMillis()
    }

    override fun describeContents(): Int = 0

    /**
     * Null when the airline or its code is missing; the flight number inside it may still be null.
     */
    val iata: FlightIdentifier? get() = flightAirline?.iata?.let { FlightIdentifier(it, flightNumber) }

    // Keeps the local date and time, read in the default time zone.
    private fun toDateWithoutZone(instant: ZonedDateTime): Date? {
        val pattern = "yyyy-MM-dd'T'HH:mm:ss"
        val dateFormat = SimpleDateFormat(pattern, Locale.getDefault())
        // Fractional seconds and the zone are dropped here, so 14:30:15.5 in any zone becomes
        // 14:30:15 in the default zone.
        val date = instant.format(DateTimeFormatter.ofPattern(pattern))
        return dateFormat.parse(date)
    }

    /**
     * Compares the departure's wall-clock time with midnight at the start of today, so only
     * flights on earlier days count as past and one earlier today does not. departureAt must be
     * set, or the !! throws.
     */
    fun isPastFlight(): Boolean {
        val cal = Calendar.getInstance()
        cal.time = departureAt?.let { toDateWithoutZone(it) }!!
        val calToday = Calendar.getInstance()
        calToday.time = Date()
        calToday.set(Calendar.HOUR_OF_DAY, 0)
        calToday.set(Calendar.MINUTE, 0)
        calToday.set(Calendar.SECOND, 0)
        calToday.set(Calendar.MILLISECOND, 0)
        return cal.before(calToday)
    }

    class FlightIdentifier(
        val airlineIata: FlightAirline.Iata,
        val flightNumber: String?
    ) : Serializable {
        /**
         * With code LH and number 123 this gives LH123, or LH 123 when whiteSpace is true; trim
         * removes the trailing space when the number is null.
         */
        fun format(whiteSpace: Boolean = false): String {
            return ((if (whiteSpace) {
                "${airlineIata.code} "
            } else {
                airlineIata.code
            }) + (flightNumber ?: "")).trim()
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FlightIdentifier) return false

            if (airlineIata != other.airlineIata) return false
            if (flightNumber != other.flightNumber) return false

            return true
        }

        override fun hashCode(): Int {
            var result = airlineIata.hashCode()
            // A null flightNumber adds 0 through Kotlin's nullable hashCode, which agrees with
            // equals treating two null numbers as equal.
            result = 31 * result + flightNumber.hashCode()
            return result
        }

        override fun toString(): String {
            return format(false)
        }

        companion object {
            /**
             * Characters that are not letters or digits are removed, then at most the last four
             * trailing digits become the number and the rest becomes the airline code: LH 0123
             * gives LH and 0123, and BA12345 gives BA1 and 2345. Null input returns null.
             */
            fun parse(input: String?): FlightIdentifier? {
                val filteredInput = input?.filter { it.isLetterOrDigit() }
                val flightNumber = filteredInput?.takeLastWhile { it.isDigit() }?.takeLast(4)
                val iata = filteredInput?.dropLast(flightNumber?.length ?: 0)

                return iata?.let {
                    FlightIdentifier(
                        airlineIata = FlightAirline.Iata(it),
                        flightNumber = flightNumber
                    )
                }
            }
        }
    }

    /**
     * Field order here must match the reads in FlightCreator. Each nested object is preceded by 1
     * when present and 0 when null, and the sync state is written as its enum name.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(localId)
        out.writeString(remoteId)
        out.writeString(remoteSyncState.name)
        out.writeString(owner)
        if (flightAirline == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            flightAirline.writeToParcel(out, flags)
        }
        if (departureAirport == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            departureAirport.writeToParcel(out, flags)
        }
        if (arrivalAirport == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            arrivalAirport.writeToParcel(out, flags)
        }
        out.writeString(flightNumber)
        out.writeSerializable(departureAt)
        out.writeSerializable(arrivalAt)
        out.writeString(seat)
        out.writeString(boardingPassValue)
    }

    companion object {
        const val DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ss"

        @JvmField
        val CREATOR: Parcelable.Creator<Flight> = FlightCreator()

        /**
         * Departure and arrival both come from the same flightDate entry. A missing departure or
         * arrival airport throws NoSuchFieldException.
         */
        fun fromBoardingPass(boardingPassValue: String, passengerName: String?, bcbpDataLeg: Map<*, *>) = Flight(
            boardingPassValue = boardingPassValue,
            owner = passengerName,
            flightAirline = FlightAirline(iata = FlightAirline.Iata(bcbpDataLeg["operatingCarrierDesignator"] as String? ?: "")),
            flightNumber = bcbpDataLeg["flightNumber"] as String?,
            seat = bcbpDataLeg["seatNumber"] as String?,
            departureAt = OffsetDateTime.parse(bcbpDataLeg["flightDate"] as String?).toZonedDateTime(),
            arrivalAt = OffsetDateTime.parse(bcbpDataLeg["flightDate"] as String?).toZonedDateTime(),
            departureAirport = FlightAirport(iata = FlightAirport.Iata(bcbpDataLeg["departureAirport"] as String? ?: throw NoSuchFieldException("departureAirport"))),
            arrivalAirport = FlightAirport(iata = FlightAirport.Iata(bcbpDataLeg["arrivalAirport"] as String? ?: throw NoSuchFieldException("arrivalAirport")))
        ).let {
            // A flight date already in the past is moved one year ahead.
            if (it.isPastFlight()) {
                it.copy(
                    departureAt = it.departureAt?.plusYears(1),
                    arrivalAt = it.arrivalAt?.plusYears(1)
                )
            } else {
                it
            }
        }
    }

    class FlightCreator : Parcelable.Creator<Flight> {
        /**
         * Reads in exactly the order writeToParcel writes. A missing sync state name fails at the
         * !!, and an unknown name makes valueOf throw.
         */
        override fun createFromParcel(parcel: Parcel) =
            Flight(
                parcel.readString(),
                parcel.readString(),
                TravelSyncState.valueOf(parcel.readString()!!),
                parcel.readString(),
                if (parcel.readInt() == 0) null else FlightAirline.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else FlightAirport.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else FlightAirport.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readSerializable() as ZonedDateTime?,
                parcel.readSerializable() as ZonedDateTime?,
                parcel.readString(),
                parcel.readString()
            )

        override fun newArray(size: Int) = arrayOfNulls<Flight>(size)
    }
}
