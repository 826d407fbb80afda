/*
 * Holds a fixed list of seven gradients with ids 0 to 6 and titles GR 001 to GR 007.
 */
package fendatro.details

import com.galtaren.data.fendatro.model.SpeakerGradient

object SpeakerGradients {

    private val gradientList = listOf(
        SpeakerGradient(0, title = "GR 001"),
        SpeakerGradient(1, title = "GR 002" ),
        SpeakerGradient(2, title = "GR 003" ) ,
        SpeakerGradient(3, title = "GR 004" ) ,
        SpeakerGradient(4, title = "GR 005" ) ,
        SpeakerGradient(5, title = "GR 006"  ) ,
        SpeakerGradient(6, title = "GR 007" )
    )

    /**
     * Returns the same list instance on each call.
     */
    fun getGradients() = gradientList
}
