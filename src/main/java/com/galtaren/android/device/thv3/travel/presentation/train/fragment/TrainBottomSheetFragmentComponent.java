/*
 * Declares the entry point that fills a TrainBottomSheetFragment's injected fields.
 */
package com.galtaren.android.device.thv3.travel.presentation.train.fragment;

public interface TrainBottomSheetFragmentComponent {
  void inject(TrainBottomSheetFragment trainBottomSheetFragment);
}
