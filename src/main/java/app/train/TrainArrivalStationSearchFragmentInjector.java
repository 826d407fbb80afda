/*
 * Declares one method that takes a TrainArrivalStationSearchFragment and injects its dependencies
 * into it.
 */
package app.train;

import com.galtaren.android.device.thv3.travel.presentation.train.fragment.search.TrainArrivalStationSearchFragment;

public interface TrainArrivalStationSearchFragmentInjector {
  void injectTrainArrivalStationSearchFragment(TrainArrivalStationSearchFragment trainArrivalStationSearchFragment);
}
