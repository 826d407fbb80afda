/*
 * Declares one method that takes a TrainArrivalDatePickerFragment and injects its dependencies
 * into it.
 */
package app.train;

import com.galtaren.android.device.thv3.travel.presentation.train.fragment.search.TrainArrivalDatePickerFragment;

public interface TrainArrivalDatePickerFragmentInjector {
  void injectTrainArrivalDatePickerFragment(TrainArrivalDatePickerFragment trainArrivalDatePickerFragment);
}
