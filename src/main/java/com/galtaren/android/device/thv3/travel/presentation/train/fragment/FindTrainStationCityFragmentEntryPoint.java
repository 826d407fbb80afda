package com.galtaren.android.device.thv3.travel.presentation.train.fragment;

/**
 * Hilt_FindTrainStationCityFragment casts generatedComponent() to this type and calls inject at most once.
 */
public interface FindTrainStationCityFragmentEntryPoint {
  void inject(FindTrainStationCityFragment fragment);
}
