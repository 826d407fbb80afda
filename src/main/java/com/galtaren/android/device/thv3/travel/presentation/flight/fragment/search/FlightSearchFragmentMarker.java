/*
 * Declares an empty final class with no fields or methods of its own.
 */
package com.galtaren.android.device.thv3.travel.presentation.flight.fragment.search;

public final class FlightSearchFragmentMarker {
}
