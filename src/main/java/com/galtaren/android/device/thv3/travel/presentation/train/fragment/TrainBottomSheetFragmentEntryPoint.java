/*
 * Declares one inject method, which takes a TrainDetailsFragment instance.
 */
package com.galtaren.android.device.thv3.travel.presentation.train.fragment;

public interface TrainBottomSheetFragmentEntryPoint {
  void inject(TrainDetailsFragment fragment);
}
