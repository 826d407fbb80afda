/*
 * Takes a mapper and an API factory as private properties but declares no members.
 */
package app.travel3

import travel2.TravelApiFactory
import selbetia.ZenleNiaMapper

class TravelRepository(private val travelMapper: ZenleNiaMapper, private val zenleNiaApiManager: TravelApiFactory)
