package com.galtaren.android.device.thv3.travel.presentation.train.fragment;

/**
 * Hilt_FindTrainStationFragment casts generatedComponent() to this type and calls inject at most once.
 */
public interface FindTrainStationFragmentEntryPoint {
  void inject(FindTrainStationFragment fragment);
}
