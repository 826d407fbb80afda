/*
 * Decodes a fixed-width barcode string into a map of named values, using a field layout read from
 * a raw JSON resource and cached in the companion. decode reads the leg count from the second
 * character and walks the layout once per leg. parseField takes characters from the front of the
 * string and returns how many it used. Unique fields are read only for the first leg and go to the
 * top level, while the other fields go into that leg's map under "legs". Security fields are
 * parsed afterwards, and only when the string contains "^". getValue turns the raw text into ISO
 * 8601 date strings, booleans or plain strings.
 */
package com.galtaren.android.device.thv3.travel.presentation.flight.util

import android.content.Context
import com.google.gson.Gson
import com.google.gson.internal.bind.util.ISO8601Utils as DateTimeUtils
import logging.AppLogger
import resourceids.RawResources
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

class BcbpDecoder {
    companion object {
        private const val TAG = "BcbpDecoder"

        /**
         * The layout is loaded on the first decode and reused by every later call.
         */
        private var fields: List<BcbpField>? = null
        private fun getValue(field: BcbpField, value: String, referenceYear: Int?): Any {
            if (value.isEmpty()) return ""

            // Without a reference year the current year is used, and only in that case may the
            // date below be moved forward a year.
            val year =  referenceYear?.toString() ?: SimpleDateFormat("y").format(Date())

            return when(field.type) {
                "date" -> {
                    // The value is a day of the year, parsed in UTC because of the Z zone; for
                    // example, 032 gives 1 February of the chosen year.
                    var date = SimpleDateFormat("y D X").parse("$year $value Z")

                    val estimatedCalendar = GregorianCalendar()
                    estimatedCalendar.time = date

                    val calendar = GregorianCalendar()
                    calendar.time = Date()

                    val monthsDiff = calendar[Calendar.MONTH] - estimatedCalendar[Calendar.MONTH]


                    // A month more than 10 behind the current month means the day belongs to next
                    // year: in December a value of 005 falls in January, the difference is 11, so
                    // a year is added.
                    if(referenceYear == null && monthsDiff > 10) {
                        estimatedCalendar.add(Calendar.YEAR, 1)
                        date = SimpleDateFormat("y D X").parse("${SimpleDateFormat("y").format(estimatedCalendar.time)} $value Z")
                    }

                    DateTimeUtils.format(date)
                }
                "dateWithYear" -> {
                    // The characters from the second one onward give the day of the year.
                    val yearLastDigit = value.substring(0, 1)
                    val boardingDay = value.substring(1)

                    // The field only carries the last digit of the year; the decade comes from the reference year.
                    var date = SimpleDateFormat("y D X").parse("${year.slice(0..year.lastIndex - 1)}$yearLastDigit $boardingDay Z")

                    val estimatedCalendar = GregorianCalendar()
                    estimatedCalendar.time = date

                    val calendar = GregorianCalendar()
                    // Only the year of this calendar is compared, and it holds the first day of
                    // the reference year.
                    calendar.time = SimpleDateFormat("y D X").parse("$year 001 Z")

                    val yearsDiff = estimatedCalendar[Calendar.YEAR] - calendar[Calendar.YEAR]

                    // A year more than 2 ahead is taken as the previous decade: with a reference
                    // year ending in 0 and a digit of 9, the guess is nine years ahead, so ten
                    // years are taken off.
                    if(yearsDiff > 2) {
                        estimatedCalendar.add(Calendar.YEAR, -10)
                        date = SimpleDateFormat("y D X").parse("${SimpleDateFormat("y").format(estimatedCalendar.time)} $boardingDay Z")
                    }

                    DateTimeUtils.format(date)
                }
                "boolean" -> value == "Y"
                else -> value
            }
        }

        private fun loadFields(context: Context) {
            // use closes the reader once the whole resource has been read.
            val json = context.resources.openRawResource(RawResources.bcbp).bufferedReader().use {
                it.readText()
            }
            fields = Gson().fromJson(json, Array<BcbpField>::class.java).toList()

        }

    private fun parseField(
        barcodeString: String,
        output: MutableMap<String, Any>,
        field: BcbpField,
        referenceYear: Int?,
        legIndex: Int
    ): Int {

        // A field without a length takes the rest of the string.
        var fieldLength = field.length ?: barcodeString.length
        val rawValue = barcodeString.substring(0,fieldLength)
        val value = rawValue.trim()

        AppLogger.debug("${field.name} $value $barcodeString $fieldLength")

        val remainingBarcode = barcodeString.substring(fieldLength)

        // Blank fields and meta fields still use up their characters but add no entry.
        if (value != "" && field.meta != true) {
            if (field.unique == true) {
                output[field.name] = getValue(field, value, referenceYear)
            } else {
                // decode appends each leg's map before parsing that leg, so the lookup by legIndex
                // finds that map.
                val leg = (output["legs"] as MutableList<Any?>)[legIndex] as MutableMap<String, Any>
                    ?: mutableMapOf<String, Any>().also {
                        (output["legs"] as MutableList<Any?>).add(it)
                    }

                leg[field.name] = getValue(field, value, referenceYear)

            }
        }


        return if(field.fields != null) {
            AppLogger.debug(output.toString())

            // A field with sub-fields holds their total length as a hexadecimal number.
            val subFieldsLength = value.toInt( 16)


            AppLogger.debug("${field.name} $value $subFieldsLength $remainingBarcode")

            // Sub-fields are read only from the next subFieldsLength characters, so a size of "1A" gives 26.
            var subFieldsBlock = remainingBarcode.substring(0,subFieldsLength)

            // As in decode's top-level filter, unique sub-fields are read only for the first leg.
            field.fields!!.filter {
                !(legIndex != 0 && it.unique == true)
            }.forEach {
                // When the block runs out, the loop ends early and the length counted so far is
                // returned.
                if(subFieldsBlock.isEmpty()) return fieldLength

                val subFieldLength = parseField(
                    subFieldsBlock,
                    output,
                    it,
                    referenceYear,
                    legIndex
                )

                // Adding each sub-field's length makes the returned total cover the field and the
                // sub-fields it read.
                fieldLength += subFieldLength
                subFieldsBlock = subFieldsBlock.substring(subFieldLength)
            }

            fieldLength
        } else {
            fieldLength
        }
    }

    /**
     * When referenceYear is given, it fixes the year of every date and skips the final flight-date
     * adjustment.
     */
    fun decode(context: Context, barcodeString: String, referenceYear: Int? = null): Map<String, Any> {
        if(fields == null) {
            loadFields(context)
        }

        // The second character is the leg count, so a string starting "M2" yields two legs; a
        // non-digit there throws NumberFormatException out of decode.
        val numberOfLegs = barcodeString.substring(1,2).toInt()

        AppLogger.debug("legs $numberOfLegs")

        val output = mutableMapOf<String, Any>().also {
            it["legs"] = mutableListOf<MutableMap<String, Any>>()
        }

        var remainingBarcode = barcodeString

        try {
            // remainingBarcode carries over between legs, so each leg starts where the previous
            // one ended.
            for(currentLegIndex in 0 until numberOfLegs) {
                (output["legs"] as MutableList<Any>).add(mutableMapOf<String, Any>())

                fields!!.filter { it.isSecurityField != true && (currentLegIndex == 0 || it.unique != true) }.forEach {
                    val fieldLength = parseField(
                        remainingBarcode,
                        output,
                        it,
                        referenceYear,
                        currentLegIndex
                    )

                    AppLogger.debug("fieldLength $fieldLength")

                    remainingBarcode = remainingBarcode.substring(fieldLength)

                    AppLogger.debug("_barcodeString $remainingBarcode")
                }
            }

        } catch (e: Exception) {
            // Any failure, such as a string shorter than a field, ends decoding and returns
            // whatever was parsed so far.
            AppLogger.error(e.stackTraceToString())
            AppLogger.debug(output.toString())
            return output
        }

        if(barcodeString.contains("^")) {
            try {
                // Security fields are parsed with legIndex 0, so each one goes either to the top
                // level or to the first leg's map.
                fields!!.filter { it.isSecurityField == true }.forEach {
                    val fieldLength = parseField(
                        remainingBarcode,
                        output,
                        it,
                        referenceYear,
                        0
                    )

                    AppLogger.debug("^fieldLength $fieldLength")

                    remainingBarcode = remainingBarcode.substring(fieldLength)

                    AppLogger.debug("^_barcodeString $remainingBarcode")
                }
            } catch (e: Exception) {
                AppLogger.error(e.stackTraceToString())
                AppLogger.debug(output.toString())
                return output
            }
        }

        if (referenceYear != null ) {
            return output
        }

        try {
            // This runs only when an issuance date was decoded.
            output["issuanceDate"]?.let {
                val formatYear = SimpleDateFormat("yy")
                val issuanceYear = formatYear.format(DateTimeUtils.parse(output["issuanceDate"] as String, ParsePosition(0)))

                AppLogger.debug("issuanceYear $issuanceYear")

                (output["legs"] as MutableList<MutableMap<String, Any>>).forEach { leg ->
                    val originalFlightDate = DateTimeUtils.parse(leg["flightDate"] as String, ParsePosition(0))

                    val formatDayOfYear = SimpleDateFormat("D")
                    val boardingDay = formatDayOfYear.format(originalFlightDate)

                    // The flight's day of the year is placed in the issuance year; for example, a
                    // flight on day 010 that was first put in the year before issuance moves into
                    // the issuance year, because that date is later.
                    val estimatedDate = SimpleDateFormat("yy D X").parse("$issuanceYear $boardingDay Z")

                    AppLogger.debug(TAG, "estimatedDate $estimatedDate originalFlightDate $originalFlightDate")

                    // A flight date is only ever moved later, never earlier.
                    if(estimatedDate > originalFlightDate) {
                        leg["flightDate"] = DateTimeUtils.format(estimatedDate)
                    }
                }
            }
        } catch(e: Exception) {
            // A leg without a flightDate throws inside the loop; the error is logged and the
            // output is returned with only the legs adjusted so far.
            AppLogger.error(e.stackTraceToString())
            AppLogger.debug(output.toString())
        }


        return output
    }

}
}
