package com.galtaren.android.device.thv3.travel.presentation.train.fragment;

/**
 * Hilt_FindTrainStationCityFragment casts f0() to this type and calls inject at most once.
 */
public interface FindTrainStationCityFragmentEntryPoint {
  void inject(FindTrainStationCityFragment fragment);
}
