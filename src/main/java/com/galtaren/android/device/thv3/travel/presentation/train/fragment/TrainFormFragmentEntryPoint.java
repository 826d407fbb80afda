/*
 * Declares one inject method, taking a TrainFormFragment to fill.
 */
package com.galtaren.android.device.thv3.travel.presentation.train.fragment;

public interface TrainFormFragmentEntryPoint {
  void inject(TrainFormFragment fragment);
}
