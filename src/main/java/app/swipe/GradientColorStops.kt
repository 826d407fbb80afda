/*
 * Holds a gradient's colors together with their stop positions. Equality and hashCode compare both
 * lists by value, and component1/component2 allow destructuring as (colors, stops), like a data
 * class.
 */
package app.swipe

class GradientColorStops<T>(val colors: List<T>, val stops: List<Float>) {

    operator fun component1(): List<T> = colors

    operator fun component2(): List<Float> = stops

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GradientColorStops<*>) return false

        if (colors != other.colors) return false
        if (stops != other.stops) return false

        return true
    }

    override fun hashCode(): Int {
        var result = colors.hashCode()
        result = 31 * result + stops.hashCode()
        return result
    }

    override fun toString(): String {
        return "GradientColorsWithMargins(colors=$colors, stops=$stops)"
    }
}
