/*
 * Declares a single callback that receives a TravelAddTypesFragment to inject into.
 */
package com.galtaren.android.device.thv3.travel.presentation.fragment;

import androidx.annotation.NonNull;

public interface MainSettingsCallbacks {
  void injectInto(@NonNull TravelAddTypesFragment travelAddTypesFragment);
}
