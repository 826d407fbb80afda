/*
 * Declares a single inject method taking a FlightDepartureDatePickerFragment.
 */
package com.galtaren.android.device.thv3.travel.presentation.flight.fragment.search;

public interface FlightDepartureDatePickerComponent {

  void inject(FlightDepartureDatePickerFragment fragment);

}
