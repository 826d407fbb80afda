/*
 * Provides a navigation action with id ViewIds.defaultAction that carries no arguments, wrapped in
 * ActionOnlyNavDirections.
 */
package com.galtaren.android.device.thv3.travel.presentation.flight.fragment;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import resourceids.ViewIds;

public class FlightFormDirections {
   public static NavDirections defaultAction() {
      return new ActionOnlyNavDirections(ViewIds.defaultAction);
   }
}
