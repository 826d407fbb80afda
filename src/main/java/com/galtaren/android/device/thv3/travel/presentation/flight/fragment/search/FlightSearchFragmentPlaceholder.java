/*
 * An empty final type that holds no state and defines no behavior.
 */
package com.galtaren.android.device.thv3.travel.presentation.flight.fragment.search;

public final class FlightSearchFragmentPlaceholder {
}
