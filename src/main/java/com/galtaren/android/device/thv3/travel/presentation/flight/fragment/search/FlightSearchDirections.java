/*
 * Declares a final class with no members, so it defines no navigation actions.
 */
package com.galtaren.android.device.thv3.travel.presentation.flight.fragment.search;

public final class FlightSearchDirections {
}
