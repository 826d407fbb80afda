/*
 * Choices of repeat period, from fifteen minutes to two hours, or never.
 */
package app.tws

enum class Interval {
    FIFTEEN_MINUTES, THIRTY_MINUTES, ONE_HOUR, TWO_HOURS, NEVER
}
