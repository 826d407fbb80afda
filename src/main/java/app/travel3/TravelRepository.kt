package app.travel3

import travel2.TravelApiFactory
import selbetia.TravelMapper

/**
 * Holds a TravelMapper and a TravelApiFactory and declares no members of its own.
 */
class TravelRepository(private val travelMapper: TravelMapper, private val zenleNiaApiManager: TravelApiFactory)
