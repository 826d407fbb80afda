/*
 * Declares one hook for filling a TrainDepartureCitySearchFragment's injectable members from
 * outside the fragment.
 */
package app.train;

import com.galtaren.android.device.thv3.travel.presentation.train.fragment.search.TrainDepartureCitySearchFragment;

public interface TrainDepartureCitySearchFragmentInjector {

    void injectMembers(TrainDepartureCitySearchFragment fragment);

}
